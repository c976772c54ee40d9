package com.galtaro.reachsfa.reminders;

import com.galtaro.reachsfa.application.ReachApplication;
import com.galtaro.reachsfa.datasource.reminder.ReminderRepository;
import com.galtaro.reachsfa.model.Address;
import com.galtaro.reachsfa.model.reminder.Reminder;

/** Saves reminders through the app's own repository (SQLite, then scheduling), as its screens do. */
final class Reminders {

    private Reminders() {
    }

    static ReminderRepository repository() {
        return ReachApplication.getAppComponent().getReminderScheduler();
    }

    static Reminder reminder(String title, String userId, Reminder.ReferenceType type, long referenceId) {
        Reminder reminder = new Reminder();
        reminder.setTitle(title);
        reminder.setUserId(userId);
        reminder.setReferenceType(type);
        reminder.setReferenceId(referenceId);
        reminder.setPriority(Reminder.Priority.NONE);
        return reminder;
    }

    static Address address(String city, String street, double latitude, double longitude) {
        Address address = new Address();
        address.setCity(city);
        address.setStreet(street);
        address.setLatitude(latitude);
        address.setLongitude(longitude);
        return address;
    }

    /** Saves it and answers the stored reminder of this user with this title. */
    static Reminder save(Reminder reminder) {
        repository().saveReminder(reminder);
        for (Reminder stored : repository().getRemindersForSession(reminder.getUserId())) {
            if (stored.getTitle().equals(reminder.getTitle())) {
                return stored;
            }
        }
        throw new AssertionError("not stored: " + reminder.getTitle());
    }
}
