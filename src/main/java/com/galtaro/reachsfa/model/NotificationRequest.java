/*
 * Builds notification payloads through three factory methods, each of which sets a fixed
 * ActionTypeID of 1, 2 or 3. The constructor is private, so these factories are the only way to
 * create an instance.
 */
package com.galtaro.reachsfa.model;

import com.google.gson.annotations.SerializedName;

public class NotificationRequest {
    @SerializedName("NotificationID")
    private long notificationId;

    @SerializedName("ActionTypeID")
    private long actionTypeId;

    @SerializedName("Reference")
    private String reference;

    private NotificationRequest(long notificationId, long actionTypeId, String reference) {
        this.notificationId = notificationId;
        this.actionTypeId = actionTypeId;
        this.reference = reference;
    }

    public static NotificationRequest forNotification(long notificationId) {
        return new NotificationRequest(notificationId, 1, null);
    }

    public static NotificationRequest forAction(long notificationId) {
        return new NotificationRequest(notificationId, 2, null);
    }

    /**
     * Only this factory sets Reference. It turns the long into its decimal string, so 42 becomes
     * "42"; the other two factories leave Reference null.
     */
    public static NotificationRequest forReference(long notificationId, long reference) {
        return new NotificationRequest(notificationId, 3, String.valueOf(reference));
    }
}
