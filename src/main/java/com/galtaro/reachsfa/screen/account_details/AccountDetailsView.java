package com.galtaro.reachsfa.screen.account_details;

import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.model.AccountContacts;
import com.galtaro.reachsfa.model.Contact;
import com.galtaro.reachsfa.mvp.MvpView;
import com.galtaro.reachsfa.network.azure.graph.GraphService;
import com.microsoft.aad.adal.UserInfo;

/**
 * The account card screen. Its tabs read the loaded card from it and hand progress, errors and
 * reload requests back to it; the presenter reports through the remaining callbacks.
 */
public interface AccountDetailsView extends MvpView {

    /**
     * The card loaded last, or null before the first load has finished.
     */
    AccountContacts getAccountCard();

    void reloadAccountCard();

    void showProgressIndicator();

    void hideProgressIndicator();

    void showErrorMessage(String message);

    void onAccountCardLoaded(AccountContacts accountCard);

    void onAccountCardLoadingError(InteractorException error);

    void onNoInternetConnection();

    void finishActivity();

    /**
     * The session argument is the value of reachRepository.getSettings().getSession().
     */
    void sendEmailTo(GraphService graphService, UserInfo session, Contact main, Contact[] contacts);

    void dialTo(String phone);

    void openDocumentScanner(long accountId);

    void openAddReminderScreen(long accountId, String accountName);
}
