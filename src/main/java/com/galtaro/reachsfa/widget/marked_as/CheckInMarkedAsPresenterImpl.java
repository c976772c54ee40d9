package com.galtaro.reachsfa.widget.marked_as;

import android.os.Handler;

import com.galtaro.reachsfa.mvp.BasePresenter;
import com.galtaro.reachsfa.preferences.PreferencesStore;
import com.galtaro.reachsfa.widget.CheckInItem;

public class CheckInMarkedAsPresenterImpl extends BasePresenter<CheckInMarkedAsView> implements CheckInMarkedAsPresenter {
    private final PreferencesStore checkInStore;

    public CheckInMarkedAsPresenterImpl(PreferencesStore checkInStore) {
        this.checkInStore = checkInStore;
    }

    @Override
    public void attachView(CheckInMarkedAsView view) {
        // The view has to be attached before getView() is used below.
        super.attachView(view);
        CheckInItem checkInItem = checkInStore.getCheckInInfo();
        if (checkInItem != null) {
            getView().onDataLoaded(checkInItem);
        }
    }

    public void scheduleClose() {
        // The runnable is never removed, so it checks for a view at run time; if the presenter
        // detached during the delay, the close is skipped.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getView() != null) {
                    getView().onWidgetShouldBeClosed();
                }
            }
        }, 1000L);
    }
}
