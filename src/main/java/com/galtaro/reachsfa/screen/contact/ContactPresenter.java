/*
 * Presenter for a contact details screen that holds the current contact, loads it from the
 * repository by id, asks the view to send email, and sends address changes. Loads and updates run
 * through callbacks. Each callback writes back into the shared contact and address fields, then
 * notifies the view only if one is attached. updateAddress(Address) only stores the new address;
 * resume() is what sends it, so a caller sets the address and then resumes. The loading flag lets
 * resume() show the progress indicator again while a load is still running.
 */
package com.galtaro.reachsfa.screen.contact;

import com.galtaro.reachsfa.application.ConnectivityChecker;
import com.galtaro.reachsfa.common.CountryCodes;
import com.galtaro.reachsfa.datasource.customer.CustomerDataSource;
import com.galtaro.reachsfa.interactor.base.Callback;
import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.model.Address;
import com.galtaro.reachsfa.model.Contact;
import com.galtaro.reachsfa.model.ContactResponse;
import com.galtaro.reachsfa.mvp.BasePresenter;
import com.galtaro.reachsfa.network.ReachRepository;
import com.galtaro.reachsfa.network.azure.graph.GraphService;

class ContactPresenter extends BasePresenter<ContactView> implements ContactDetailsPresenter {
	private final ReachRepository apiManager;
	private final ConnectivityChecker connectionChecker;
	private final CountryCodes countryCodesHelper;
	private final CustomerDataSource contactDataSource;
	private final GraphService graphClient;
	/**
	 * Last given or loaded contact. It is replaced by loadContact and by a successful fetch, and
	 * it is read on resume, on email and when building the address request.
	 */
	private Contact contact;
	/**
	 * Address waiting to be sent. While it is non-null, resume() sends it instead of redisplaying
	 * the contact, and it is cleared only after the server reports success.
	 */
	private Address address;
	/**
	 * Volatile so a value written by a callback is seen by resume() whichever thread runs either
	 * of them.
	 */
	private volatile boolean loading;

	ContactPresenter(ReachRepository apiManager, ConnectivityChecker connectionChecker,
		CountryCodes countryCodesHelper, CustomerDataSource contactDataSource,
		GraphService graphClient) {
		this.apiManager = apiManager;
		this.connectionChecker = connectionChecker;
		this.countryCodesHelper = countryCodesHelper;
		this.contactDataSource = contactDataSource;
		this.graphClient = graphClient;
	}

	@Override public void loadContact(Contact contact) {
		this.contact = contact;
	}

	/**
	 * Shows the no-connection message only when offline and a view is attached. Otherwise it shows
	 * progress, marks loading, and fetches either by customer and contact id or by contact id
	 * alone, with both paths sharing one callback.
	 */
	@Override public void loadContactById(long customerId, long contactId, boolean useCustomer) {
		if (!connectionChecker.isConnected() && getView() != null) {
			getView().onNoInternetConnection();
		} else {
			if (getView() != null) {
				getView().showProgressIndicator();
			}

			loading = true;

			// Both outcomes clear loading first, so resume() stops re-showing progress even if no
			// view was attached when the result came in.
			Callback<Contact> loadByCustomerIdResultCallback = new Callback<Contact>() {
				@Override public void onSuccess(Contact contact) {
					loading = false;
					ContactPresenter.this.contact = contact;
					if (getView() != null) {
						getView().hideProgressIndicator();
						getView().onContactLoaded(contact);
					}
				}

				@Override public void onError(InteractorException error) {
					loading = false;
					if (getView() != null) {
						getView().hideProgressIndicator();
						getView().onContactLoadingFailed(error);
					}
				}
			};

			if (useCustomer) {
				apiManager.fetchContact(customerId, contactId, loadByCustomerIdResultCallback);
			} else {
				apiManager.fetchContactById(contactId, loadByCustomerIdResultCallback);
			}
		}
	}

	/**
	 * Does nothing without a contact, an email address or an attached view. The view receives the
	 * Graph client and the identity from the repository settings to send with.
	 */
	@Override public void sendEmail() {
		if (contact != null && contact.getEmailAddress() != null && isViewAttached()) {
			getView().onSendEmail(graphClient, apiManager.getSettings().getIdentity(), contact);
		}
	}

	/**
	 * Picks one action in priority order: show progress again for a load in flight, else send a
	 * pending address, else redisplay the contact, else report failure with a generic exception.
	 */
	@Override public void resume() {
		if (loading) {
			if (getView() != null) {
				getView().showProgressIndicator();
			}
		} else if (address != null) {
			// a pending address change is sent once the view is back
			updateAddress();
		} else if (getView() != null) {
			if (contact != null) {
				getView().onContactLoaded(contact);
			} else {
				getView().onContactLoadingFailed(new InteractorException("Fatal error"));
			}
		}
	}

	@Override public void updateAddress(Address address) {
		// Codes of three or more characters are replaced by the helper's two-letter code; two-letter
		// codes and null are kept as given.
		if (address.getCountryCode() != null && address.getCountryCode().length() > 2) {
			address.setCountryCode(countryCodesHelper.getCountryName(address.getCountryCode()));
		}

		this.address = address;
	}

	/**
	 * Sends the pending address inside a ContactResponse built from the current contact. When
	 * offline it only tells the view, and the address stays pending for a later resume.
	 */
	private void updateAddress() {
		if (!connectionChecker.isConnected()) {
			if (getView() != null) {
				getView().onNoInternetConnection();
			}
		} else {
			ContactResponse request = new ContactResponse(contact, address);
			if (getView() != null) {
				getView().showProgressIndicator();
			}

			apiManager.updateContactAddress(contact.getId(), request, new Callback<Long>() {
				@Override public void onSuccess(Long result) {
					// A positive result means success: the contact takes the new address, the
					// pending one is dropped and the customer data is reloaded. Zero or a negative
					// result is reported as a wrong contact id.
					if (result > 0L) {
						contact.setAddress(address);
						address = null;
						clearCache();
						if (getView() != null) {
							getView().hideProgressIndicator();
							getView().onAddressUpdated();
							getView().onContactLoaded(contact);
						}
					} else if (getView() != null) {
						getView().hideProgressIndicator();
						getView().onAddressUpdatingError(
							new InteractorException("Unexpected error - Incorrect contact id"));
					}
				}

				// On error the address field is left set, so the next resume() tries to send it
				// again.
				@Override public void onError(InteractorException error) {
					if (getView() != null) {
						getView().hideProgressIndicator();
						getView().onAddressUpdatingError(error);
					}
				}
			});
		}
	}

	/**
	 * Runs after a successful update so the customer data source loads again and picks up the
	 * changed address.
	 */
	private void clearCache() {
		contactDataSource.load();
	}
}
