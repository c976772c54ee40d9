/*
 * Contract for reading, saving and removing a session's reminders and for resetting them. The
 * implementation in this package pairs each change with cancelling or rescheduling of alarms and
 * geofences.
 */
package com.galtaro.reachsfa.datasource.reminder;

import android.support.annotation.NonNull;

import com.galtaro.reachsfa.model.reminder.Reminder;

import java.util.List;
import java.util.Set;

public interface ReminderRepository {
    List<Reminder> getRemindersForSession(@NonNull String sessionId);

    boolean saveReminder(@NonNull Reminder reminder);

    Reminder getReminder(long reminderId);

    void deleteReminders(@NonNull Set<Long> idsToDelete);

    void resetAll();

    void clearCache();
}
