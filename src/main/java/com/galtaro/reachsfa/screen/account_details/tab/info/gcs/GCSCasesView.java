/*
 * Callbacks the GCS cases presenter uses to show progress, a loaded case list, a loading error or
 * an offline message.
 */
package com.galtaro.reachsfa.screen.account_details.tab.info.gcs;

import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.model.DetailedAccountCase;
import com.galtaro.reachsfa.mvp.MvpView;

import java.util.List;

interface GCSCasesView extends MvpView {
    void showProgressIndicator();
    void hideProgressIndicator();
    void onCasesLoadingFailed(InteractorException cause);
    void onCasesLoaded(List<DetailedAccountCase> cases);
    void onNoInternetConnection();
}
