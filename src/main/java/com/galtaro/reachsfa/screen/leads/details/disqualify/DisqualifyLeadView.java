/*
 * Callbacks the presenter uses to drive the disqualify screen: turning progress on and off,
 * opening the reason picker, and reporting success or an InteractorException.
 */
package com.galtaro.reachsfa.screen.leads.details.disqualify;

import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.mvp.MvpView;
import com.galtaro.reachsfa.screen.pipeline.bottom_sheet.BottomSheetItem;

import java.util.List;

interface DisqualifyLeadView extends MvpView {
    void showProgressIndicator();

    void openReasonSelector(List<BottomSheetItem> reasons);

    void hideProgressIndicator();

    /**
     * Receives the id of the lead that was submitted.
     */
    void onLeadDisqualified(long leadId);

    void onErrorDuringDisqualifying(InteractorException error);
}
