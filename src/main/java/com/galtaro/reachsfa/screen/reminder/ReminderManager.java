/*
 * Lists the reminder lead times, each pairing a display label with its offset in minutes, and
 * converts stored minute values back into options.
 */
package com.galtaro.reachsfa.screen.reminder;

/**
 * Notification parameters of events.
 */
public enum ReminderManager {

    AT_THE_TIME_OF_EVENT("At the time of event", 0),

    BEFORE_5_MINUTES("5 minutes before", 5),

    BEFORE_15_MINUTES("15 minutes before", 15),

    BEFORE_30_MINUTES("30 minutes before", 30),

    BEFORE_1_HOUR("1 hour before", 60),

    BEFORE_2_HOURS("2 hours before", 120),

    /**
     * 1440 is 24 × 60 minutes; the 2-day option doubles it to 2880.
     */
    BEFORE_1_DAY("1 day before", 1440),

    BEFORE_2_DAYS("2 days before", 2880);

    private final String mName;

    private final int mValue;

    ReminderManager(String nameValue, int value) {
        mName = nameValue;
        mValue = value;
    }

    public static ReminderManager defaultReminder() {
        return BEFORE_15_MINUTES;
    }

    /**
     * Linear search by minutes; a value that matches no option, such as 10, yields
     * AT_THE_TIME_OF_EVENT rather than the 15-minute default.
     */
    public static ReminderManager fromValue(int value) {
        for (ReminderManager option : values()) {
            if (option.getValue() == value) {
                return option;
            }
        }

        return AT_THE_TIME_OF_EVENT;
    }

    public int getValue() {
        return mValue;
    }

    public String getName() {
        return mName;
    }

}
