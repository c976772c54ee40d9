/*
 * Wraps one entry of the notifications list, which is either a day header (carrying a date) or a
 * notification row (carrying a ProductInterest).
 */
package com.galtaro.reachsfa.screen.notifications;

import com.galtaro.reachsfa.model.ProductInterest;

import java.util.Date;

public class NotificationListItem {

    private ProductInterest notification;
    private Date date;

    public NotificationListItem(Date date) {
        this.date = date;
    }

    public NotificationListItem(ProductInterest notification) {
        this.notification = notification;
    }

    /**
     * View type 0 marks a day header and 1 marks a notification row. The type depends only on
     * whether date is set, so a header built with a null date would count as a row.
     */
    public int getViewType() {
        if (date != null) {
            return 0;
        }
        return 1;
    }

    public Date getDate() {
        return date;
    }

    public ProductInterest getNotification() {
        return notification;
    }


}
