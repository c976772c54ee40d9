/*
 * Contract the reminder edit screen drives. Setters and the on...Click methods carry user input
 * in, and results go back through the attached ReminderEditView.
 */
package com.galtaro.reachsfa.screen.reminders.edit;

import com.galtaro.reachsfa.model.Address;
import com.galtaro.reachsfa.model.reminder.Reminder;
import com.galtaro.reachsfa.mvp.Presenter;

public interface ReminderEditPresenter extends Presenter<ReminderEditView> {
    /**
     * Checked in onPrepareOptionsMenu to enable or disable Save.
     */
    boolean canSave();

    void initReminder(Reminder.ReferenceType referenceType, long referencedObjectId, String predefinedTitle);

    void loadReminder(long reminderId);

    void save();

    void onRemindTimeClick();

    void onEndDateClick();

    void onRepeatClick();

    void onRemindDateClick();

    void setNote(String note);

    void setTitle(String title);

    void setRemindTime(long remindTime);

    void setRepeat(Reminder.RepeatType repeat);

    /**
     * The activity calls this after changing remind time, repeat or location in its switch and
     * picker handlers.
     */
    void refreshReminder();

    void setEndRepeatTime(long endRepeatTime);

    void onAddressClick();

    void setLocationEnabled(boolean value);

    void setLocationReminder(Address address, long radius, boolean remindWhenLeave);

    void setPriority(Reminder.Priority priority);
}
