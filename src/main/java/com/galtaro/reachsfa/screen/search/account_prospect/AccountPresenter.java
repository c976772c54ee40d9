/*
 * Drives the accounts side of the search screen. It filters the cached accounts by a search
 * string. For a chosen account id it also loads the account and its contacts from
 * CustomerDataSource, then gives the view what it needs to dial, email, create a visit or check
 * in. Every action follows the same steps: show a modal progress indicator, call
 * dataSource.getContact with a callback, then hide the indicator and report to the view. Each
 * callback first checks isViewAttached, so a result that arrives after the view is detached is
 * dropped. Every lookup failure goes to onErrorGettingAccount.
 */
package com.galtaro.reachsfa.screen.search.account_prospect;

import com.galtaro.reachsfa.datasource.customer.CustomerDataSource;
import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.model.Account;
import com.galtaro.reachsfa.model.Contact;
import com.galtaro.reachsfa.model.helpers.ContactUtils;
import com.galtaro.reachsfa.network.ReachRepository;
import com.galtaro.reachsfa.network.azure.graph.GraphService;
import com.galtaro.reachsfa.util.PhoneFormatter;
import com.galtaro.reachsfa.util.SearchUtil;

class AccountPresenter extends BaseAccountProspectPresenter {
  AccountPresenter(CustomerDataSource dataSource, GraphService graphClient, ReachRepository apiManager) {
    super(dataSource, graphClient, apiManager);
  }

  /**
   * Stores the query as typed in searchText, so a later ErrorEvent refresh reuses it. Filtering
   * uses the lower-cased query, but the query goes back to the view unchanged. A null query throws
   * at toLowerCase, and no filtering happens while no view is set.
   */
  @Override
  public void search(String query) {
    this.searchText = query;
    if (getView() != null) {
      getView().onDataAccountsLoaded(SearchUtil.filterAccounts(query.toLowerCase(), dataSource.getContacts()), query);
    }
  }

  /**
   * Dials the phone number of the account's billing contact, after PhoneFormatter has formatted
   * it. If the account has no billing contact, the indicator is hidden and the view gets no
   * further call.
   */
  @Override
  public void dial(long accountId) {
    if (isViewAttached()) {
      getView().showModalProgressIndicator();
    }

    dataSource.getContact(accountId, new CustomerDataSource.LoadCallback<Account>() {
      @Override
      public void onLoaded(Account account, Contact[] contacts) {
        if (isViewAttached()) {
          getView().hideModalProgressIndicator();
          Contact contact = ContactUtils.findBillingContact(contacts);
          if (contact != null) {
            getView().dialTo(PhoneFormatter.format(contact.getPhone()));
          }
        }
      }

      @Override
      public void onError(InteractorException exception) {
        if (isViewAttached()) {
          getView().hideModalProgressIndicator();
          getView().onErrorGettingAccount(exception);
        }
      }
    });
  }

  /**
   * Uses the same lookup and billing-contact rule as dial. The view gets the Graph client, the
   * auth user from the repository settings, the billing contact and the full contact array, so it
   * can pick recipients.
   */
  @Override
  public void email(long accountId) {
    if (isViewAttached()) {
      getView().showModalProgressIndicator();
    }

    dataSource.getContact(accountId, new CustomerDataSource.LoadCallback<Account>() {
      @Override
      public void onLoaded(Account accounts, Contact[] contacts) {
        if (isViewAttached()) {
          getView().hideModalProgressIndicator();
          Contact contact = ContactUtils.findBillingContact(contacts);
          if (contact != null) {
            if (getView() != null) {
              getView()
                  .sendEmailTo(
                      graphClient, apiManager.getSettings().getAuthUser(), contact, contacts);
            }
          }
        }
      }

      @Override
      public void onError(InteractorException exception) {
        if (isViewAttached()) {
          getView().hideModalProgressIndicator();
          getView().onErrorGettingAccount(exception);
        }
      }
    });
  }

  /**
   * A visit needs a billing contact. If one exists, the view gets the account and all its
   * contacts. Otherwise onNoBillingContact is raised, whereas dial and email stay silent in that
   * case.
   */
  @Override
  public void createVisit(long accountId) {
    if (isViewAttached()) {
      getView().showModalProgressIndicator();
    }

    dataSource.getContact(accountId, new CustomerDataSource.LoadCallback<Account>() {
      @Override
      public void onLoaded(Account account, Contact[] contacts) {
        if (isViewAttached()) {
          getView().hideModalProgressIndicator();
          Contact contact = ContactUtils.findBillingContact(contacts);
          if (contact != null) {
            if (getView() != null) {
              getView().createNewVisit(account, contacts);
            }
          } else {
              if (getView() != null) {
                  getView().onNoBillingContact();
              }
          }
        }
      }

      @Override
      public void onError(InteractorException exception) {
        if (isViewAttached()) {
          getView().hideModalProgressIndicator();
          getView().onErrorGettingAccount(exception);
        }
      }
    });
  }

  /**
   * Check-in does not look for any contact. The account and whatever contacts were loaded go
   * straight to checkInToAccount.
   */
  @Override
  public void checkIn(long accountId) {
    if (isViewAttached()) {
      getView().showModalProgressIndicator();
    }

    dataSource.getContact(accountId, new CustomerDataSource.LoadCallback<Account>() {
      @Override
      public void onLoaded(Account account, Contact[] contacts) {
        if (isViewAttached()) {
          getView().hideModalProgressIndicator();
          if (getView() != null) {
            getView().checkInToAccount(account, contacts);
          }
        }
      }

      @Override
      public void onError(InteractorException exception) {
        if (isViewAttached()) {
          getView().hideModalProgressIndicator();
          getView().onErrorGettingAccount(exception);
        }
      }
    });
  }
}
