/*
 * Contract for a presenter that holds one end timestamp in milliseconds and passes it to
 * ReminderEndView on request.
 */
package com.galtaro.reachsfa.screen.reminders.edit.end;

import com.galtaro.reachsfa.mvp.Presenter;

public interface ReminderEndPresenter extends Presenter<ReminderEndView> {

    void setMillis(long timeMillis);

    void loadDate();

    void setDate(long time);

    void clear();

    void setTime(long time);

    void selectDate();

    void saveTime();

}
