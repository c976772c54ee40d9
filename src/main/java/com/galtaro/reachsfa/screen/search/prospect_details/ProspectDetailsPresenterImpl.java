/*
 * Holds the loaded Customer for the prospect card and drives ProspectDetailsView from it.
 * loadProspect checks connectivity, shows progress, then fetches the customer through
 * ReachRepository and stores it. refreshView replays the current state to a view that was attached
 * again. The other actions work on the stored customer and do nothing until a load has succeeded.
 * View calls are guarded because the view may be detached while a fetch is in flight.
 */
package com.galtaro.reachsfa.screen.search.prospect_details;

import com.galtaro.reachsfa.application.ConnectivityChecker;
import com.galtaro.reachsfa.datasource.customer.CustomerDataSource;
import com.galtaro.reachsfa.interactor.base.Callback;
import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.model.Contact;
import com.galtaro.reachsfa.model.Customer;
import com.galtaro.reachsfa.model.helpers.ContactUtils;
import com.galtaro.reachsfa.mvp.BasePresenter;
import com.galtaro.reachsfa.network.ReachRepository;
import com.galtaro.reachsfa.network.azure.graph.GraphService;
import com.galtaro.reachsfa.util.PhoneFormatter;

class ProspectDetailsPresenterImpl extends BasePresenter<ProspectDetailsView> implements ProspectDetailsPresenter {

	/**
	 * Volatile so that refreshView reads the latest value written by the fetch callback, even if
	 * that callback runs on another thread.
	 */
	private volatile boolean loading;

	private final ReachRepository reachRepository;
	private final ConnectivityChecker connectivityChecker;
	private final CustomerDataSource customerDataSource;
	private final GraphService graphService;

	private Customer customer;

	ProspectDetailsPresenterImpl(ReachRepository reachRepository,
								 ConnectivityChecker connectivityChecker,
								 CustomerDataSource customerDataSource,
								 GraphService graphService) {
		this.reachRepository = reachRepository;
		this.connectivityChecker = connectivityChecker;
		this.customerDataSource = customerDataSource;
		this.graphService = graphService;
	}

	@Override
	public void loadProspect(final long customerId, final boolean clearCache) {
		// When offline, the view is told and closed, no fetch starts, and loading and customer
		// keep their previous values.
		if (!connectivityChecker.isConnected()) {
			if (getView() != null) {
				getView().onNoInternetConnection();
				getView().finishActivity();
			}
			return;
		}

		loading = true;
		if (getView() != null) {
			getView().showProgressIndicator();
		}

		// When true, customerDataSource.load() runs before the fetch starts.
		if (clearCache) {
			customerDataSource.load();
		}

		reachRepository.fetchCustomer(customerId, new Callback<Customer>() {
			@Override
			public void onSuccess(final Customer customer) {
				loading = false;
				// The qualified this is needed because the callback parameter shadows the customer
				// field.
				ProspectDetailsPresenterImpl.this.customer = customer;
				if (getView() != null) {
					getView().hideProgressIndicator();
					getView().onProspectLoaded(customer);
				}
			}
			@Override
			public void onError(final InteractorException error) {
				loading = false;
				if (getView() != null) {
					getView().hideProgressIndicator();
					getView().onProspectLoadingError(error);
				}
			}
		});
	}

	@Override
	public void sendEmail() {
		if (customer != null) {
			// Needs a primary contact from ContactUtils; without one, both email and dial do
			// nothing and tell the view nothing.
			Contact contact = ContactUtils.findPrimaryContact(customer.getContacts());
			if (contact != null && getView() != null) {
				getView().sendEmailTo(
						graphService,
						reachRepository.getSettings().getSession(),
						contact,
						customer.getContacts()
				);
			}
		}
	}

	@Override
	public void dial() {
		if (customer != null) {
			Contact contact = ContactUtils.findPrimaryContact(customer.getContacts());
			if (contact != null && getView() != null) {
				getView().dialTo(PhoneFormatter.format(contact.getPhone()));
			}
		}
	}

	@Override
	public void refreshView() {
		if (loading) {
			if (getView() != null) {
				getView().showProgressIndicator();
			}
		} else {
			if (getView() != null) {
				getView().hideProgressIndicator();
				if (customer != null) {
					getView().onProspectLoaded(customer);
				} else {
					// Not loading and no customer means no load has succeeded, so the view gets a
					// generic InteractorException.
					getView().onProspectLoadingError(new InteractorException());
				}
			}
		}
	}

	@Override
	public Customer getCustomer() {
		return customer;
	}

	@Override
	public void reloadProspect(boolean useCache) {
		// Does nothing before the first successful load, since the id comes from the stored
		// customer.
		if (customer != null) {
			loadProspect(customer.getId(), useCache);
		}
	}

	@Override
	public void createOpportunity() {
		if (customer != null && isViewAttached()) {
			getView().onNewOpportunityShouldBeCreated(customer);
		}
	}

	@Override
	public void scanDocument() {
		if (isViewAttached() && customer != null) {
			getView().openDocumentScanner(customer.getId());
		}
	}

	@Override
	public void addReminder() {
		if (isViewAttached() && customer != null) {
			getView().openAddReminderScreen(customer.getId(), customer.getName());
		}
	}
}
