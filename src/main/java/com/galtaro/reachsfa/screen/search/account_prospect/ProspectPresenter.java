/*
 * Drives the prospects side of the search screen. It works like the account presenter but over
 * customers: search filters dataSource.getCustomers(), lookups go through dataSource.getCustomer,
 * the primary contact is used in place of the billing contact, and failures go to
 * onErrorGettingProspect. Each action shows a modal progress indicator and starts the lookup. Once
 * the callback fires, it hides the indicator and reports to the view, but only while the view is
 * still attached.
 */
package com.galtaro.reachsfa.screen.search.account_prospect;

import com.galtaro.reachsfa.datasource.customer.CustomerDataSource;
import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.model.Contact;
import com.galtaro.reachsfa.model.Customer;
import com.galtaro.reachsfa.model.helpers.ContactUtils;
import com.galtaro.reachsfa.network.ReachRepository;
import com.galtaro.reachsfa.network.azure.graph.GraphService;
import com.galtaro.reachsfa.util.PhoneFormatter;
import com.galtaro.reachsfa.util.SearchUtil;

class ProspectPresenter extends BaseAccountProspectPresenter {
  ProspectPresenter(CustomerDataSource dataSource, GraphService graphClient, ReachRepository apiManager) {
    super(dataSource, graphClient, apiManager);
  }

  /**
   * Keeps the query as typed in searchText and filters customers by its lower-cased form. The view
   * gets the original text back. A null query throws at toLowerCase, and nothing is filtered while
   * no view is set.
   */
  @Override
  public void search(String query) {
    this.searchText = query;
    if (getView() != null) {
      getView().onDataProspectsLoaded(SearchUtil.filterProspects(query.toLowerCase(), dataSource.getCustomers()), query);
    }
  }

  /**
   * Dials the prospect's primary contact, with the number formatted by PhoneFormatter. If there is
   * no primary contact, the indicator is hidden and the view receives nothing more.
   */
  @Override
  public void dial(long customerId) {
    if (isViewAttached()) {
      getView().showModalProgressIndicator();
    }

    dataSource.getCustomer(customerId, new CustomerDataSource.LoadCallback<Customer>() {
      @Override
      public void onLoaded(Customer customer, Contact[] contacts) {
        if (isViewAttached()) {
          getView().hideModalProgressIndicator();
          Contact contact = ContactUtils.findPrimaryContact(contacts);
          if (contact != null) {
            if (getView() != null) {
              getView().dialTo(PhoneFormatter.format(contact.getPhone()));
            }
          }
        }
      }

      @Override
      public void onError(InteractorException exception) {
        if (isViewAttached()) {
          getView().hideModalProgressIndicator();
          getView().onErrorGettingProspect(exception);
        }
      }
    });
  }

  /**
   * Uses the same lookup and primary-contact rule as dial. The view gets the Graph client, the
   * repository's auth user, the primary contact and all loaded contacts.
   */
  @Override
  public void email(long customerId) {
    if (isViewAttached()) {
      getView().showModalProgressIndicator();
    }

    dataSource.getCustomer(customerId, new CustomerDataSource.LoadCallback<Customer>() {
      @Override
      public void onLoaded(Customer customer, Contact[] contacts) {
        if (isViewAttached()) {
          getView().hideModalProgressIndicator();
          Contact contact = ContactUtils.findPrimaryContact(contacts);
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
          getView().onErrorGettingProspect(exception);
        }
      }
    });
  }

  /**
   * A visit needs a primary contact, but only the Customer is handed to createNewVisit; the
   * contacts are not passed on. Without a primary contact, onNoPrimaryContact is raised instead.
   */
  @Override
  public void createVisit(long customerId) {
    if (isViewAttached()) {
      getView().showModalProgressIndicator();
    }

    dataSource.getCustomer(customerId, new CustomerDataSource.LoadCallback<Customer>() {
      @Override
      public void onLoaded(Customer customer, Contact[] contacts) {
        if (isViewAttached()) {
          getView().hideModalProgressIndicator();

          Contact contact = ContactUtils.findPrimaryContact(contacts);
          if (contact != null) {
            if (getView() != null) {
              getView().createNewVisit(customer);
            }
          } else {
            if (getView() != null) {
              getView().onNoPrimaryContact();
            }
          }
        }
      }

      @Override
      public void onError(InteractorException exception) {
        if (isViewAttached()) {
          getView().hideModalProgressIndicator();
          getView().onErrorGettingProspect(exception);
        }
      }
    });
  }

  /**
   * Check-in does no contact check. Only the Customer reaches checkInToProspect, and the loaded
   * contacts are ignored.
   */
  @Override
  public void checkIn(long customerId) {
    if (isViewAttached()) {
      getView().showModalProgressIndicator();
    }

    dataSource.getCustomer(customerId, new CustomerDataSource.LoadCallback<Customer>() {
      @Override
      public void onLoaded(Customer customer, Contact[] contacts) {
        if (isViewAttached()) {
          getView().hideModalProgressIndicator();
          if (getView() != null) {
            getView().checkInToProspect(customer);
          }
        }
      }

      @Override
      public void onError(InteractorException exception) {
        if (isViewAttached()) {
          getView().hideModalProgressIndicator();
          getView().onErrorGettingProspect(exception);
        }
      }
    });
  }
}
