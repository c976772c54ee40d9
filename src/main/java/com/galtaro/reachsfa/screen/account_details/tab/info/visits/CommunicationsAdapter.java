/*
 * Renders Communication records as rows of the item_communication_history layout inside a
 * RecyclerView. onCreateViewHolder inflates a row and caches its five TextViews in a
 * CommunicationViewHolder. onBindViewHolder fills those views from the communication at that
 * position, and the VisitType given at construction decides the "visited by" text. Row clicks go
 * to the optional OnItemClickListener, which is read at click time, so it may be set after the
 * adapter is built.
 */
package com.galtaro.reachsfa.screen.account_details.tab.info.visits;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galtaro.reachsfa.R;
import com.galtaro.reachsfa.model.Communication;
import com.galtaro.reachsfa.model.helpers.CommunicationStyler;
import com.galtaro.reachsfa.screen.timeline.TimelineFormatter;
import com.galtaro.reachsfa.util.Joiner;

import java.text.DateFormat;
import java.util.List;
import java.util.Locale;

class CommunicationsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The constructor stores this reference as given, and getItemCount and onBindViewHolder read
     * it directly, so any change the owner makes to the list shows up only when the RecyclerView
     * rebinds.
     */
    private final List<Communication> communications;

    private final CommunicationStyler imageLoader;
    private final DateFormat timeFormat;
    private final DateFormat dateFormat;
    private final VisitType visitType;

    /**
     * Null until setOnItemClickListener is called; clicks before that are ignored.
     */
    private OnItemClickListener itemClickListener;

    public interface OnItemClickListener {
        void onItemClick(Communication item);
    }

    public CommunicationsAdapter(
        List<Communication> communications,
        CommunicationStyler imageLoader,
        DateFormat dateFormat,
        DateFormat timeFormat,
        VisitType visitType) {

        this.communications = communications;
        this.imageLoader = imageLoader;
        this.timeFormat = timeFormat;
        this.dateFormat = dateFormat;
        this.visitType = visitType;
    }

    public void setOnItemClickListener(OnItemClickListener eventHandler) {
        this.itemClickListener = eventHandler;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View actionItemView = inflater.inflate(R.layout.item_communication_history, parent, false);
        return new CommunicationViewHolder(actionItemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        final Communication communication = this.communications.get(position);
        // The cast holds because onCreateViewHolder only ever creates CommunicationViewHolder,
        // whatever the view type.
        CommunicationViewHolder h = (CommunicationViewHolder) holder;
        h.titleView.setText(communication.getSubject());

        // For opportunities the line lists the colleagues joined by Joiner, and it is hidden when
        // that array is null or empty. Other types show "by " followed by getActionedBy().
        // Visibility is set in every branch because a recycled holder may still carry GONE from an
        // earlier row.
        if (this.visitType == VisitType.OPPORTUNITY) {

            if ((null == communication.getActionedByColleagues()) ||
                    (communication.getActionedByColleagues().length <= 0))
                h.visitedByView.setVisibility(View.GONE);
            else {
                h.visitedByView.setVisibility(View.VISIBLE);
                h.visitedByView.setText(Joiner.join(communication.getActionedByColleagues()));
            }
        }
        else {
            h.visitedByView.setVisibility(View.VISIBLE);
            h.visitedByView.setText(String.format(Locale.getDefault(), "by %s", communication.getActionedBy()));
        }
        // The date and the time both come from getDateFrom(). The time line adds the period up to
        // getDateTo() in parentheses, in the shape "<time> (<period>)".
        h.beginDateView.setText(dateFormat.format(communication.getDateFrom()));
        h.beginTimeView.setText(
                String.format("%s (%s)",
                        timeFormat.format(communication.getDateFrom()),
                        TimelineFormatter.formatPeriodBetween(
                                communication.getDateFrom(),
                                communication.getDateTo())));

        this.imageLoader.applyStyle(communication, h.statusView, null);

        // A new listener is attached on each bind, so the captured communication matches the row's
        // current position after recycling.
        h.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != itemClickListener) itemClickListener.onItemClick(communication);
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.communications.size();
    }

    /**
     * Looks up its views once per inflated row, so binding does not repeat findViewById.
     */
    private class CommunicationViewHolder extends RecyclerView.ViewHolder {

        private final TextView titleView;
        private final TextView visitedByView;
        private final TextView statusView;
        private final TextView beginTimeView;
        private final TextView beginDateView;

        CommunicationViewHolder(View itemView) {

            super(itemView);

            this.titleView = (TextView) itemView.findViewById(R.id.tvTitle);
            this.visitedByView = (TextView) itemView.findViewById(R.id.tvVisitedBy);
            this.statusView =  (TextView) itemView.findViewById(R.id.tvStatus);
            this.beginTimeView = (TextView) itemView.findViewById(R.id.tvBeginTime);
            this.beginDateView = (TextView) itemView.findViewById(R.id.tvBeginDate);
        }
    }
}
