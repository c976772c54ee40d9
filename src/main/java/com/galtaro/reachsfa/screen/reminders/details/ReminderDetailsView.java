/*
 * Callbacks the details presenter uses to show a reminder, report a failed load, open the edit
 * screen and signal deletion.
 */
package com.galtaro.reachsfa.screen.reminders.details;

import com.galtaro.reachsfa.model.reminder.Reminder;
import com.galtaro.reachsfa.mvp.MvpView;

public interface ReminderDetailsView extends MvpView {

  void onReminderLoadingFailed();

  void onReminderLoaded(Reminder reminder);

  void navigateToReminderEditScreen(long reminderId);

  void onReminderDeleted();
}
