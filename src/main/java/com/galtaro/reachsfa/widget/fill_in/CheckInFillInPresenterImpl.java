/*
 * Drives the check-in fill-in view from the check-in record kept in the preferences store: it
 * pushes that record to the view on attach, saves outcome and check-in edits back to the store,
 * and asks the item cache whether the check-in's opportunity must be edited. Its main flow updates
 * a contact's address. The stored check-in's related-to type chooses an account or a customer
 * lookup, a billing or primary contact is picked from the linked contacts, and the repository
 * saves that contact's address. The addressUpdating flag and a delayed task that hides the success
 * alert are the state shared across these asynchronous callbacks.
 */
package com.galtaro.reachsfa.widget.fill_in;

import android.os.Handler;

import com.galtaro.reachsfa.analytics.AnalyticsTracker;
import com.galtaro.reachsfa.application.ConnectivityChecker;
import com.galtaro.reachsfa.datasource.cache.ItemCache;
import com.galtaro.reachsfa.datasource.customer.CustomerDataSource;
import com.galtaro.reachsfa.interactor.InteractorCallback;
import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.interactor.communication.UpdateContact;
import com.galtaro.reachsfa.model.Account;
import com.galtaro.reachsfa.model.Contact;
import com.galtaro.reachsfa.model.Customer;
import com.galtaro.reachsfa.model.helpers.ContactUtils;
import com.galtaro.reachsfa.mvp.BasePresenter;
import com.galtaro.reachsfa.network.ReachRepository;
import com.galtaro.reachsfa.preferences.PreferencesStore;
import com.galtaro.reachsfa.screen.relatedto.RelatedToType;
import com.galtaro.reachsfa.screen.visit_details.outcome.OutcomeChangedEvent;
import com.galtaro.reachsfa.widget.CheckInItem;

import org.greenrobot.eventbus.EventBus;

class CheckInFillInPresenterImpl extends BasePresenter<CheckInFillInView> implements CheckInFillInPresenter {

    /**
     * Created with no looper argument, so it posts to the looper of the thread that builds the
     * presenter; in this class it only ever runs hideAlertTask.
     */
    private final Handler handler = new Handler();
    /**
     * Posted 3000 ms after a successful save to hide the success alert; it skips the call when no
     * view is attached by the time it runs.
     */
    private final Runnable hideAlertTask = new Runnable() {
        @Override public void run() {
            if (getView() != null) {
                getView().hideLocationAlert();
            }
        }
    };

    /**
     * Holds the current check-in; methods that need it read it from here on each call instead of
     * keeping a copy, so changes saved elsewhere are seen.
     */
    private final PreferencesStore checkInStore;
    /**
     * Saves the chosen contact's address in saveContactAddress.
     */
    private final ReachRepository addressUpdater;

    /**
     * Decides, from the check-in start time, whether the opportunity needs editing.
     */
    private final ItemCache opportunityLoader;
    /**
     * Loads the account or customer together with its linked contacts for the address update.
     */
    private final CustomerDataSource contactDataSource;
    /**
     * True from the moment an update starts until the save call reports success or error, or
     * until the contact lookup fails or finds no contact.
     */
    private boolean addressUpdating = false;

    CheckInFillInPresenterImpl(PreferencesStore checkInStore,
                           ReachRepository addressUpdater,
                           ConnectivityChecker connectivityChecker,
                           ItemCache opportunityLoader,
                           CustomerDataSource contactDataSource) {
        super();
        this.checkInStore = checkInStore;
        this.addressUpdater = addressUpdater;
        this.opportunityLoader = opportunityLoader;
        this.contactDataSource = contactDataSource;
    }

    @Override
    public void attachView(CheckInFillInView view) {
        super.attachView(view);

        // Pushes the stored check-in to the view as soon as it attaches; with nothing stored the
        // view gets no data call.
        CheckInItem checkInItem = checkInStore.getCheckInInfo();
        if (checkInItem != null) {
            getView().onDataLoaded(checkInItem);
        }
    }

    @Override
    public void detachView() {
        // Drops a pending hide of the success alert before the view goes, so the handler does not
        // hold the runnable past detach.
        handler.removeCallbacks(hideAlertTask);
        super.detachView();
    }

    @Override
    public void onLocationUpdateRequested() {
        // Only the first request is tracked; onLocationRetryRequested starts the same update
        // without sending an event.
        AnalyticsTracker.sendEvent("Contact", "UpdateAddress", "Update-Contact-Address-CheckIn-Yes");
        updateContactAddress();
    }

    @Override
    public void onLocationRetryRequested() {
        updateContactAddress();
    }

    @Override
    public void editOpportunity(final CheckInItem checkInItem) {
        // Keyed by the check-in start time; each callback reaches the view only while one is
        // attached, and the result hands the same checkInItem back so the view knows which
        // check-in to edit.
        opportunityLoader.checkItem(checkInItem.getStartTime(), new ItemCache.ToggleCallback() {
            @Override
            public void onLoading() {
                if (getView() != null) {
                    getView().showProgressIndicator();
                }
            }

            @Override
            public void onFinished() {
                if (getView() != null) {
                    getView().hideProgressIndicator();
                }
            }

            @Override
            public void onResult(boolean needToBeEdited) {
                if (getView() != null) {
                    getView().onOpportunityShouldBeEdited(needToBeEdited, checkInItem);
                }
            }

            @Override
            public void onError(InteractorException exception) {
                if (getView() != null) {
                    getView().onOpportunityLoadingFailed(exception);
                }
            }
        });
    }

    private void updateContactAddress() {
        // Set before any lookup so isUpdatingLocation reports true while the asynchronous calls
        // run; each failure and completion path below clears it again.
        addressUpdating = true;
        final CheckInItem checkInItem = checkInStore.getCheckInInfo();
        // With no stored check-in there is nothing to update, so the view gets a communication
        // error and the flag is cleared at once.
        if (checkInItem == null) {
            addressUpdating = false;
            if (getView() != null) {
                getView().showLocationUpdatingError(new UpdateContact.UpdateContactException(UpdateContact.UpdateContactException.ErrorType.UPDATING_COMMUNICATION_ERROR));
            }
            return;
        }
        // An account check-in looks up the account by its order index and uses its billing
        // contact; any other related-to type looks up a customer and uses its primary contact.
        if (checkInItem.getRelatedTo() == RelatedToType.ACCOUNT) {
            contactDataSource.getContact(checkInItem.getOrderIndex(), new CustomerDataSource.LoadCallback<Account>() {
                @Override
                public void onLoaded(Account account, Contact[] linkedContacts) {
                    // A null contact array and an array with no billing contact both end in a
                    // NO_MAIN_CONTACT error; only a found contact goes on to the save, whose
                    // callbacks then clear the flag.
                    if (linkedContacts != null) {
                        Contact contact = ContactUtils.findBillingContact(linkedContacts);
                        if (contact != null) {
                            saveContactAddress(checkInItem, contact);
                            return;
                        }
                    }
                    addressUpdating = false;
                    if (isViewAttached()) {
                        getView().showLocationUpdatingError(new UpdateContact.UpdateContactException(UpdateContact.UpdateContactException.ErrorType.NO_MAIN_CONTACT));
                    }
                }

                @Override
                public void onError(InteractorException exception) {
                    addressUpdating = false;
                    if (isViewAttached()) {
                        getView().showLocationUpdatingError(exception);
                    }
                }
            });
        } else {
            contactDataSource.getCustomer(checkInItem.getOrderIndex(), new CustomerDataSource.LoadCallback<Customer>() {

                @Override
                public void onLoaded(Customer item, Contact[] linkedContacts) {
                    // Same handling as the account branch, except that the primary contact is
                    // chosen.
                    if (linkedContacts != null) {
                        Contact contact = ContactUtils.findPrimaryContact(linkedContacts);
                        if (contact != null) {
                            saveContactAddress(checkInItem, contact);
                            return;
                        }
                    }
                    addressUpdating = false;
                    if (isViewAttached()) {
                        getView().showLocationUpdatingError(new UpdateContact.UpdateContactException(UpdateContact.UpdateContactException.ErrorType.NO_MAIN_CONTACT));
                    }
                }

                @Override
                public void onError(InteractorException exception) {
                    addressUpdating = false;
                    if (isViewAttached()) {
                        getView().showLocationUpdatingError(exception);
                    }
                }
            });
        }
    }

    private void saveContactAddress(final CheckInItem checkInItem, Contact contact) {
        // The repository saves the captured checkInItem, but on success the store is read again so
        // changes made to the stored check-in during the call are kept.
        addressUpdater.updateContactAddress(checkInItem, contact, new InteractorCallback<Long>() {
            @Override
            public void onSuccess(Long object) {
                addressUpdating = false;
                AnalyticsTracker.sendEvent("Contact", "UpdateAddress", "Update-Contact-Address-CheckIn-Succeeded");
                CheckInItem currentCheckInItem = checkInStore.getCheckInInfo();
                // The stored check-in may have been cleared while the save ran; then only the
                // alert is shown.
                if (currentCheckInItem != null) {
                    // the target address is now the stored one
                    currentCheckInItem.setAddress(currentCheckInItem.getTargetAddress());
                    checkInStore.setCheckInInfo(currentCheckInItem);
                }
                if (getView() != null) {
                    getView().showLocationUpdatedAlert();
                    // The hide is posted only when a view was there to show the alert; detachView
                    // cancels it if the view leaves first.
                    handler.postDelayed(hideAlertTask, 3000);
                }
            }

            @Override
            public void onError(InteractorException exception) {
                addressUpdating = false;
                AnalyticsTracker.sendEvent("Contact", "UpdateAddress", "Update-Contact-Address-CheckIn-Failed");
                if (getView() != null) {
                    getView().showLocationUpdatingError(exception);
                }
            }
        });
    }

    @Override
    public boolean isUpdatingLocation() {
        // Reports whether an address update is between its start and its final callback.
        return addressUpdating;
    }

    @Override
    public void saveOutcome(String outcome) {
        // Does nothing when no check-in is stored; otherwise the outcome is persisted before it is
        // announced on the default EventBus with the visit id, so subscribers that read the store
        // see the new value.
        CheckInItem checkInItem = checkInStore.getCheckInInfo();
        if (checkInItem != null) {
            checkInItem.setOutcome(outcome);
            checkInStore.setCheckInInfo(checkInItem);
            EventBus.getDefault().post(new OutcomeChangedEvent(checkInItem.getVisitId(), outcome));
        }
    }

    @Override
    public void saveCheckInInfo(CheckInItem checkInItem) {
        // Replaces the stored check-in as a whole with the given one.
        checkInStore.setCheckInInfo(checkInItem);
    }

    /**
     * Does nothing when no check-in is stored.
     */
    @Override
    public void onLocationUpdateDeclined() {
        CheckInItem checkInItem = checkInStore.getCheckInInfo();
        if (checkInItem == null) {
            return;
        }
        // keep the current address as the target
        checkInItem.setTargetAddress(checkInItem.getAddress());
        checkInStore.setCheckInInfo(checkInItem);
    }
}
