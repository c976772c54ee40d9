/*
 * Presenter for the checked-out step that reads the saved check-in info from PreferencesStore each
 * time a view attaches and pushes it to that view.
 */
package com.galtaro.reachsfa.widget.checked_out;

import com.galtaro.reachsfa.mvp.BasePresenter;
import com.galtaro.reachsfa.preferences.PreferencesStore;
import com.galtaro.reachsfa.widget.CheckInItem;

public class CheckInCheckedOutPresenterImpl extends BasePresenter<CheckInCheckedOutView>
        implements CheckInCheckedOutPresenter {

    private final PreferencesStore repository;
    public CheckInCheckedOutPresenterImpl(PreferencesStore repository) {
        this.repository = repository;
    }

    @Override
    public void attachView(CheckInCheckedOutView checkInCheckedOutView) {
        super.attachView(checkInCheckedOutView);
        // super.attachView runs first so that getView() returns the new view; nothing is delivered
        // when no info is saved.
        CheckInItem savedInfo = repository.getCheckInInfo();
        if (savedInfo != null) {
            getView().onDataLoaded(savedInfo);
        }
    }
}
