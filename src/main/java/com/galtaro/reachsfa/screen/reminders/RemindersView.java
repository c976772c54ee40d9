/*
 * Callbacks the reminders presenter uses to deliver the loaded list and to report how many
 * reminders a deletion covered.
 */
package com.galtaro.reachsfa.screen.reminders;

import com.galtaro.reachsfa.model.reminder.Reminder;
import com.galtaro.reachsfa.mvp.MvpView;

import java.util.List;

public interface RemindersView extends MvpView {

  void onRemindersLoaded(List<Reminder> reminders);

  void showMessageAboutRemindersDeletion(int numberOfReminders);
}
