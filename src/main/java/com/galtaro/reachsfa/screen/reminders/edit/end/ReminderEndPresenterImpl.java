/*
 * Keeps a single millisecond timestamp that setMillis, setDate and setTime all overwrite and clear
 * resets to 0, so the last call wins. Attaching a view pushes the value at once through loadDate.
 * loadDate, selectDate and saveTime forward the value only while a view is attached and otherwise
 * do nothing.
 */
package com.galtaro.reachsfa.screen.reminders.edit.end;

import com.galtaro.reachsfa.mvp.BasePresenter;

public class ReminderEndPresenterImpl extends BasePresenter<ReminderEndView> implements
                                                                             ReminderEndPresenter {

    private long timeMillis;

    @Override
    public void setMillis(long timeMillis) {
        this.timeMillis = timeMillis;

    }

    @Override
    public void attachView(ReminderEndView view) {
        super.attachView(view);
        loadDate();
    }

    @Override
    public void loadDate() {
        if (isViewAttached()) {
            getView().onDateLoaded(timeMillis);
        }
    }

    @Override
    public void clear() {
        timeMillis = 0;
    }

    @Override
    public void setDate(long date) {
        timeMillis = date;
    }

    @Override
    public void selectDate() {
        if (isViewAttached()) {
            getView().onDateShouldBeSelected(timeMillis);
        }
    }

    @Override
    public void setTime(long time) {
        timeMillis = time;
    }

    @Override
    public void saveTime() {
        if (isViewAttached()) {
            getView().onTimeShouldBeSaved(timeMillis);
        }
    }

}
