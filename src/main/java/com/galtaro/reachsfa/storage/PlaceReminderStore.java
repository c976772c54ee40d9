/*
 * Declares the storage operations for per-event reminder minutes, marked places and per-user
 * reminders. Places and reminders share a soft-delete cycle: their ids are first marked deleted,
 * then the flagged rows are either purged for good or restored.
 */
package com.galtaro.reachsfa.storage;

import com.galtaro.reachsfa.model.MarkedPlace;
import com.galtaro.reachsfa.model.reminder.Reminder;

import java.util.List;
import java.util.Set;

public interface PlaceReminderStore {

    /**
     * The SQLite implementation returns -1 when no value is stored for the event.
     */
    int getReminderMinutes(long eventId);

    void setReminderMinutes(long eventId, int minutes);


    // Places //

    List<MarkedPlace> getPlaces();

    boolean insertPlace(MarkedPlace place);

    MarkedPlace getPlace(long id);

    void markPlacesDeleted(Set<Long> ids);

    void purgeDeletedPlaces();

    void restorePlaces();

    boolean replacePlace(MarkedPlace place);

    // Reminders //

    List<Reminder> getReminders(String userId);

    boolean insertReminder(Reminder reminder);

    Reminder getReminder(long id);

    void markRemindersDeleted(Set<Long> ids);

    void purgeDeletedReminders();

    void restoreReminders();

    boolean replaceReminder(Reminder reminder);

}
