/*
 * Drives the visit-details screen for one communication (a visit). It fetches the visit from the
 * repository, keeps it in a field and pushes results to the attached view, and each callback
 * checks for a view again because the view may detach while a request is running.
 * setCommunicationId must be called before any load. attachView registers this presenter with the
 * event bus and the location provider, and detachView undoes both. Check-in and map-address
 * loading first check the location provider's init status, then reverse geocode a coordinate.
 * Edits (attendees, address, opportunity, cancel, complete) check connectivity, call the
 * repository, and on success either patch the cached visit or reload it.
 */
package com.galtaro.reachsfa.screen.visit_details;

import com.galtaro.reachsfa.application.ConnectivityChecker;
import com.galtaro.reachsfa.common.CountryCodes;
import com.galtaro.reachsfa.common.LocationProvider;
import com.galtaro.reachsfa.datasource.cache.ItemCache;
import com.galtaro.reachsfa.datasource.timeline.TimelineSource;
import com.galtaro.reachsfa.interactor.InteractorCallback;
import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.model.Address;
import com.galtaro.reachsfa.model.Communication;
import com.galtaro.reachsfa.model.CommunicationStatus;
import com.galtaro.reachsfa.model.Contact;
import com.galtaro.reachsfa.model.helpers.AddressUtils;
import com.galtaro.reachsfa.mvp.BasePresenter;
import com.galtaro.reachsfa.network.ReachRepository;
import com.galtaro.reachsfa.network.azure.graph.GraphService;
import com.galtaro.reachsfa.preferences.PreferencesStore;
import com.galtaro.reachsfa.screen.relatedto.RelatedToType;
import com.galtaro.reachsfa.screen.visit_details.outcome.OutcomeChangedEvent;
import com.galtaro.reachsfa.widget.CheckInItem;
import com.galtaro.reachsfa.widget.VisitIdEvent;
import com.here.android.mpa.common.GeoCoordinate;
import com.here.android.mpa.search.Location;
import com.here.android.mpa.search.ResultListener;
import com.here.android.mpa.search.ReverseGeocodeRequest2;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as presenter and also as location listener, so that a successful location-provider
 * initialization can retry loading the map address.
 */
public class VisitDetailsPresenterImpl extends BasePresenter<VisitDetailsView>
        implements VisitDetailsPresenter, LocationProvider.LocationListener {

    private final ReachRepository visitService;
    private final LocationProvider locationTracker;
    private final ConnectivityChecker networkStatus;
    private final TimelineSource communicationLocalStore;
    private final PreferencesStore lastVisitStore;
    private final CountryCodes addressFormatter;
    private final ItemCache opportunityDataSource;
    private final GraphService azureGraphClient;
    /**
     * Id of the visit being shown, set through setCommunicationId. Event-bus events are compared
     * against it, so only events for this visit trigger work. loadCommunication rejects values
     * below 1.
     */
    private long communicationId;
    /**
     * Last loaded copy of the visit. It is null until the first successful load and again after
     * refreshCommunication clears it. Most actions read or change this object in place.
     */
    private Communication communication;

    /*package*/ VisitDetailsPresenterImpl(ReachRepository visitService, LocationProvider locationTracker, ConnectivityChecker networkStatus,
                                          PreferencesStore lastVisitStore, CountryCodes addressFormatter, ItemCache opportunityDataSource,
                                          TimelineSource communicationLocalStore, GraphService azureGraphService) {
        this.visitService = visitService;
        this.locationTracker = locationTracker;
        this.networkStatus = networkStatus;
        this.lastVisitStore = lastVisitStore;
        this.addressFormatter = addressFormatter;
        this.opportunityDataSource = opportunityDataSource;
        this.communicationLocalStore = communicationLocalStore;
        this.azureGraphClient = azureGraphService;
    }

    @Override
    public void attachView(VisitDetailsView view) {
        super.attachView(view);

        // The guard is needed because attachView can run more than once for the same presenter,
        // and the event bus throws when the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        locationTracker.addListener(this);
        // The listener is added before initialization so the initialized or failed callback
        // reaches this presenter.
        locationTracker.initialize();
    }

    @Override
    public void detachView() {
        // The listener is removed first so that location callbacks stop reaching this presenter
        // once the view is gone.
        locationTracker.removeListener(this);

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.detachView();
    }

    /**
     * Delivered on the main thread. An event carrying this visit's id forces a fresh network load,
     * without marking the address on the map.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(VisitIdEvent event) {
        if (event.getVisitId() == communicationId) {
            loadCommunication(communicationId, false);
        }
    }

    @Override
    public void setCommunicationId(long communicationId) {
        this.communicationId = communicationId;
    }

    @Override
    public void reloadCommunication() {
        // Fetches only when nothing is cached. Otherwise it re-renders the cached copy without a
        // network call; refreshCommunication is the way to force a fetch.
        if (communication == null) {
            loadCommunication(communicationId, false);
        } else {
            if (getView() != null) {
                getView().hideProgressIndicator();
                getView().onCommunicationLoaded(communication, false);
            }
        }
    }

    /**
     * Checks run in order: an id below 1 is reported as an error, then an offline state is
     * reported, and only then is the request sent. setAddressAsMarker reaches the view unchanged.
     */
    private void loadCommunication(final long communicationId, final boolean setAddressAsMarker) {
        if (communicationId < 1) {
            if (getView() != null) {
                getView().onErrorLoadingCommunication(new InteractorException("Incorrect communication id"));
            }
        } else if (!networkStatus.isConnected()) {
            if (getView() != null) {
                getView().onNoInternetConnection();
            }
        } else {
            if (getView() != null) {
                getView().showProgressIndicator();
            }

            visitService.getCommunication(communicationId, new InteractorCallback<Communication>() {
                @Override
                public void onSuccess(final Communication communication) {
                    // The fetched copy is written to the local timeline store before the field is
                    // replaced, so local lists hold the same data the screen shows.
                    communicationLocalStore.updateCommunication(communication);

                    // The qualified this is required because the callback parameter shadows the
                    // field.
                    VisitDetailsPresenterImpl.this.communication = communication;
                    if (getView() != null) {
                        getView().onCommunicationLoaded(communication, setAddressAsMarker);
                        getView().hideProgressIndicator();
                    }
                }

                @Override
                public void onError(InteractorException exception) {
                    if (getView() != null) {
                        getView().onErrorLoadingCommunication(exception);
                        getView().hideProgressIndicator();
                    }
                }
            });
        }
    }

    //region Load address for map
    private void reverseGeocodeForMap(final double latitude, final double longitude) {
        GeoCoordinate coordinate = new GeoCoordinate(latitude, longitude);
        ReverseGeocodeRequest2 request = new ReverseGeocodeRequest2(coordinate);
        // execute returns a status immediately; the listener runs later with the result.
        com.here.android.mpa.search.ErrorCode errorCode = request.execute(new ResultListener() {
            @Override
            public void onCompleted(Object o, com.here.android.mpa.search.ErrorCode errorCode) {
                handleResult((Location) o, errorCode);
            }

            // The address is built with the coordinate that was passed in, not with one taken from
            // the result.
            public void handleResult(Location location, com.here.android.mpa.search.ErrorCode errorCode) {
                if (getView() == null) {
                    return;
                }

                if (errorCode == com.here.android.mpa.search.ErrorCode.NONE) {
                    if (location == null || location.getAddress() == null) {
                        getView().onAddressForMapLoadedWithError(VisitDetailsView.AddressLoadError.GENERAL_ERROR);
                    } else {
                        com.galtaro.reachsfa.model.Address address = AddressUtils.fromHereAddress(latitude, longitude, location.getAddress());
                        String formattedAddress = AddressUtils.formatAddress(address);
                        getView().onAddressForMapLoaded(formattedAddress);
                    }
                } else {
                    getView().onAddressForMapLoadedWithError(VisitDetailsView.AddressLoadError.GENERAL_ERROR);
                }
            }
        });
        // Covers the case where execute itself refuses the request, which the listener does not
        // cover.
        if (errorCode != com.here.android.mpa.search.ErrorCode.NONE) {
            if (getView() != null) {
                getView().onAddressForMapLoadedWithError(VisitDetailsView.AddressLoadError.GENERAL_ERROR);
            }
        }
    }

    @Override
    public void loadAddressForMap(double latitude, double longitude) {
        // A stored address that has a city is shown directly and skips geocoding. For example, a
        // visit saved with a city never queries the location provider here.
        if (communication.getAddress() != null && communication.getAddress().getCity() != null) {
            if (getView() != null) {
                getView().onAddressForMapLoaded(AddressUtils.formatAddress(communication.getAddress()));
            }
        } else {
            // Otherwise the provider's init status picks the error: initializing, missing
            // permissions and failed initialization each map to their own AddressLoadError. Any
            // other status goes on to reverse geocoding.
            if (locationTracker.getStatus() == LocationProvider.InitStatus.INITIALIZING) {
                if (getView() != null) {
                    getView().onAddressForMapLoadedWithError(VisitDetailsView.AddressLoadError.GETTING_ADDRESS);
                }
            } else if (locationTracker.getStatus() == LocationProvider.InitStatus.NO_REQUIRED_PERMISSIONS) {
                if (getView() != null) {
                    getView().onAddressForMapLoadedWithError(VisitDetailsView.AddressLoadError.NO_PERMISSIONS);
                }
            } else if (locationTracker.getStatus() == LocationProvider.InitStatus.INITIALIZATION_FAILED) {
                if (getView() != null) {
                    getView().onAddressForMapLoadedWithError(VisitDetailsView.AddressLoadError.HERE_MAPS_NOT_INITIALIZED);
                }
            } else {
                reverseGeocodeForMap(latitude, longitude);
            }
        }
    }
    //endregion

    //region Check in
    @Override
    public void checkIn() {
        if (!networkStatus.isConnected() && getView() != null) {
            getView().onNoInternetConnection();
        } else {
            if (locationTracker.getStatus() == LocationProvider.InitStatus.INITIALIZING) {
                if (getView() != null) {
                    getView().checkInShowMessageAboutHereMapsInitializing();
                }
            } else if (locationTracker.getStatus() == LocationProvider.InitStatus.NO_REQUIRED_PERMISSIONS) {
                if (getView() != null) {
                    getView().checkInShowMessageAboutNoPermissions();
                }
            } else if (locationTracker.getStatus() == LocationProvider.InitStatus.INITIALIZATION_FAILED) {
                if (getView() != null) {
                    getView().checkInShowMessageAboutHereMapsInitializationError();
                }
            } else {
                if (!locationTracker.isLocationEnabled()) {
                    if (getView() != null) {
                        getView().onNoLocationManager();
                    }
                } else {
                    // Last fix known to the provider. It can be null when no fix has arrived yet,
                    // which is handled as an address failure.
                    final GeoCoordinate position = locationTracker.getLastLocation();
                    if (communication == null || position == null) {
                        if (getView() != null) {
                            getView().hideProgressIndicator();
                            getView().checkInShowMessageAboutDeterminingAddressFailed();
                        }
                    } else {
                        if (!position.isValid()) {
                            if (getView() != null) {
                                getView().onPositionIsIncorrect();
                            }
                        } else {
                            if (getView() != null) {
                                // The progress indicator shown here stays up until the check-in
                                // chain succeeds or one of the failure branches below hides it.
                                getView().showProgressIndicator();
                            }

                            ReverseGeocodeRequest2 request = new ReverseGeocodeRequest2(position);
                            com.here.android.mpa.search.ErrorCode errorCode = request.execute(new ResultListener() {
                                @Override
                                public void onCompleted(Object o, com.here.android.mpa.search.ErrorCode errorCode) {
                                    handleResult((Location) o, errorCode);
                                }

                                public void handleResult(Location location, com.here.android.mpa.search.ErrorCode errorCode) {
                                    if (getView() == null) {
                                        return;
                                    }

                                    if (errorCode == com.here.android.mpa.search.ErrorCode.NONE) {
                                        if (location == null || location.getAddress() == null) {
                                            getView().hideProgressIndicator();
                                            getView().checkInShowMessageAboutDeterminingAddressFailed();
                                        } else {
                                            // The original fix's coordinates are sent, not the
                                            // coordinates of the geocoded location.
                                            checkInWithAddress(position.getLatitude(), position.getLongitude(), location.getAddress());
                                        }
                                    } else {
                                        getView().hideProgressIndicator();
                                        getView().checkInShowMessageAboutDeterminingAddressFailed();
                                    }
                                }
                            });
                            // Handles execute refusing the request outright. The progress shown
                            // above must be hidden here, because no later step will hide it.
                            if (errorCode != com.here.android.mpa.search.ErrorCode.NONE) {
                                if (getView() != null) {
                                    getView().hideProgressIndicator();
                                    getView().checkInShowMessageAboutDeterminingAddressFailed();
                                }
                            }
                        }
                    }
                }
            }
        }
    }
    //endregion

    //region Cancel/complete visit
    @Override
    public Communication getCommunication() {
        return communication;
    }

    @Override
    public void cancelVisit() {
        // Cancelling needs a loaded visit. Without one the view receives a failure and no request
        // is sent.
        if (communication == null) {
            if (getView() != null) {
                getView().onVisitCancellationFailure(new InteractorException("Unexpected error - No communication"));
            }
            return;
        }
        if (getView() != null) {
            getView().showProgressIndicator();
        }

        visitService.cancelCommunication(communication, new InteractorCallback<Long>() {
            @Override
            public void onSuccess(Long result) {
                // Only the cached status changes on success. Unlike the error path, this path does
                // not hide the progress indicator.
                communication.setStatus(CommunicationStatus.CANCELLED);
                if (getView() != null) {
                    getView().onVisitCancelledSuccessfully();
                }
            }

            @Override
            public void onError(InteractorException exception) {
                if (getView() != null) {
                    getView().hideProgressIndicator();
                    getView().onVisitCancellationFailure(exception);
                }
            }
        });
    }

    @Override
    public void openNavigator2() {
        if (getView() != null) {
            // Draft visits open navigation to the stored coordinates. Any other status opens the
            // map editor for the address instead.
            if (communication.getStatus() == CommunicationStatus.DRAFT) {
                getView().openNavigator(communication.getAddress().getLatitude(), communication.getAddress().getLongitude());
            } else {
                getView().navigateToEditAddressOnMap(communication.getAddress());
            }
        }
    }

    @Override
    public void submitOutcome() {
        CheckInItem item = lastVisitStore.getCheckInInfo();
        // An outcome stored with the check-in info overrides the cached one, but only when it
        // belongs to this same visit and is non-empty.
        if (item != null && item.getVisitId() == communication.getId() && item.getOutcome() != null && item.getOutcome().length() > 0) {
            communication.setOutcome(item.getOutcome());
        }

        // A null or empty outcome makes the view prompt for one, with the current value as the
        // default. A non-empty outcome completes the visit.
        if (communication.getOutcome() == null || communication.getOutcome().length() <= 0) {
            if (getView() != null) {
                getView().showMessageAboutEmptyOutcome(communication.getId(), communication.getOutcome());
            }
        } else {
            completeVisit();
        }
    }
    //endregion

    //region Edit
    @Override
    public void editVisit() {
        if (getView() != null && communication != null) {
            // Contact ids are collected in the same order as the visit's contacts array.
            long[] contactsIds = new long[communication.getContacts().length];
            int i = 0;
            for (Contact contact : communication.getContacts()) {
                contactsIds[i++] = contact.getId();
            }

            getView().navigateToEditVisit(communication, contactsIds);
        }
    }

    @Override
    public void editAttendees() {
        long[] contactsIds = new long[communication.getContacts().length];
        int i = 0;
        for (Contact contact : communication.getContacts()) {
            contactsIds[i++] = contact.getId();
        }

        if (getView() != null) {
            // Attendees are scoped to the account when the visit has one, otherwise to the
            // customer as a prospect.
            if (communication.getAccount() != null) {
                getView().navigateToEditAttendees(contactsIds, RelatedToType.ACCOUNT, communication.getAccount().getId());
            } else {
                getView().navigateToEditAttendees(contactsIds, RelatedToType.PROSPECT, communication.getCustomer().getId());
            }
        }
    }

    @Override
    public void updateAttendees(final Contact[] contacts) {
        if (!networkStatus.isConnected() && getView() != null) {
            getView().onNoInternetConnection();
            return;
        }
        // A null or empty contact list counts as a failure, so this path never sends an update
        // with zero attendees.
        if (communication == null || contacts == null || contacts.length == 0) {
            if (getView() != null) {
                getView().onVisitAttendeesUpdatingFailure(new InteractorException("Unexpected error - No communication or contacts"));
            }
        } else {
            if (getView() != null) {
                getView().showProgressIndicator();
            }

            // Only the ids are sent. The full Contact objects are kept so the cached visit can be
            // updated on success.
            List<Long> attendees = new ArrayList<>();
            for (Contact contact : contacts) {
                attendees.add(contact.getId());
            }
            visitService.updateAttendees(communication, attendees, new InteractorCallback<Long>() {
                @Override
                public void onSuccess(Long result) {
                    communication.setContacts(contacts);
                    if (getView() != null) {
                        getView().onVisitAttendeesUpdatedSuccessfully();
                    }
                }

                @Override
                public void onError(InteractorException exception) {
                    if (getView() != null) {
                        getView().hideProgressIndicator();
                        getView().onVisitAttendeesUpdatingFailure(exception);
                    }
                }
            });
        }
    }

    @Override
    public void removeOpportunity() {
        // Removing is expressed as updating to opportunity id 0.
        updateOpportunity(0);
    }

    @Override
    public void editOpportunity() {
        // The item cache checks the current opportunity and answers through callbacks. onLoading
        // and onFinished drive the progress indicator, onResult passes hasMoreItems together with
        // the visit's ids to the view, and onError reports a loading failure.
        opportunityDataSource.checkItem(communication.getOpportunityId(), new ItemCache.ToggleCallback() {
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
            public void onResult(boolean hasMoreItems) {
                if (getView() != null) {
                    getView().onOpportunityShouldBeEdited(hasMoreItems, communication.getOpportunityId(), communication.getId());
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

    @Override
    public void updateOpportunity(final long opportunityId) {
        if (!networkStatus.isConnected() && getView() != null) {
            getView().onNoInternetConnection();
            return;
        }
        if (communication == null) {
            if (getView() != null) {
                getView().onOpportunityUpdatingFailed(new InteractorException("Unexpected error - No communication"));
            }
        } else if (communication.getOpportunityId() == opportunityId) {
            if (getView() != null) {
                getView().hideProgressIndicator();
            }
        } else {
            if (getView() != null) {
                getView().showProgressIndicator();
            }

            visitService.addOpportunityToVisit(communication, opportunityId, new InteractorCallback<Long>() {
                @Override
                public void onSuccess(Long result) {
                    if (getView() != null) {
                        // Instead of patching the cache, the whole visit is fetched again. That
                        // load hides the progress indicator shown above when it finishes.
                        loadCommunication(communication.getId(), false);
                    }
                }

                @Override
                public void onError(InteractorException exception) {
                    if (getView() != null) {
                        getView().hideProgressIndicator();
                        getView().onOpportunityUpdatingFailed(exception);
                    }
                }
            });
        }
    }

    @Override
    public void refreshCommunication(boolean setAddressAsMarker) {
        // Clearing the cache first means a later reloadCommunication will also fetch if this load
        // fails.
        communication = null;
        loadCommunication(communicationId, setAddressAsMarker);
    }
    //endregion

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(OutcomeChangedEvent event) {
        // An outcome edited on another screen updates the cached visit, and the view re-renders it
        // when attached.
        if (event.getCommunicationId() == communicationId) {
            communication.setOutcome(event.getOutcome());
            if (isViewAttached()) {
                getView().onOutcomeChanged(communication);
            }
        }
    }

    @Override
    public void setOutcome(String outcome) {
        communication.setOutcome(outcome);
    }

    @Override
    public void updateAddress(final Address address) {
        if (!networkStatus.isConnected() && getView() != null) {
            getView().onNoInternetConnection();
            return;
        }
        if (communication == null) {
            if (getView() != null) {
                getView().onVisitAddressUpdatingFailure(new InteractorException("Unexpected error - No communication"));
            }
        } else {
            if (getView() != null) {
                getView().showProgressIndicator();
            }

            Address temp;
            try {
                // The address is cloned so that the country-code rewrite below does not change the
                // caller's object. On success, the caller's unconverted address is what goes into
                // the check-in info.
                temp = (Address) address.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
                temp = null;
            }
            if (temp == null) {
                if (getView() != null) {
                    getView().onVisitAddressUpdatingFailure(new InteractorException("Unexpected error - No address"));
                    getView().hideProgressIndicator();
                }
            } else {
                // Before sending, the country code field is replaced with the name that
                // CountryCodes returns for it.
                temp.setCountryCode(addressFormatter.getCountryName(address.getCountryCode()));

                final Address finalAddress = temp;
                visitService.updateCommunicationAddress(communication, temp, new InteractorCallback<Long>() {
                    @Override
                    public void onSuccess(Long result) {
                        communication.setAddress(finalAddress);
                        if (getView() != null) {
                            CheckInItem item = lastVisitStore.getCheckInInfo();
                            // The stored check-in info is updated only when it belongs to this
                            // visit.
                            if (item != null && item.getVisitId() == communication.getId()) {
                                item.setAddress(address);
                                lastVisitStore.setCheckInInfo(item);
                            }
                            getView().onVisitAddressUpdatedSuccessfully();
                        }
                    }

                    @Override
                    public void onError(InteractorException exception) {
                        if (getView() != null) {
                            getView().hideProgressIndicator();
                            getView().onVisitAddressUpdatingFailure(exception);
                        }
                    }
                });
            }
        }
    }

    //region Send email
    @Override
    public void sendEmail() {
        if (isViewAttached()) {
            // Recipients are the account's contacts, or the customer's contacts when there is no
            // account. The visit's first contact is passed separately.
            getView().sendEmailTo(azureGraphClient, visitService.getSettings().getUserInfo(), communication.getContacts()[0], (communication.getAccount() != null) ? communication.getAccount().getContacts() : communication.getCustomer().getContacts());
        }
    }
    //endregion

    //region Add reminder

    @Override
    public void openReminder() {
        if (isViewAttached()) {
            // The id comes from the field, so this works before a load. The subject is empty when
            // no visit is loaded.
            getView().onAddReminderScreenShouldBeOpened(communicationId, communication != null ? communication.getSubject() : "");
        }
    }
    //endregion

    //region Private
    private void completeVisit() {
        if (!networkStatus.isConnected() && getView() != null) {
            getView().onNoInternetConnection();
            return;
        }
        if (communication == null) {
            if (getView() != null) {
                getView().onVisitCompletionFailure(new InteractorException("Unexpected error - No communication"));
            }
        } else {
            if (getView() != null) {
                getView().showProgressIndicator();
            }

            visitService.completeCommunication(communication, new InteractorCallback<Long>() {
                @Override
                public void onSuccess(Long result) {
                    // As with cancellation, only the cached status changes and progress is left as
                    // it is on success.
                    communication.setStatus(CommunicationStatus.COMPLETED);
                    if (getView() != null) {
                        getView().onVisitCompletedSuccessfully();
                    }
                }

                @Override
                public void onError(InteractorException exception) {
                    if (getView() != null) {
                        getView().hideProgressIndicator();
                        getView().onVisitCompletionFailure(exception);
                    }
                }
            });
        }
    }

    /**
     * Shows progress again and continues only while a view is attached; otherwise the check-in is
     * dropped.
     */
    private void checkInWithAddress(double latitude, double longitude, com.here.android.mpa.search.Address address) {
        if (getView() != null) {
            getView().showProgressIndicator();

            performCheckIn(latitude, longitude, address);
        }
    }

    private void performCheckIn(final double latitude, final double longitude, com.here.android.mpa.search.Address hereAddress) {
        final com.galtaro.reachsfa.model.Address address = AddressUtils.fromHereAddress(latitude, longitude, hereAddress);

        // Country codes longer than two characters go through the name lookup. For example, a
        // three-character code is converted and a two-character code is kept as it is.
        if (address.getCountryCode() != null && address.getCountryCode().length() > 2) {
            address.setCountryCode(addressFormatter.getCountryName(address.getCountryCode()));
        }

        // Sends the raw coordinates, the structured address and its formatted string together.
        visitService.checkIn(communication, latitude, longitude, address, AddressUtils.formatAddress(address), new InteractorCallback<Void>() {
            @Override
            public void onSuccess(Void value) {
                if (getView() != null) {
                    getView().onCheckedInSuccess();

                    // After check-in the visit is fetched again, and only then is the view told to
                    // start the check-in flow with the refreshed copy.
                    if (communication != null) {
                        // Get updated communication info
                        visitService.getCommunication(communication.getId(), new InteractorCallback<Communication>() {
                            @Override
                            public void onSuccess(final Communication communication) {
                                VisitDetailsPresenterImpl.this.communication = communication;
                                communicationLocalStore.updateCommunication(communication);

                                if (getView() != null) {
                                    getView().onCommunicationLoaded(communication, false);
                                    // Passes the refreshed field together with the coordinates and
                                    // address captured before the re-fetch.
                                    getView().startCheckIn(VisitDetailsPresenterImpl.this.communication, latitude, longitude, address);
                                    getView().hideProgressIndicator();
                                }
                            }

                            @Override
                            public void onError(InteractorException exception) {
                                if (getView() != null) {
                                    getView().onErrorLoadingCommunication(exception);
                                    getView().hideProgressIndicator();
                                }
                            }
                        });
                    }
                }
            }

            @Override
            public void onError(InteractorException exception) {
                if (getView() != null) {
                    getView().onCheckedInFailure(exception);
                    getView().hideProgressIndicator();
                }
            }
        });
    }
    //endregion

    //region LocationProvider.LocationListener
    @Override
    public void locationManagerInitializedSuccessfully() {
        // Retries loading the map address with the stored address coordinates once the provider is
        // ready. Nothing happens when no visit or no address is loaded.
        if (communication != null && communication.getAddress() != null) {
            loadAddressForMap(communication.getAddress().getLatitude(), communication.getAddress().getLongitude());
        }
    }

    @Override
    public void locationManagerInitializationFailure() {
        // The same message as the check-in path's initialization-failed branch.
        if (getView() != null) {
            getView().checkInShowMessageAboutHereMapsInitializationError();
        }
    }
    //endregion
}
