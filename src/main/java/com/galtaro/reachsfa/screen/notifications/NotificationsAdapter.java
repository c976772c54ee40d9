/*
 * Turns a list of notifications into a flat list of day headers and rows, sorted oldest first. It
 * binds headers to a formatted date and rows to a "flagged as downtrading" message. Grouping
 * happens once, in the constructor, so any new data needs a new adapter. Row taps and the per-row
 * more button go to an optional NotificationActionListener. DividerItemDecoration reads the view
 * types and isLastInSection to decide where dividers go.
 */
package com.galtaro.reachsfa.screen.notifications;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtaro.reachsfa.R;
import com.galtaro.reachsfa.model.ProductInterest;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class NotificationsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Pattern gives weekday, day of month, short month name and year in the device locale. An
     * instance is kept per adapter because SimpleDateFormat is not thread-safe.
     */
    private final DateFormat dateFormat = new SimpleDateFormat("EEE, d MMM yyyy", Locale.getDefault());

    /**
     * Holds a header item first, then that day's rows, for each day, in time order.
     */
    private final List<NotificationListItem> items = new ArrayList<>();
    private NotificationActionListener listener;

    public NotificationsAdapter(List<ProductInterest> notifications) {
        // The input is copied so sorting never reorders the caller's list. Every timestamp must be
        // non-null, since it is both compared and truncated.
        List<ProductInterest> sorted = new ArrayList<>(notifications);
        Collections.sort(sorted, new Comparator<ProductInterest>() {
            @Override
            public int compare(ProductInterest o1, ProductInterest o2) {
                return compareByTs(o1, o2);
            }

            public int compareByTs(ProductInterest o1, ProductInterest o2) {
                return o1.getTs().compareTo(o2.getTs());
            }
        });

        // LinkedHashMap keeps days in insertion order, and because the input is already sorted,
        // the sections come out oldest day first. For example, notifications at 17:40 and 09:15 on
        // one day and 08:00 the next day give header, 09:15, 17:40, header, 08:00.
        Map<Date, List<ProductInterest>> map = new LinkedHashMap<>();
        for (final ProductInterest notification : sorted) {
            // Same-day timestamps truncate to the same midnight, and Date equality compares
            // milliseconds, so they share one map key.
            Date key = truncateToDay(notification.getTs());

            if (!map.containsKey(key)) {
                map.put(key, new ArrayList<ProductInterest>());
            }

            map.get(key).add(notification);
        }

        for (Date key : map.keySet()) {
            items.add(new NotificationListItem(key));
            for (ProductInterest notification : map.get(key)) {
                items.add(new NotificationListItem(notification));
            }
        }
    }

    private static Date truncateToDay(Date ts) {
        // Uses the default time zone and calendar, so which day a notification falls on depends on
        // the device's zone.
        Calendar calendar = new GregorianCalendar();
        calendar.setTime(ts);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getViewType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 gets the section header layout, and every other type gets the notification row
        // layout.
        if (viewType == 0) {
            return new SectionViewHolder(LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.item_notification_section, parent, false));
        } else {
            return new NotificationViewHolder(LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.item_notification, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final NotificationListItem item = items.get(position);

        if (item.getViewType() == 0) {
            Date date = item.getDate();
            SectionViewHolder sectionViewHolder = (SectionViewHolder) holder;
            sectionViewHolder.title.setText(dateFormat.format(date));
        } else {
            final ProductInterest notification = item.getNotification();
            NotificationViewHolder notificationViewHolder = (NotificationViewHolder) holder;
            // Uses the product name when present and falls back to the product group when the name
            // is null.
            notificationViewHolder.message.setText(
                    String.format(Locale.getDefault(), "Product %s - %s has been flagged as downtrading",
                            notification.getProductName() != null ? notification.getProductName() : notification.getProductGroup(),
                            notification.getAccountName()));

            notificationViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A listener may be unset, for example before setListener runs, in which case
                    // clicks do nothing.
                    if (listener != null) {
                        listener.onNotificationClicked(notification);
                    }
                }
            });

            notificationViewHolder.moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onMoreClicked(v, notification);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setListener(NotificationActionListener listener) {
        this.listener = listener;
    }

    /**
     * True when a day header directly follows this position. The final item is never "last in
     * section" here. For example, with items [header, row, row, header, row], positions 2 and 0
     * return true, while positions 1 and 4 return false.
     */
    public boolean isLastInSection(int position) {
        return position < items.size() - 1 && items.get(position + 1).getViewType() == 0;
    }

    public class NotificationViewHolder extends RecyclerView.ViewHolder {

        private final TextView message;
        private final ImageView moreButton;

        public NotificationViewHolder(View itemView) {
            super(itemView);
            message = (TextView) itemView.findViewById(R.id.tvNotification);
            moreButton = (ImageView) itemView.findViewById(R.id.btnMore);
        }
    }

    public class SectionViewHolder extends RecyclerView.ViewHolder {

        private final TextView title;

        public SectionViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tvSectionName);
        }
    }

    public interface NotificationActionListener {
        void onMoreClicked(View v, ProductInterest notification);
        void onNotificationClicked(ProductInterest notification);
    }
}
