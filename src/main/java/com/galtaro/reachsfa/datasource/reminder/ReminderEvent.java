/*
 * Carries the id of a repeating reminder whose next remind time was just moved forward and stored.
 */
package com.galtaro.reachsfa.datasource.reminder;

public class ReminderEvent {
    private final long reminderId;

    ReminderEvent(long reminderId) {
        this.reminderId = reminderId;
    }

    public long getReminderId() {
        return reminderId;
    }
}
