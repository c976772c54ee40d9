/*
 * Declares what a host screen must offer the check-in steps: opportunity add, edit, select and
 * update actions, a progress indicator, the current check-in, and ways to defer, complete, finish
 * or check out of a visit.
 */
package com.galtaro.reachsfa.widget.fill_in;

import com.galtaro.reachsfa.mvp.MvpView;
import com.galtaro.reachsfa.screen.relatedto.RelatedToType;
import com.galtaro.reachsfa.widget.CheckInItem;

public interface CheckInNavigator extends MvpView {
    void onOpportunityShouldBeUpdatedForVisit(CheckInItem checkInItem);

    void onAddOpportunityButtonPressed(CheckInItem checkInItem);

    void onEditOpportunityButtonPressed(CheckInItem checkInItem);

    void onExistOpportunitySelectButtonPressed(long existOpportunityId, RelatedToType relatedToType, long relatedToId);

    void showProgressIndicator();

    void hideProgressIndicator();

    CheckInItem getCheckInInfo();

    void completeLater();

    void completeVisitNow();

    void finishCheckIn();

    void checkOut();
}
