/*
 * Turns a list of visits (Communication objects) into RecyclerView rows, numbering each row by its
 * place in the route and showing the subject, start date, start time with duration, and a styled
 * status. The list and the CommunicationStyler come in through the constructor. The click listener
 * is attached only while a row is bound, so it must be set through setOnItemClickListener before
 * rows are bound for those rows to respond to clicks.
 */
package com.galtaro.reachsfa.screen.mapper.whats_here;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galtaro.reachsfa.R;
import com.galtaro.reachsfa.model.Communication;
import com.galtaro.reachsfa.model.helpers.CommunicationStyler;
import com.galtaro.reachsfa.screen.mapper.OrdinalFormatter;
import com.galtaro.reachsfa.screen.timeline.TimelineFormatter;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public class CommunicationAdapter extends RecyclerView.Adapter<CommunicationAdapter.CommunicationViewHolder> {
    /**
     * Weekday, day of month, short month name and four-digit year, using the default locale read
     * when the adapter is built; one formatter instance is reused for every row.
     */
    private final DateFormat dateFormat = new SimpleDateFormat("EEE, d MMM yyyy", Locale.getDefault());
    private DateFormat timeFormat = DateFormat.getTimeInstance();
    /**
     * Held by reference, not copied; getItemCount reads its size on every call.
     */
    private ArrayList<Communication> communications;
    private OnCommunicationClickListener listener;
    private CommunicationStyler iconHelper;

    public CommunicationAdapter(ArrayList<Communication> communications, CommunicationStyler iconHelper) {
        this.communications = communications;
        this.iconHelper = iconHelper;
    }

    @Override
    public CommunicationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CommunicationViewHolder(
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_whats_here_visit, parent, false)
        );
    }

    @Override
    public void onBindViewHolder(CommunicationViewHolder holder, int position) {
        // Positions are 0-based but the displayed number is 1-based: the row at position 0 shows
        // "1" and passes 1 to OrdinalFormatter for its description.
        final Communication communication = communications.get(position);
        holder.numberText.setText(String.valueOf(position + 1));
        holder.numberDescriptionText.setText(String.format(Locale.getDefault(), "%s visit in your route", OrdinalFormatter.toOrdinal(position + 1)));

        holder.titleText.setText(communication.getSubject());
        holder.dateText.setText(String.format("%s", dateFormat.format(communication.getDateFrom())));
        // Start time, then in parentheses the period from dateFrom to dateTo as TimelineFormatter
        // renders it.
        holder.timeText.setText(String.format("%s (%s)", timeFormat.format(communication.getDateFrom()), TimelineFormatter.formatPeriodBetween(communication.getDateFrom(), communication.getDateTo())));
        // The styler writes the status text and look onto statusText.
        iconHelper.applyStyle(communication, holder.statusText);
        // Picks the number circle's background from the status; PENDING and CANCELLED use the same
        // drawable, and a status not listed here leaves the view's existing background unchanged.
        switch (communication.getStatus()) {
            case PENDING:
                holder.numberText.setBackgroundResource(R.drawable.circle_pending);
                break;
            case CANCELLED:
                holder.numberText.setBackgroundResource(R.drawable.circle_pending);
                break;
            case COMPLETED:
                holder.numberText.setBackgroundResource(R.drawable.circle_completed);
                break;
            case DRAFT:
                holder.numberText.setBackgroundResource(R.drawable.circle_draft);
                break;
        }
        // The anonymous listener captures the final communication, so a click reports the item
        // bound at that moment; if no listener is set, no click handler is installed.
        if (listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClick(communication);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return communications.size();
    }

    /**
     * Looks up the six TextViews once per inflated row, so binding only sets their content.
     */
    class CommunicationViewHolder extends RecyclerView.ViewHolder {

        private TextView numberText;
        private TextView numberDescriptionText;
        private TextView titleText;
        private TextView dateText;
        private TextView timeText;
        private TextView statusText;

        public CommunicationViewHolder(View itemView) {
            super(itemView);
            numberText = (TextView) itemView.findViewById(R.id.tvNumber);
            numberDescriptionText = (TextView) itemView.findViewById(R.id.tvNumberDescription);
            titleText = (TextView) itemView.findViewById(R.id.tvTitle);
            dateText = (TextView) itemView.findViewById(R.id.tvDate);
            timeText = (TextView) itemView.findViewById(R.id.tvTime);
            statusText = (TextView) itemView.findViewById(R.id.tvStatus);
        }
    }

    /**
     * Affects only rows bound after this call.
     */
    public void setOnItemClickListener(OnCommunicationClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the Communication of the row that was clicked.
     */
    public interface OnCommunicationClickListener {
        void onItemClick(Communication communication);
    }
}
