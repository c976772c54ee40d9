/*
 * Callbacks the case-details presenter uses to drive its screen: show and hide progress around a
 * fetch, then report a loaded, failed or offline outcome.
 */
package com.galtaro.reachsfa.screen.account_details.tab.info.gcs.details;

import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.model.DetailedAccountCase;
import com.galtaro.reachsfa.mvp.MvpView;

interface CaseDetailsView extends MvpView {

    void onLoadingCaseFailed(InteractorException e);

    void onNoInternetConnection();

    void onCaseLoaded(DetailedAccountCase dac);

    void showProgressIndicator();

    void hideProgressIndicator();
}
