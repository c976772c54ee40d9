/*
 * Callbacks that the reminder edit presenter calls: load and save outcomes, and requests to open
 * the repeat, date, time, end-date and address pickers, each seeded with the current value.
 */
package com.galtaro.reachsfa.screen.reminders.edit;

import com.galtaro.reachsfa.model.Address;
import com.galtaro.reachsfa.model.reminder.Reminder;
import com.galtaro.reachsfa.mvp.MvpView;

public interface ReminderEditView extends MvpView {
    void onReminderLoaded(Reminder reminder);
    void onErrorLoadingReminder();
    void onReminderSavedSuccessfully();
    void onReminderSavingError();
    void navigateToRepeatSelector(Reminder.RepeatType currentRepeat);
    void openRemindDatePicker(long remindTime);
    void openRemindTimePicker(long remindTime);
    void openEndRepeatDateSelect(long millis);
    void onAddressShouldBeSelected(Address address, long proximity, boolean useLocation);
}
