/*
 * Presenter contract for the fill-in step: saving check-in info and the outcome, the
 * location-update choices, opportunity editing and a query on whether an update is running.
 */
package com.galtaro.reachsfa.widget.fill_in;

import com.galtaro.reachsfa.mvp.Presenter;
import com.galtaro.reachsfa.widget.CheckInItem;

public interface CheckInFillInPresenter extends Presenter<CheckInFillInView> {
    void saveCheckInInfo(CheckInItem checkInInfo);

    void saveOutcome(String outcome);

    void onLocationUpdateDeclined();

    void editOpportunity(CheckInItem checkInItem);

    void onLocationUpdateRequested();

    void onLocationRetryRequested();

    boolean isUpdatingLocation();
}
