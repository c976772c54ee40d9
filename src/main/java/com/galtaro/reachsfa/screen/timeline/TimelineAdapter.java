/*
 * Backs a RecyclerView list of timeline entries, each either a communication or a calendar event
 * with its own layout and view holder. setItems merges a new list into the shown one in three
 * passes (remove, insert, reorder), notifying each change separately, and then picks the
 * communication to mark with a triangle. onBindViewHolder reads that selection and forwards clicks
 * to an optional TimelineClickListener, and getSelectedPosition exposes the marked row.
 */
package com.galtaro.reachsfa.screen.timeline;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtaro.reachsfa.R;
import com.galtaro.reachsfa.model.Communication;
import com.galtaro.reachsfa.model.TimelineEntry;
import com.galtaro.reachsfa.model.TimelineEvent;
import com.galtaro.reachsfa.model.helpers.CommunicationStyler;
import com.galtaro.reachsfa.util.Joiner;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;


@SuppressWarnings("WeakerAccess")
class TimelineAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Applies the status text and the left colour indicator of each communication row.
     */
    private final CommunicationStyler indicatorBinder;
    /**
     * The list currently shown; it is changed only through the helpers below, which also notify
     * the RecyclerView.
     */
    private List<TimelineEntry> items = new ArrayList<>();
    private TimelineClickListener clickListener;
    private final Drawable communicationIcon;
    private final Drawable eventIcon;
    private final DateFormat dateFormat;

    /**
     * An id of 0 or below means no communication is marked; setItems resets it before choosing
     * again.
     */
    private long selectedCommunicationId;
    /**
     * Only meaningful while selectedCommunicationId is above 0, as getSelectedPosition checks.
     */
    private int selectedPosition;

    /**
     * Adapter constructor. Creates the status styler for communication items.
     *
     * @param ctx Context
     */
    TimelineAdapter(Context ctx, Drawable communicationIcon, Drawable eventIcon, DateFormat dateFormat) {
        this.indicatorBinder = new CommunicationStyler(ctx);
        this.communicationIcon = communicationIcon;
        this.eventIcon = eventIcon;
        this.dateFormat = dateFormat;
    }

    /**
     * Walks backwards so that removing index i does not shift the indices still to be visited;
     * membership relies on TimelineEntry equality.
     */
    private void removeStaleItems(@NonNull List<TimelineEntry> newItems) {
        // remove any stale items
        for (int i = items.size() - 1; i >= 0; --i) {
            TimelineEntry current = items.get(i);
            if (newItems.contains(current)) continue;
            removeItemAt(i);
        }
    }

    /**
     * Runs after stale removal, so items holds only entries of newItems; each missing one goes in
     * at its index in newItems, e.g. new [A,B,C] and current [C] give [A,C] and then [A,B,C].
     */
    private void addNewItems(@NonNull List<TimelineEntry> newItems) {
        // insert new items
        for (int i = 0, count = newItems.size(); i < count; ++i) {
            TimelineEntry newItem = newItems.get(i);
            if (items.contains(newItem)) continue;
            insertItemAt(i, newItem);
        }
    }

    /**
     * Moves each entry to its target index, from the end backwards; for current [B,A] and new
     * [A,B], i=1 moves B from 0 to 1 and i=0 then finds A already at 0.
     */
    private void reorderItems(@NonNull List<TimelineEntry> newItems) {
        // reorder remaining items
        for (int i = newItems.size() - 1; i >= 0; --i) {
            TimelineEntry newItem = newItems.get(i);
            int currentPos = items.indexOf(newItem);
            if (currentPos < 0 || currentPos == i) continue;
            moveItem(currentPos, i);
        }
    }

    /**
     * Each mutation is paired with a notify call for the same positions so the RecyclerView stays
     * in step with the list.
     */
    private TimelineEntry removeItemAt(int position) {
        final TimelineEntry result = items.remove(position);
        notifyItemRemoved(position);
        return result;
    }

    private void insertItemAt(int position, TimelineEntry entry) {
        items.add(position, entry);
        notifyItemInserted(position);
    }

    private void moveItem(int fromPos, int toPos) {
        final TimelineEntry entry = items.remove(fromPos);
        items.add(toPos, entry);
        notifyItemMoved(fromPos, toPos);
    }

    /**
     * Receives all Timeline data and visualizes them for Timeline screen.
     *
     * @param items List of {@link TimelineEntry} objects.
     */
    public void setItems(List<TimelineEntry> items) {
        // The instant is taken once so every comparison below uses the same now.
        final Date now = new Date();
        final long msNow = now.getTime();

        // Order matters: inserting relies on stale entries being gone, and reordering relies on
        // every new entry being present.
        removeStaleItems(items);
        addNewItems(items);
        reorderItems(items);

        // clear the previous selection so its marker is rebound
        final long previousId = selectedCommunicationId;
        selectedCommunicationId = 0;
        selectedPosition = 0;
        for (int i = 0; previousId > 0 && i < this.items.size(); ++i) {
            TimelineEntry entry = this.items.get(i);
            if (entry.getKind() == TimelineEntry.EntryKind.COMMUNICATION &&
                    ((Communication) entry.getItem()).getId() == previousId) {
                notifyItemChanged(i);
            }
        }

        // select the first of today's communications that is ongoing or still to come
        for (TimelineEntry item : this.items) {
            if (item.getKind() != TimelineEntry.EntryKind.COMMUNICATION) continue;

            Communication communication = (Communication) item.getItem();
            // Only communications starting today can be selected; if none match, the selection
            // stays cleared.
            if (!android.text.format.DateUtils.isToday(communication.getDateFrom().getTime()))
                continue;

            // if we are in this today's item time interval
            if (msNow >= communication.getDateFrom().getTime() &&
                    msNow < communication.getDateTo().getTime()) {
                selectedCommunicationId = communication.getId();
                // The position is looked up after the merge, so it matches the rows shown.
                selectedPosition = this.items.indexOf(item);
                notifyItemChanged(selectedPosition);
                break;
            }

            // if this item has start in the future
            if (communication.getDateFrom().getTime() > msNow) {
                selectedCommunicationId = communication.getId();
                selectedPosition = this.items.indexOf(item);
                notifyItemChanged(selectedPosition);
                break;
            }
        }
    }

    /**
     * Sets click observer for received items in the data source.
     *
     * @param clickListener Click observer to be notified.
     */
    void setClickListener(TimelineClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());

        // Matches the ordinal returned by getItemViewType; every kind other than COMMUNICATION
        // gets the event layout.
        if (viewType == TimelineEntry.EntryKind.COMMUNICATION.ordinal()) {
            View view = layoutInflater.inflate(R.layout.item_communication, parent, false);
            return new CommunicationViewHolder(view);
        }

        View view = layoutInflater.inflate(R.layout.item_event, parent, false);
        return new EventViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TimelineEntry data = items.get(position);
        if (data.getKind() == TimelineEntry.EntryKind.COMMUNICATION) {
            final CommunicationViewHolder viewHolder = (CommunicationViewHolder) holder;
            Communication communication = (Communication) data.getItem();

            viewHolder.title.setText(communication.getSubject());
            viewHolder.details1.setText(communication.getCustomer().getName());
            // Shows the start time followed by the duration in parentheses, e.g. "10:00 (1h 30m)".
            viewHolder.beginEndTime.setText(String.format("%s (%s)",
                    dateFormat.format(communication.getDateFrom()),
                    TimelineFormatter.formatPeriodBetween(communication.getDateFrom(), communication.getDateTo())));

            // Without an account the row shows the communication icon and the customer subtitle;
            // with one it shows the event icon and the account name and number.
            if (communication.hasNoAccount()) {
                viewHolder.markImage.setImageDrawable(communicationIcon);

                // Visibility is set in every branch because recycled holders keep whatever an
                // earlier row left.
                if (communication.getCustomer().getSubtitle() != null) {
                    viewHolder.details2.setText(communication.getCustomer().getSubtitle());
                    viewHolder.details2.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.details2.setVisibility(View.GONE);
                }
            } else {
                viewHolder.markImage.setImageDrawable(eventIcon);
                viewHolder.details2.setText(String.format("%s - Acc No. %s",
                        communication.getAccount().getName(),
                        communication.getAccount().getNumber()));
                viewHolder.details2.setVisibility(View.VISIBLE);
            }

            // A null or empty colleague list hides the line.
            if (communication.getActionedByColleagues() != null && communication.getActionedByColleagues().length > 0) {
                viewHolder.visitedBy.setVisibility(View.VISIBLE);
                viewHolder.visitedBy.setText(Joiner.join(communication.getActionedByColleagues()));
            } else {
                viewHolder.visitedBy.setVisibility(View.GONE);
            }
            indicatorBinder.applyStyle(communication, viewHolder.status, viewHolder.statusIndicator);

            // INVISIBLE rather than GONE keeps the row layout the same whether or not it is
            // marked.
            viewHolder.triangleMarker.setVisibility(
                    communication.getId() == this.selectedCommunicationId ?
                            View.VISIBLE :
                            View.INVISIBLE
            );

            // The listener is read at click time, so one set after binding still receives clicks.
            viewHolder.itemView.setOnClickListener(v -> {
                if (clickListener == null) return;
                clickListener.onCommunicationClick(communication, viewHolder.title);
            });

            viewHolder.moreButton.setOnClickListener(v -> {
                if (clickListener == null) return;
                clickListener.onMoreClick(communication, viewHolder.moreButton);
            });
        } else {
            TimelineEvent event = (TimelineEvent) data.getItem();
            final EventViewHolder viewHolder = (EventViewHolder) holder;
            viewHolder.title.setText(event.getSubject());
            // Events from the work source are labelled work calendar; every other source is
            // labelled personal.
            viewHolder.type.setText(
                    event.getSource() == TimelineEvent.EventSource.MS_GRAPH_EVENT ?
                            R.string.work_calendar :
                            R.string.personal_calendar
            );

            // All-day events show a fixed label in place of the start time and duration.
            if (event.isAllDay()) {
                viewHolder.beginEndTime.setText(R.string.all_day_event);
            } else {
                viewHolder.beginEndTime.setText(String.format("%s (%s)",
                        this.dateFormat.format(event.getStartDate()),
                        TimelineFormatter.formatPeriodBetween(event.getStartDate(), event.getEndDate())));
            }

            viewHolder.itemView.setOnClickListener(v -> {
                if (clickListener == null) return;
                clickListener.onEventClick(event, viewHolder.title);
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // the view type is the ordinal of the entry kind
        return items.get(position).getKind().ordinal();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    int getSelectedPosition() {
        // Returns 0 when no communication is marked, so callers scrolling to it land on the first
        // row.
        return selectedCommunicationId > 0 ? selectedPosition : 0;
    }

    /**
     * Looks up its views once per inflated layout so binding only sets their contents.
     */
    private class CommunicationViewHolder extends RecyclerView.ViewHolder {
        private final TextView title;
        private final TextView details1;
        private final TextView details2;
        private final TextView status;
        private final TextView visitedBy;
        private final ImageView markImage;
        private final ImageView moreButton;
        private final TextView beginEndTime;
        private final View statusIndicator;
        private final View triangleMarker;

        CommunicationViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tvTitle);
            details1 = itemView.findViewById(R.id.tvDetails1);
            details2 = itemView.findViewById(R.id.tvDetails2);
            visitedBy = itemView.findViewById(R.id.tvVisitedBy);
            status = itemView.findViewById(R.id.tvStatus);
            markImage = itemView.findViewById(R.id.ivMark);
            moreButton = itemView.findViewById(R.id.btnMore);
            beginEndTime = itemView.findViewById(R.id.tvBeginEndTime);
            statusIndicator = itemView.findViewById(R.id.vStatusLeftIndicator);
            triangleMarker = itemView.findViewById(R.id.triangle_marker);
        }
    }

    /**
     * Holds the three text views of an event row.
     */
    private class EventViewHolder extends RecyclerView.ViewHolder {
        private final TextView title;
        private final TextView beginEndTime;
        private final TextView type;

        EventViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tvTitle);
            beginEndTime = itemView.findViewById(R.id.tvBeginEndTime);
            type = itemView.findViewById(R.id.tvType);
        }
    }

    /**
     * Receives row clicks together with the view that was clicked.
     */
    interface TimelineClickListener {
        void onCommunicationClick(Communication communication, View sender);

        void onMoreClick(Communication communication, View sender);

        void onEventClick(TimelineEvent event, View sender);
    }
}
