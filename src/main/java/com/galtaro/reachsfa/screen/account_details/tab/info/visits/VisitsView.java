/*
 * Callbacks the visits presenter makes into its screen: progress on and off, the loaded list with
 * its type, a load failure, no connectivity, and a chosen row to open. VisitsHistoryActivity
 * implements all of them.
 */
package com.galtaro.reachsfa.screen.account_details.tab.info.visits;

import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.model.Communication;
import com.galtaro.reachsfa.mvp.MvpView;

import java.util.List;

interface VisitsView extends MvpView {


    // Show progress
    void showProgressIndicator();
    // Hide progress
    void hideProgressIndicator();

    // Show list
    void onCommunicationsLoaded(List<Communication> items, VisitType visitType);
    /**
     * Called after hideProgressIndicator when a request fails; the activity reports the error and
     * finishes.
     */
    void onCommunicationsLoadingFailed(InteractorException exception);
    /**
     * Sent before any request is made, so progress is never shown first; the activity shows a
     * message and finishes.
     */
    void onNoInternetConnection();

    // Open details
    void onCommunicationSelected(Communication item);
}
