/*
 * Binds a list of reminders to rows showing the title, the next remind time and an arriving or
 * leaving address, and supports a multi-select mode. In NORMAL mode a tap is forwarded to
 * OnReminderActionListener.onReminderClicked. In SELECTION mode a tap toggles the reminder's id in
 * selectedIds, updates its checkbox in place, then calls onSelectionChanged. setSelectionMode
 * always clears the selection and rebinds every row.
 */
package com.galtaro.reachsfa.screen.reminders;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.galtaro.reachsfa.R;
import com.galtaro.reachsfa.model.helpers.AddressUtils;
import com.galtaro.reachsfa.model.reminder.Reminder;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class RemindersAdapter
        extends RecyclerView.Adapter<RemindersAdapter.ReminderItemViewHolder> {

    /**
     * Fixed pattern of weekday, day, month and year, in the device's default locale at
     * construction time.
     */
    private final DateFormat dateFormat = new SimpleDateFormat("EEE, d MMM yyyy", Locale.getDefault());

    /**
     * Follows the device's 12- or 24-hour clock setting, read once when the adapter is built.
     */
    private DateFormat timeFormat;

    /**
     * Held by reference, not copied; positions index straight into this list.
     */
    private List<Reminder> reminders;

    private SelectionMode selectionMode = SelectionMode.NORMAL;

    private OnReminderActionListener listener;

    /**
     * LinkedHashSet keeps ids in the order they were tapped and ignores duplicate adds.
     */
    private Set<Long> selectedIds = new LinkedHashSet<>();

    public RemindersAdapter(Context context, List<Reminder> reminders) {
        timeFormat = android.text.format.DateFormat.getTimeFormat(context);
        this.reminders = reminders;
    }

    @Override
    public ReminderItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ReminderItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_reminder, parent, false));
    }

    @Override
    public void onBindViewHolder(final ReminderItemViewHolder holder, int position) {
        // reminder is final because the click listener below captures it.
        final Reminder reminder = reminders.get(position);

        // With a priority, the title becomes its visual marker, a space, then the title text.
        if (reminder.getPriority() == Reminder.Priority.NONE) {
            holder.titleView.setText(reminder.getTitle());
        } else {
            holder.titleView.setText(String.format(
                    Locale.getDefault(),
                    "%s %s",
                    reminder.getPriority().getVisualPresence(),
                    reminder.getTitle()
            ));
        }

        // Treated as epoch milliseconds; 0 or any negative value hides the line, and a set value
        // shows the date and then the time, joined by ", ".
        if (reminder.getNextRemindTime() > 0) {
            holder.detailsView1.setVisibility(View.VISIBLE);
            Date remindTime = new Date(reminder.getNextRemindTime());
            holder.detailsView1.setText(String.format(Locale.getDefault(),
                    "%s, %s",
                    dateFormat.format(remindTime),
                    timeFormat.format(remindTime)));
        } else {
            holder.detailsView1.setVisibility(View.GONE);
        }

        // The line is hidden when there is no address; otherwise its prefix depends on
        // isRemindWhenLeave.
        if (reminder.getAddress() != null) {
            holder.detailsView2.setVisibility(View.VISIBLE);
            holder.detailsView2.setText(AddressUtils.formatAddress(reminder.getAddress()));

            if (reminder.isRemindWhenLeave()) {
                holder.detailsView2.setText("Leaving: " + AddressUtils.formatAddress(reminder.getAddress()));
            } else {
                holder.detailsView2.setText("Arriving: " + AddressUtils.formatAddress(reminder.getAddress()));
            }
        } else {
            holder.detailsView2.setVisibility(View.GONE);
        }

        // Every bind resets visibility and checked state because recycled holders keep the
        // previous row's values.
        holder.checkBox.setVisibility(selectionMode == SelectionMode.NORMAL ? View.GONE : View.VISIBLE);
        holder.checkBox.setChecked(selectedIds.contains(reminder.getReminderId()));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectionMode == SelectionMode.NORMAL) {
                    if (listener != null) {
                        listener.onReminderClicked(reminder);
                    }
                } else {
                    // Only this holder is updated, not the whole list, and the listener then reads
                    // the changed set.
                    if (selectedIds.contains(reminder.getReminderId())) {
                        holder.checkBox.setChecked(false);
                        selectedIds.remove(reminder.getReminderId());
                    } else {
                        holder.checkBox.setChecked(true);
                        selectedIds.add(reminder.getReminderId());
                    }
                    if (listener != null) {
                        listener.onSelectionChanged();
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return reminders.size();
    }

    /**
     * Returns the live set, so the caller sees later toggles and clears.
     */
    public Set<Long> getSelectedIds() {
        return selectedIds;
    }

    public void setSelectionMode(SelectionMode mode) {
        selectionMode = mode;
        // Clearing on every mode change means that entering or leaving selection always starts
        // with nothing selected.
        selectedIds.clear();
        notifyDataSetChanged();
    }

    public void setListener(OnReminderActionListener listener) {
        this.listener = listener;
    }

    /**
     * Builds a new set in list order; reminders sharing an id collapse into one entry.
     */
    public Set<Long> getAllIds() {
        Set<Long> ids = new LinkedHashSet<>();
        for (Reminder reminder: reminders) {
            ids.add(reminder.getReminderId());
        }
        return ids;
    }

    public interface OnReminderActionListener {
        void onReminderClicked(Reminder reminder);

        void onSelectionChanged();
    }

    public enum SelectionMode {
        NORMAL,
        SELECTION
    }

    public class ReminderItemViewHolder extends RecyclerView.ViewHolder {

        private TextView titleView;

        private TextView detailsView1;

        private TextView detailsView2;

        private CheckBox checkBox;

        public ReminderItemViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tvTitle);
            detailsView1 = (TextView) itemView.findViewById(R.id.tvDetails1);
            detailsView2 = (TextView) itemView.findViewById(R.id.tvDetails2);
            checkBox = (CheckBox) itemView.findViewById(R.id.checkBox);
        }
    }
}
