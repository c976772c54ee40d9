/*
 * Callbacks the prospect details presenter drives on the screen. They cover load results and
 * progress, loss of connectivity, and requests to email or phone the primary contact, create an
 * opportunity, scan a document or add a reminder for the prospect.
 */
package com.galtaro.reachsfa.screen.search.prospect_details;

import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.model.Contact;
import com.galtaro.reachsfa.model.Customer;
import com.galtaro.reachsfa.mvp.MvpView;
import com.galtaro.reachsfa.network.azure.graph.GraphService;
import com.microsoft.aad.adal.UserInfo;

interface ProspectDetailsView extends MvpView {

    void onProspectLoaded(Customer customer);

    void onProspectLoadingError(InteractorException error);

    void showProgressIndicator();
    void hideProgressIndicator();
    void onNoInternetConnection();
    void finishActivity();

    void sendEmailTo(GraphService graphService,
                            UserInfo session,
                            Contact main,
                            Contact[] contacts);

    void dialTo(String phone);

    void onNewOpportunityShouldBeCreated(Customer customer);

    void openDocumentScanner(long prospectId);

    void openAddReminderScreen(long prospectId, String prospectName);
}
