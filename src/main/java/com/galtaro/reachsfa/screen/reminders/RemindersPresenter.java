/*
 * Lists the operations the reminders list screen drives: loading reminders, deleting selected or
 * all of them, and resetting the data source.
 */
package com.galtaro.reachsfa.screen.reminders;

import com.galtaro.reachsfa.mvp.Presenter;

import java.util.Set;

public interface RemindersPresenter extends Presenter<RemindersView> {

  void loadReminders();

  void deleteReminders(Set<Long> ids);

  void deleteAllReminders();

  void closeDataSource();

}
