/*
 * Drives a check-in: each public entry point first checks that a contact exists and that the
 * device is online. It then turns the current position into a street address through a HERE
 * reverse geocode, creates a pending one-hour communication on the server, checks it in at that
 * address, reloads it, stores it in the timeline source and hands it to the view. The steps are
 * asynchronous callbacks chained in that order. Every view call is guarded because the view may
 * detach while a request is in flight, and each failure hides the progress indicator and reports a
 * step-specific error.
 */
package com.galtaro.reachsfa.checkin;

import android.content.Context;

import com.galtaro.reachsfa.R;
import com.galtaro.reachsfa.analytics.AnalyticsTracker;
import com.galtaro.reachsfa.application.ConnectivityChecker;
import com.galtaro.reachsfa.application.Toggle;
import com.galtaro.reachsfa.common.CountryCodes;
import com.galtaro.reachsfa.common.LocationProvider;
import com.galtaro.reachsfa.datasource.timeline.TimelineSource;
import com.galtaro.reachsfa.interactor.base.Callback;
import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.model.Account;
import com.galtaro.reachsfa.model.AccountContacts;
import com.galtaro.reachsfa.model.Address;
import com.galtaro.reachsfa.model.Communication;
import com.galtaro.reachsfa.model.CommunicationRequest;
import com.galtaro.reachsfa.model.CommunicationStatus;
import com.galtaro.reachsfa.model.Contact;
import com.galtaro.reachsfa.model.Customer;
import com.galtaro.reachsfa.model.OpportunityDetails;
import com.galtaro.reachsfa.model.helpers.AddressUtils;
import com.galtaro.reachsfa.model.helpers.ContactUtils;
import com.galtaro.reachsfa.mvp.BasePresenter;
import com.galtaro.reachsfa.network.ReachRepository;
import com.galtaro.reachsfa.screen.reminder.ReminderManager;
import com.here.android.mpa.common.GeoCoordinate;
import com.here.android.mpa.search.ErrorCode;
import com.here.android.mpa.search.Location;
import com.here.android.mpa.search.ResultListener;
import com.here.android.mpa.search.ReverseGeocodeRequest2;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class CheckInPresenterImpl extends BasePresenter<CheckInView> implements CheckInPresenter {
    private final ReachRepository apiService;
    private final Context context;
    private final ConnectivityChecker connectivity;
    /**
     * Gate for AddressUtils.normalizeAddress in the three create methods; only its isEnabled()
     * result is used.
     */
    private final Toggle settings;
    /**
     * Maps country codes longer than two characters through getCountryName before the address is
     * sent.
     */
    private final CountryCodes addressMapper;
    private final LocationProvider locationManager;
    /**
     * Receives the reloaded communication after a successful check-in, so local timeline data
     * includes it.
     */
    private final TimelineSource localRepository;

    public CheckInPresenterImpl(Context context,
                                ReachRepository apiService,
                                ConnectivityChecker connectivity,
                                LocationProvider locationManager,
                                Toggle settings,
                                CountryCodes addressMapper,
                                TimelineSource localRepository) {
        this.apiService = apiService;
        this.connectivity = connectivity;
        this.context = context;
        this.locationManager = locationManager;
        this.settings = settings;
        this.addressMapper = addressMapper;
        this.localRepository = localRepository;
    }


    @Override
    public void checkInWithCustomer(final Customer customer) {
        // The customer's primary contact becomes the single contact id on the new communication;
        // without one, the check-in stops before any location or network work.
        final Contact contact = ContactUtils.findPrimaryContact(customer.getContacts());
        if (contact == null) {
            if (getView() != null) {
                getView().onCheckInErrorNoContact();
            }
        } else if (!connectivity.isConnected()) {
            if (getView() != null) {
                getView().onNoInternetConnection();
            }
        } else {
            // The callback runs only after a successful reverse geocode while a view is attached;
            // on any location failure resolveAddress reports the error itself and this callback
            // never fires.
            resolveAddress(new AddressCallback() {
                @Override
                public void onAddressResolved(Address address) {
                    createWalkInCommunication(customer, contact, address);
                }
            });
        }
    }

    @Override
    public void checkInWithAccount(final Account account, Contact[] contacts) {
        // Unlike the customer path, an account check-in takes its contact from the passed array,
        // using the billing contact rather than a primary one.
        final Contact contact = ContactUtils.findBillingContact(contacts);
        if (contact == null) {
            if (getView() != null) {
                getView().onCheckInErrorNoContact();
            }
        } else if (!connectivity.isConnected()) {
            if (getView() != null) {
                getView().onNoInternetConnection();
            }
        } else {
            resolveAddress(new AddressCallback() {
                @Override
                public void onAddressResolved(Address address) {
                    createAccountCommunication(account, contact, address);
                }
            });
        }
    }

    @Override
    public void checkInWithVisit(final OpportunityDetails visit) {
        // A visit carries its contact directly, so no lookup is done; createVisitCommunication
        // reads this contact again and depends on this check.
        if (visit.getContact() == null) {
            if (getView() != null) {
                getView().onCheckInErrorNoContact();
            }
        } else if (!connectivity.isConnected()) {
            if (getView() != null) {
                getView().onNoInternetConnection();
            }
        } else {
            resolveAddress(new AddressCallback() {
                @Override
                public void onAddressResolved(Address address) {
                    createVisitCommunication(visit, address);
                }
            });
        }
    }

    @Override
    public void checkInWithCommunication(final AccountContacts communication) {
        // Without an account there is nothing to check in against, so a generic failed-check-in
        // error is shown with a null exception; the view must accept null here.
        if (communication.getAccount() == null) {
            if (getView() != null) {
                getView().onCheckInErrorFailedCheckIn(null);
            }
        } else {
            // The billing contact comes from the account's own contacts, and from here on the path
            // is the same as checkInWithAccount.
            final Contact contact = ContactUtils.findBillingContact(communication.getAccount().getContacts());
            if (contact == null) {
                if (getView() != null) {
                    getView().onCheckInErrorNoContact();
                }
            } else if (!connectivity.isConnected()) {
                if (getView() != null) {
                    getView().onNoInternetConnection();
                }
            } else {
                resolveAddress(new AddressCallback() {
                    @Override
                    public void onAddressResolved(Address address) {
                        createAccountCommunication(communication.getAccount(), contact, address);
                    }
                });
            }
        }
    }

    /**
     * Builds a pending communication for the customer that starts now and ends one hour later,
     * with its subject built from the walk_in_visit string and the local start time, then posts it
     * with the default reminder. Example: a start at 14:05 gives an end of 15:05 and a subject
     * carrying 14:05 or 2:05 PM, depending on device settings.
     */
    private void createWalkInCommunication(final Customer customer, final Contact contact, Address address) {
        CommunicationRequest comm = new CommunicationRequest();
        Date dateFrom = new Date();
        comm.resetCommunicationDate(dateFrom);
        // The time format follows the device's 12- or 24-hour setting for this context.
        DateFormat df = android.text.format.DateFormat.getTimeFormat(context);
        Calendar calendarTo = new GregorianCalendar();
        calendarTo.setTime(dateFrom);
        // Adding to HOUR_OF_DAY rolls over the date, so a 23:30 start ends at 00:30 the next day.
        calendarTo.add(Calendar.HOUR_OF_DAY, 1);
        comm.resetCommunicationDate(dateFrom);
        comm.resetCommunicationDateTo(calendarTo.getTime());
        comm.setCustomerId(customer.getId());
        List<Long> contactIds = new ArrayList<>();
        contactIds.add(contact.getId());
        comm.setContactIds(contactIds);
        comm.setSubject(context.getString(R.string.walk_in_visit, df.format(dateFrom)));
        comm.setStatus(CommunicationStatus.PENDING);
        comm.setOutcome("");
        // When the toggle is on, the normalized address replaces the geocoded one and is what gets
        // sent and later passed to finishCheckIn.
        if (settings.isEnabled()) {
            address = AddressUtils.normalizeAddress(address);
        }
        // Codes of one or two characters are kept as they are; anything longer, such as a
        // three-letter code, is replaced by getCountryName, and a null code stays null.
        if (address.getCountryCode() != null && address.getCountryCode().length() > 2) {
            address.setCountryCode(addressMapper.getCountryName(address.getCountryCode()));
        }
        comm.setAddress(address);
        // A final copy is needed because the anonymous callback cannot capture the reassigned
        // parameter.
        final Address addressFinal = address;
        // The default reminder's value goes with the request; the server's id for the new
        // communication comes back in onSuccess.
        apiService.createCommunication(comm, ReminderManager.defaultReminder().getValue(),
                new Callback<Long>() {
                    @Override
                    public void onSuccess(Long communicationId) {
                        if (getView() != null) {
                            finishCheckIn(communicationId, addressFinal);
                        }
                    }

                    @Override
                    public void onError(InteractorException error) {
                        // The analytics event is sent before the view check, so the failure is
                        // counted even when no view is attached.
                        AnalyticsTracker.sendEvent("Visit", "Check-in", "Visit-WalkIn-Failed");
                        if (getView() != null) {
                            getView().hideModalProgressIndicator();
                            getView().onCheckInErrorCreatingCommunication(error);
                        }
                    }
                });
    }

    /**
     * Same request as the walk-in path plus the account id; the contact is the billing contact the
     * caller selected.
     */
    private void createAccountCommunication(final Account account, final Contact contact, Address address) {
        CommunicationRequest comm = new CommunicationRequest();
        Date dateFrom = new Date();
        comm.resetCommunicationDate(dateFrom);
        DateFormat df = android.text.format.DateFormat.getTimeFormat(context);
        Calendar calendarTo = new GregorianCalendar();
        calendarTo.setTime(dateFrom);
        calendarTo.add(Calendar.HOUR_OF_DAY, 1);
        comm.resetCommunicationDate(dateFrom);
        comm.resetCommunicationDateTo(calendarTo.getTime());
        // An account with no customer sends customer id 0.
        comm.setCustomerId(account.getCustomer() != null ? account.getCustomer().getId() : 0);
        List<Long> contactIds = new ArrayList<>();
        contactIds.add(contact.getId());
        comm.setContactIds(contactIds);
        comm.setAccountId(account.getAccountId());
        comm.setSubject(context.getString(R.string.walk_in_visit, df.format(dateFrom)));
        comm.setStatus(CommunicationStatus.PENDING);
        comm.setOutcome("");
        if (settings.isEnabled()) {
            address = AddressUtils.normalizeAddress(address);
        }
        if (address.getCountryCode() != null && address.getCountryCode().length() > 2) {
            address.setCountryCode(addressMapper.getCountryName(address.getCountryCode()));
        }
        comm.setAddress(address);
        final Address addressFinal = address;
        apiService.createCommunication(comm, ReminderManager.defaultReminder().getValue(),
                new Callback<Long>() {
                    @Override
                    public void onSuccess(Long communicationId) {
                        if (getView() != null) {
                            finishCheckIn(communicationId, addressFinal);
                        }
                    }

                    @Override
                    public void onError(InteractorException error) {
                        AnalyticsTracker.sendEvent("Visit", "Check-in", "Visit-WalkIn-Failed");
                        if (getView() != null) {
                            getView().hideModalProgressIndicator();
                            getView().onCheckInErrorCreatingCommunication(error);
                        }
                    }
                });
    }

    /**
     * Builds the request from an opportunity: its id, its contact, and customer and account ids
     * that fall back to 0 when the visit lacks them. Example: a visit with an account but no
     * customer sends customer id 0 and the account's id.
     */
    private void createVisitCommunication(final OpportunityDetails visit, Address address) {
        CommunicationRequest comm = new CommunicationRequest();
        Date dateFrom = new Date();
        comm.resetCommunicationDate(dateFrom);
        DateFormat df = android.text.format.DateFormat.getTimeFormat(context);
        Calendar calendarTo = new GregorianCalendar();
        calendarTo.setTime(dateFrom);
        calendarTo.add(Calendar.HOUR_OF_DAY, 1);
        comm.resetCommunicationDate(dateFrom);
        comm.setOpportunityId(visit.getId());
        comm.resetCommunicationDateTo(calendarTo.getTime());
        comm.setCustomerId(visit.getCustomer() != null ? visit.getCustomer().getId() : 0);
        List<Long> contactIds = new ArrayList<>();
        // The contact is dereferenced without a check; checkInWithVisit ensured it was non-null
        // before the address lookup started.
        contactIds.add(visit.getContact().getId());
        comm.setContactIds(contactIds);
        comm.setAccountId(visit.getAccount() != null ? visit.getAccount().getAccountId() : 0);
        comm.setSubject(context.getString(R.string.walk_in_visit, df.format(dateFrom)));
        comm.setStatus(CommunicationStatus.PENDING);
        comm.setOutcome("");
        if (settings.isEnabled()) {
            address = AddressUtils.normalizeAddress(address);
        }
        if (address.getCountryCode() != null && address.getCountryCode().length() > 2) {
            address.setCountryCode(addressMapper.getCountryName(address.getCountryCode()));
        }
        comm.setAddress(address);
        final Address addressFinal = address;
        apiService.createCommunication(comm, ReminderManager.defaultReminder().getValue(),
                new Callback<Long>() {
                    @Override
                    public void onSuccess(Long communicationId) {
                        if (getView() != null) {
                            finishCheckIn(communicationId, addressFinal);
                        }
                    }

                    @Override
                    public void onError(InteractorException error) {
                        AnalyticsTracker.sendEvent("Visit", "Check-in", "Visit-WalkIn-Failed");
                        if (getView() != null) {
                            getView().hideModalProgressIndicator();
                            getView().onCheckInErrorCreatingCommunication(error);
                        }
                    }
                });
    }

    /**
     * Second and third server steps: records the check-in with the address coordinates and
     * formatted text, then fetches the full communication so that the view and the timeline source
     * get the server's version. The progress indicator stays up through both calls and is hidden
     * only after startCheckIn or on an error.
     */
    private void finishCheckIn(final long communicationId, final Address address) {
        apiService.checkInCommunication(communicationId, address.getLatitude(), address.getLongitude(),
                AddressUtils.formatAddress(address), new Callback<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        if (getView() != null) {
                            apiService.getCommunication(communicationId,
                                    new Callback<Communication>() {
                                        @Override
                                        public void onSuccess(final Communication communication) {
                                            // The local update and the success event run even if
                                            // the view detached during this fetch; only the view
                                            // calls below are guarded.
                                            localRepository.updateCommunication(communication);
                                            AnalyticsTracker.sendEvent("Visit", "Check-in", "Visit-WalkIn-Succeeded");
                                            if (getView() != null) {
                                                // startCheckIn receives the address that was sent,
                                                // including any normalization and country-code
                                                // mapping.
                                                getView().startCheckIn(communication, address);
                                                getView().hideModalProgressIndicator();
                                            }
                                        }

                                        @Override
                                        public void onError(InteractorException error) {
                                            AnalyticsTracker.sendEvent("Visit", "Check-in", "Visit-WalkIn-Failed");
                                            if (getView() != null) {
                                                getView().hideModalProgressIndicator();
                                                // This error differs from the failed check-in below:
                                                // the check-in was recorded on the server, but
                                                // reloading the communication failed.
                                                getView().onCheckInErrorGettingCommunication(error);
                                            }
                                        }
                                    });
                        }
                    }

                    @Override
                    public void onError(InteractorException error) {
                        AnalyticsTracker.sendEvent("Visit", "Check-in", "Visit-WalkIn-Failed");
                        if (getView() != null) {
                            getView().hideModalProgressIndicator();
                            getView().onCheckInErrorFailedCheckIn(error);
                        }
                    }
                });
    }

    /**
     * First step shared by every check-in: turns the last known position into an Address and hands
     * it to the callback. The provider status is checked in a fixed order (initializing, missing
     * permissions, failed initialization); only another status with location enabled and a valid
     * fix reaches the geocode request. Each early exit shows its own message and never calls the
     * callback.
     */
    private void resolveAddress(final AddressCallback callback) {
        if (locationManager.getStatus() == LocationProvider.InitStatus.INITIALIZING) {
            if (getView() != null) {
                getView().checkInShowMessageAboutHereMapsInitializing();
            }
        } else if (locationManager.getStatus() == LocationProvider.InitStatus.NO_REQUIRED_PERMISSIONS) {
            if (getView() != null) {
                getView().checkInShowMessageAboutNoPermissions();
            }
        } else if (locationManager.getStatus() == LocationProvider.InitStatus.INITIALIZATION_FAILED) {
            if (getView() != null) {
                getView().checkInShowMessageAboutHereMapsInitializationError();
            }
        } else {
            // Location services being off has its own message, distinct from a missing or invalid
            // fix.
            if (!locationManager.isLocationEnabled()) {
                if (getView() != null) {
                    getView().onNoLocationEnabled();
                }
            } else {
                final GeoCoordinate coordinate = locationManager.getLastLocation();
                // A null fix, or one whose isValid() is false, ends the check-in with
                // onPositionIsIncorrect.
                if (coordinate == null || !coordinate.isValid()) {
                    if (getView() != null) {
                        getView().hideModalProgressIndicator();
                        getView().onPositionIsIncorrect();
                    }
                } else {
                    if (getView() != null) {
                        // Shown before the request starts; every later failure path hides it, and
                        // the success path hides it after startCheckIn.
                        getView().showModalProgressIndicator();
                    }
                    //request reverse geocode
                    ReverseGeocodeRequest2 request = new ReverseGeocodeRequest2(coordinate);
                    // The request reports in two ways: the returned ErrorCode, checked below, and
                    // the later onCompleted call carrying the result.
                    ErrorCode error = request.execute(new ResultListener<Location>() {
                        @Override
                        public void onCompleted(Location location, ErrorCode error) {
                            if (getView() != null) {
                                // An address is built only when the error is NONE and both the
                                // location and its address exist; its coordinates are the device
                                // fix, not the geocoded location's.
                                if (error == ErrorCode.NONE && location != null && location.getAddress() != null) {
                                    Address a = AddressUtils.fromHereAddress(coordinate.getLatitude(), coordinate.getLongitude(), location.getAddress());
                                    callback.onAddressResolved(a);
                                } else {
                                    getView().hideModalProgressIndicator();
                                    getView().checkInShowMessageAboutDeterminingAddressFailed();
                                }
                            }
                        }
                    });
                    // A non-NONE return is reported with the same address-failure message that
                    // onCompleted uses.
                    if (error != ErrorCode.NONE) {
                        if (getView() != null) {
                            getView().hideModalProgressIndicator();
                            getView().checkInShowMessageAboutDeterminingAddressFailed();
                        }
                    }
                }
            }
        }
    }

    /**
     * Continuation that carries the resolved address from resolveAddress to one of the create
     * methods.
     */
    private interface AddressCallback {
        void onAddressResolved(Address address);
    }
}
