/*
 * Callbacks through which the end presenter hands over its current timestamp in milliseconds.
 */
package com.galtaro.reachsfa.screen.reminders.edit.end;

import com.galtaro.reachsfa.mvp.MvpView;

public interface ReminderEndView extends MvpView {

    void onDateLoaded(long timeMillis);

    void onDateShouldBeSelected(long timeMillis);

    void onTimeShouldBeSaved(long timeMillis);

}
