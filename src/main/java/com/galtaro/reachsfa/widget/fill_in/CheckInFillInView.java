/*
 * Package-private view contract for the fill-in step: location panel states, loaded check-in data,
 * progress display, the opportunity edit prompt and opportunity loading failures.
 */
package com.galtaro.reachsfa.widget.fill_in;

import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.mvp.MvpView;
import com.galtaro.reachsfa.widget.CheckInItem;

interface CheckInFillInView extends MvpView {
    void showLocationUpdatingError(InteractorException e);

    void showLocationUpdatedAlert();

    void hideLocationAlert();

    void onDataLoaded(CheckInItem checkInItem);

    void showProgressIndicator();

    void hideProgressIndicator();

    void onOpportunityShouldBeEdited(boolean isEditableInPresale, CheckInItem checkInItem);

    void onOpportunityLoadingFailed(InteractorException e);
}
