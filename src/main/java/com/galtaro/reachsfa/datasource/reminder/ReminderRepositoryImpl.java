package com.galtaro.reachsfa.datasource.reminder;

import android.support.annotation.NonNull;

import com.galtaro.reachsfa.datasource.reminder.scheduler.ReminderScheduler;
import com.galtaro.reachsfa.model.reminder.Reminder;
import com.galtaro.reachsfa.storage.PlaceReminderStore;

import java.util.List;
import java.util.Set;

/**
 * Delegates storage to PlaceReminderStore and rescheduling to ReminderScheduler.
 */
public class ReminderRepositoryImpl implements ReminderRepository {

    public ReminderRepositoryImpl(PlaceReminderStore reminderDao,
                                  ReminderScheduler scheduler) {
        this.reminderDao = reminderDao;
        this.scheduler = scheduler;
    }

    @Override
    public List<Reminder> getRemindersForSession(@NonNull String sessionId) {
        return reminderDao.getReminders(sessionId);
    }

    @Override
    public boolean saveReminder(@NonNull Reminder reminder) {
        boolean result = reminderDao.insertReminder(reminder);
        // All reminders are rescheduled, not just this one, and only when the insert succeeded.
        if (result) scheduler.scheduleAll();
        return result;
    }

    @Override
    public Reminder getReminder(long reminderId) {
        return reminderDao.getReminder(reminderId);
    }

    @Override
    public void deleteReminders(@NonNull Set<Long> idsToDelete) {
        // cancelAll finds only rows not marked deleted, so alarms and geofences are cancelled
        // before the marking; resetAll sets them again for the reminders left.
        scheduler.cancelAll(() -> { });
        reminderDao.markRemindersDeleted(idsToDelete);
    }

    @Override
    public void resetAll() {
        // Deleted reminders lost their alarms and geofences in deleteReminders; scheduling skips
        // them.
        reminderDao.purgeDeletedReminders();
        scheduler.scheduleAll();
    }

    @Override
    public void clearCache() {
        reminderDao.restoreReminders();
    }

    private final PlaceReminderStore reminderDao;
    private final ReminderScheduler scheduler;
}
