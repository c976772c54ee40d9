/*
 * Callbacks the presenter uses to drive the pending visits screen: toggling the progress indicator
 * and handing over either the loaded list or a loading error.
 */
package com.galtaro.reachsfa.screen.pending;

import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.model.Communication;
import com.galtaro.reachsfa.mvp.MvpView;

import java.util.List;

interface PendingVisitsView extends MvpView {
    void showProgressIndicator();

    void hideProgressIndicator();

    void onCommunicationsLoaded(List<Communication> communications);

    void onCommunicationLoadingError(InteractorException e);
}
