/*
 * Callbacks the presenters use to drive the search screen. They deliver account or prospect lists
 * together with the search text, and show or hide a modal or an activity indicator. They also
 * report lookup errors or a missing contact, and hand over data for dialing, emailing, creating a
 * visit or checking in.
 */
package com.galtaro.reachsfa.screen.search.account_prospect;

import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.model.Account;
import com.galtaro.reachsfa.model.Contact;
import com.galtaro.reachsfa.model.Customer;
import com.galtaro.reachsfa.mvp.MvpView;
import com.galtaro.reachsfa.network.azure.graph.GraphService;
import com.microsoft.aad.adal.UserInfo;

import java.util.List;

interface AccountProspectView extends MvpView {
    void onDataAccountsLoaded(List<Account> accounts, String search);

    void onDataProspectsLoaded(List<Customer> prospects, String search);

    void sendEmailTo(GraphService graphClient, UserInfo userInfo, Contact contact, Contact[] contacts);

    void showModalProgressIndicator();

    void hideModalProgressIndicator();

    void showActivityIndicator();

    void hideActivityIndicator();
    void onErrorGettingAccount(InteractorException exception);

    void onErrorGettingProspect(InteractorException exception);

    void dialTo(String phoneNumber);

    void onNoPrimaryContact();

    void onNoBillingContact();

    /**
     * Prospects pass only their Customer. Accounts use the overload below, which also carries the
     * contacts loaded with the account.
     */
    void createNewVisit(Customer data);

    void createNewVisit(Account account, Contact[] contacts);

    void checkInToAccount(Account account, Contact[] contacts);

    void checkInToProspect(Customer data);
}
