package com.galtaro.reachsfa.widget.marked_as;

import android.os.Handler;

import com.galtaro.reachsfa.mvp.BasePresenter;
import com.galtaro.reachsfa.preferences.PreferencesStore;
import com.galtaro.reachsfa.widget.CheckInItem;

public class CheckInMarkedAsPresenterImpl extends BasePresenter<CheckInMarkedAsView> implements CheckInMarkedAsPresenter {
    private final PreferencesStore checkInStore;
    private Handler closeHandler;
    private Runnable pendingClose;

    public CheckInMarkedAsPresenterImpl(PreferencesStore checkInStore) {
        this.checkInStore = checkInStore;
    }

    @Override
    public void attachView(CheckInMarkedAsView view) {
        // The view has to be attached before getView() is used below.
        super.attachView(view);
        // A close left from before the pause is dropped; the view schedules a new one when its
        // animation ends on this resume.
        if (closeHandler != null) {
            closeHandler.removeCallbacks(pendingClose);
        }
        CheckInItem checkInItem = checkInStore.getCheckInInfo();
        if (checkInItem != null) {
            getView().onDataLoaded(checkInItem);
        }
    }

    public void scheduleClose() {
        // A pending runnable is replaced when the close is scheduled again; it checks for a view
        // at run time, and if the presenter detached during the delay, the close is skipped.
        if (closeHandler == null) {
            closeHandler = new Handler();
        } else {
            closeHandler.removeCallbacks(pendingClose);
        }
        pendingClose = new Runnable() {
            @Override
            public void run() {
                if (getView() != null) {
                    getView().onWidgetShouldBeClosed();
                }
            }
        };
        closeHandler.postDelayed(pendingClose, 1000L);
    }
}
