/*
 * Lists the operations the details screen drives: choosing the reminder by id, then handling edit
 * and delete.
 */
package com.galtaro.reachsfa.screen.reminders.details;

import com.galtaro.reachsfa.mvp.Presenter;

public interface ReminderDetailsPresenter extends Presenter<ReminderDetailsView> {

  void setReminderId(long reminderId);

  void onEditClicked();

  void onDeleteClicked();
}
