/*
 * Binds a list of Communication items into recycler rows. Each row shows the subject, the start
 * date, the start time with the period length, a status styled by CommunicationStyler, the
 * customer name and any colleagues. It also shows either customer details or the account name and
 * number, with an icon chosen by whether the communication has an account. Row clicks go to an
 * optional listener that can be set after construction.
 */
package com.galtaro.reachsfa.screen.pending;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtaro.reachsfa.R;
import com.galtaro.reachsfa.model.Communication;
import com.galtaro.reachsfa.model.helpers.CommunicationStyler;
import com.galtaro.reachsfa.screen.timeline.TimelineFormatter;
import com.galtaro.reachsfa.util.Joiner;

import java.text.DateFormat;
import java.util.List;

class CommunicationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Keeps the list it was given and reads items by position at bind time, so changes to that
     * list must be followed by a notify call on the adapter.
     */
    private final List<Communication> communications;
    private final CommunicationStyler formatter;
    private final DateFormat timeFormat;
    private final DateFormat dateFormat;
    private final Drawable accountIcon;
    private final Drawable visitIcon;
    /**
     * Null until setClickListener is called. It is read when a row is clicked, not when the row is
     * bound, so a listener set after binding still receives clicks.
     */
    private CommunicationClickListener clickListener;

    CommunicationAdapter(List<Communication> communications, CommunicationStyler formatter, DateFormat dateFormat, DateFormat timeFormat, Drawable accountIcon, Drawable visitIcon) {
        this.communications = communications;
        this.formatter = formatter;
        this.timeFormat = timeFormat;
        this.dateFormat = dateFormat;
        this.accountIcon = accountIcon;
        this.visitIcon = visitIcon;
    }

    void setClickListener(CommunicationClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Only one view type is ever created, so onBindViewHolder can cast every holder to
        // CommunicationViewHolder.
        return new CommunicationViewHolder(inflater.inflate(R.layout.item_communication_pending, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final Communication communication = communications.get(position);
        CommunicationViewHolder viewHolder = (CommunicationViewHolder) holder;

        viewHolder.title.setText(communication.getSubject());
        // Both the date line and the time line use getDateFrom; getDateTo only feeds the period
        // shown in brackets.
        viewHolder.beginDate.setText(dateFormat.format(communication.getDateFrom()));
        // The text has the form "time (period)". A start formatted as 09:30 and a period string P
        // give "09:30 (P)".
        viewHolder.beginTime.setText(String.format("%s (%s)", timeFormat.format(communication.getDateFrom()), TimelineFormatter.formatPeriodBetween(communication.getDateFrom(), communication.getDateTo())));
        formatter.applyStyle(communication, viewHolder.status, null);
        viewHolder.title.setText(communication.getSubject());
        viewHolder.details1.setText(communication.getCustomer().getName());

        // A null colleague array and an empty one are treated alike and hide the line. Visibility
        // is set in both branches because a recycled holder keeps the state of the row it showed
        // before.
        if (communication.getActionedByColleagues() != null && communication.getActionedByColleagues().length > 0) {
            viewHolder.visitedBy.setVisibility(View.VISIBLE);
            viewHolder.visitedBy.setText(Joiner.join(communication.getActionedByColleagues()));
        } else {
            viewHolder.visitedBy.setVisibility(View.GONE);
        }

        // Rows without an account get the visit icon and show customer details only when there are
        // some. Rows with an account get the account icon and always show "name - Acc No. number":
        // name Riverside and number 42 give "Riverside - Acc No. 42".
        if (communication.hasNoAccount()) {
            viewHolder.mark.setImageDrawable(visitIcon);
            if (communication.getCustomer().getDetails() != null) {
                viewHolder.details2.setText(communication.getCustomer().getDetails());
                viewHolder.details2.setVisibility(View.VISIBLE);
            } else {
                viewHolder.details2.setVisibility(View.GONE);
            }
        } else {
            viewHolder.mark.setImageDrawable(accountIcon);
            viewHolder.details2.setText(String.format("%s - Acc No. %s", communication.getAccount().getAccountName(), communication.getAccount().getAccountNumber()));
            viewHolder.details2.setVisibility(View.VISIBLE);
        }

        // A new listener is set on every bind, so a click reports the communication now at this
        // position, not the one the recycled view showed earlier.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null)
                    clickListener.onCommunicationClick(communication);
            }
        });
    }

    @Override
    public int getItemCount() {
        return communications.size();
    }

    interface CommunicationClickListener {
        void onCommunicationClick(Communication communication);
    }

    /**
     * Looks up every child view once per inflated row so that binding does not repeat
     * findViewById.
     */
    private class CommunicationViewHolder extends RecyclerView.ViewHolder {
        private final TextView title;
        private final TextView details1;
        private final TextView details2;
        private final TextView visitedBy;
        private final TextView status;
        private final TextView beginTime;
        private final TextView beginDate;
        private final ImageView mark;

        CommunicationViewHolder(View itemView) {
            super(itemView);
            this.title = (TextView) itemView.findViewById(R.id.tvTitle);
            this.details1 = (TextView) itemView.findViewById(R.id.tvDetails1);
            this.details2 = (TextView) itemView.findViewById(R.id.tvDetails2);
            this.visitedBy = (TextView) itemView.findViewById(R.id.tvVisitedBy);
            this.status = (TextView) itemView.findViewById(R.id.tvStatus);
            this.beginTime = (TextView) itemView.findViewById(R.id.tvBeginTime);
            this.beginDate = (TextView) itemView.findViewById(R.id.tvBeginDate);
            this.mark = (ImageView) itemView.findViewById(R.id.ivMark);
        }
    }
}
