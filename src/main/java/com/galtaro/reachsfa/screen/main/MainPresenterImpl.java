/*
 * Runs the main screen. It refreshes counters and caches, logs out, and relays counter events from
 * the default EventBus to the attached view. It also drives four actions on a communication: call,
 * email, cancel and check in. Each action first finds the communication in the timeline source by
 * id. A cached copy with non-null contacts is used as is; otherwise the full communication is
 * fetched from the repository and written back to the timeline before the action continues. Every
 * view call is guarded by a view check, because repository, geocoder and event callbacks can run
 * when no view is attached.
 */
package com.galtaro.reachsfa.screen.main;

import com.galtaro.reachsfa.application.ReachApplication;
import com.galtaro.reachsfa.application.ConnectivityChecker;
import com.galtaro.reachsfa.common.LocationProvider;
import com.galtaro.reachsfa.common.CountryCodes;
import com.galtaro.reachsfa.datasource.counter.CounterSource;
import com.galtaro.reachsfa.datasource.counter.ValueEvent;
import com.galtaro.reachsfa.datasource.cache.ItemCache;
import com.galtaro.reachsfa.datasource.customer.CustomerDataSource;
import com.galtaro.reachsfa.datasource.pending.PendingCounter;
import com.galtaro.reachsfa.datasource.pending.PendingCountEvent;
import com.galtaro.reachsfa.datasource.timeline.TimelineSource;
import com.galtaro.reachsfa.interactor.InteractorCallback;
import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.model.Communication;
import com.galtaro.reachsfa.model.CommunicationStatus;
import com.galtaro.reachsfa.model.TimelineEntry;
import com.galtaro.reachsfa.model.helpers.AddressUtils;
import com.galtaro.reachsfa.mvp.BasePresenter;
import com.galtaro.reachsfa.network.ReachRepository;
import com.galtaro.reachsfa.network.azure.graph.GraphService;
import com.galtaro.reachsfa.widget.OutcomeHandler;
import com.here.android.mpa.common.GeoCoordinate;
import com.here.android.mpa.search.Address;
import com.here.android.mpa.search.ErrorCode;
import com.here.android.mpa.search.Location;
import com.here.android.mpa.search.ResultListener;
import com.here.android.mpa.search.ReverseGeocodeRequest2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainPresenterImpl extends BasePresenter<MainView> implements MainPresenter {

  /**
   * All collaborators are set once in the constructor and never reassigned, so the presenter holds
   * no other mutable state of its own.
   */
  private final ItemCache sessionCache;
  private final ReachRepository communicationRepository;
  private final CustomerDataSource localCache;
  private final ConnectivityChecker connectivity;
  private final LocationProvider locationProvider;
  private final CountryCodes addressFormatter;
  private final TimelineSource timelineRepository;
  private final PendingCounter pendingVisitsCounter;
  private final CounterSource notificationsCounter;
  private final GraphService graphClient;
  private final OutcomeHandler bottomSheetController;

  /**
   * The constructor is package-private, so only code in the same package can build the presenter.
   */
  MainPresenterImpl(ReachRepository communicationRepository, CustomerDataSource localCache,
      ConnectivityChecker connectivity, ItemCache sessionCache, LocationProvider locationProvider,
      CountryCodes addressFormatter, TimelineSource timelineRepository,
      PendingCounter pendingVisitsCounter, CounterSource notificationsCounter,
      GraphService graphClient, OutcomeHandler bottomSheetController) {
    this.sessionCache = sessionCache;
    this.communicationRepository = communicationRepository;
    this.localCache = localCache;
    this.connectivity = connectivity;
    this.locationProvider = locationProvider;
    this.addressFormatter = addressFormatter;
    this.timelineRepository = timelineRepository;
    this.pendingVisitsCounter = pendingVisitsCounter;
    this.notificationsCounter = notificationsCounter;
    this.graphClient = graphClient;
    this.bottomSheetController = bottomSheetController;
  }

  @Override
  public void attachView(final MainView view) {
    super.attachView(view);

    // EventBus throws if the same subscriber registers twice, so this check keeps a repeated
    // attachView without a detachView in between from failing.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
    // If this refresh posts a PendingCountEvent, registering first lets it reach onMessageEvent
    // and update the view that was just attached.
    pendingVisitsCounter.refresh();
  }

  @Override
  public long getLastSyncTime() {
    // This returns the count the pending-visits counter holds right now, without refreshing it;
    // attachView, showEmptyState and onRefresh are the calls here that trigger a refresh.
    return pendingVisitsCounter.getCount();
  }

  @Override
  public void showEmptyState() {
    pendingVisitsCounter.refresh();
  }

  @Override
  public void startSync() {
    // The refreshed value is not returned here; getPendingCount reads it, and a ValueEvent handled
    // in onMessageEvent pushes it to the view.
    notificationsCounter.refresh();
  }

  @Override
  public long getPendingCount() {
    return notificationsCounter.getValue();
  }

  @Override
  public void stopSync() {
    bottomSheetController.onDismiss();
  }

  @Override
  public void detachView() {
    // Unregistering before super.detachView stops further counter events from reaching this
    // presenter once the view is released, and the check makes a second detach harmless.
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this);
    }
    super.detachView();
  }

  /**
   * ThreadMode.MAIN delivers the event on the Android main thread, so the view can be updated
   * directly; events that arrive while no view is attached are dropped.
   */
  @Subscribe(threadMode = ThreadMode.MAIN) public void onMessageEvent(PendingCountEvent event) {
    if (isViewAttached()) {
      getView().onPendingVisitsCountFetched(event.getCount());
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN) public void onMessageEvent(ValueEvent event) {
    if (isViewAttached()) {
      getView().onNotificationsCountFetched(event.getValue());
    }
  }

  @Override
  public void hideProgress() {
    // This performs an application-wide logout through ReachApplication's static method and does
    // nothing else.
    ReachApplication.logout();
  }

  /**
   * Called to fully reload the latest data in the app
   */
  @Override
  public void onRefresh() {
    // The three reloads are started in this order, and none of them is awaited here.
    localCache.load();
    sessionCache.refresh();
    pendingVisitsCounter.refresh();
  }

  @Override
  public void showCommunication(final Communication communication) {
    // The lookup is a linear scan that stops at the first COMMUNICATION entry whose item id
    // matches. The kind is checked before the cast, so only communication items are cast. A null
    // entries list leaves entry null, which is then treated the same as no match.
    TimelineEntry entry = null;
    if (timelineRepository.getEntries() != null) {
      for (TimelineEntry e : timelineRepository.getEntries()) {
        if (e.getKind() == TimelineEntry.EntryKind.COMMUNICATION) {
          if (((Communication) e.getItem()).getId() == communication.getId()) {
            entry = e;
            break;
          }
        }
      }
    }

    if (entry == null) {
      // Modal progress is hidden even though this method has not shown it, in case the caller did
      // before asking for the call.
      if (getView() != null) {
        getView().hideModalProgressIndicator();
        getView().onCallingError(new InteractorException("Unexpected error - timeline is empty."));
      }
    } else {
      final Communication timelineCommunication = (Communication) entry.getItem();
      // Non-null contacts are taken as proof that the cached communication is fully loaded; null
      // contacts force a fetch by id.
      if (timelineCommunication.getContacts() != null) {
        if (getView() != null) {
          getView().onShouldCall(timelineCommunication);
        }
      } else {
        if (getView() != null) {
          getView().showModalProgressIndicator();
        }
        communicationRepository.getCommunication(communication.getId(),
            new InteractorCallback<Communication>() {
              @Override public void onSuccess(Communication communication) {
                // Writing the fetched copy back to the timeline means the next lookup for the same
                // id finds contacts and skips the network. For example, a first call on id 7
                // fetches it, and a second call on id 7 goes straight to onShouldCall.
                timelineRepository.updateCommunication(communication);
                if (getView() != null) {
                  getView().hideModalProgressIndicator();
                  getView().onShouldCall(communication);
                }
              }

              @Override public void onError(InteractorException error) {
                if (getView() != null) {
                  getView().hideModalProgressIndicator();
                  getView().onCallingError(error);
                }
              }
            });
      }
    }
  }

  @Override
  public void updateCommunication(final Communication communication) {
    // This is the same timeline lookup as in showCommunication; the difference is that failures go
    // to onEmailingError.
    TimelineEntry entry = null;
    if (timelineRepository.getEntries() != null) {
      for (TimelineEntry e : timelineRepository.getEntries()) {
        if (e.getKind() == TimelineEntry.EntryKind.COMMUNICATION) {
          if (((Communication) e.getItem()).getId() == communication.getId()) {
            entry = e;
            break;
          }
        }
      }
    }

    if (entry == null) {
      if (getView() != null) {
        getView().hideModalProgressIndicator();
        getView().onEmailingError(
            new InteractorException("Unexpected error - timeline is empty."));
      }
    } else {
      final Communication timelineCommunication = (Communication) entry.getItem();
      if (timelineCommunication.getContacts() != null) {
        if (getView() != null) {
          // The user is read from the repository settings at the moment of the call, not captured
          // earlier.
          getView().onShouldEmail(graphClient, communicationRepository.getSettings().getUser(),
              timelineCommunication);
        }
      } else {
        if (getView() != null) {
          getView().showModalProgressIndicator();
        }
        communicationRepository.getCommunication(communication.getId(),
            new InteractorCallback<Communication>() {
              @Override public void onSuccess(Communication communication) {
                timelineRepository.updateCommunication(communication);
                if (getView() != null) {
                  getView().hideModalProgressIndicator();
                  getView().onShouldEmail(graphClient,
                      communicationRepository.getSettings().getUser(), communication);
                }
              }

              @Override public void onError(InteractorException error) {
                if (getView() != null) {
                  getView().hideModalProgressIndicator();
                  getView().onEmailingError(error);
                }
              }
            });
      }
    }
  }

  @Override
  public void removeCommunication(Communication communication) {
    TimelineEntry entry = null;
    if (timelineRepository.getEntries() != null) {
      for (TimelineEntry e : timelineRepository.getEntries()) {
        if (e.getKind() == TimelineEntry.EntryKind.COMMUNICATION) {
          if (((Communication) e.getItem()).getId() == communication.getId()) {
            entry = e;
            break;
          }
        }
      }
    }

    if (entry == null) {
      if (getView() != null) {
        getView().hideModalProgressIndicator();
        getView().onCancellingError(
            new InteractorException("Unexpected error - timeline is empty."));
      }
    } else {
      final Communication timelineCommunication = (Communication) entry.getItem();
      // Unlike the call and email actions, modal progress is shown before both branches, because
      // cancelling always makes a repository call.
      if (getView() != null) {
        getView().showModalProgressIndicator();
      }
      if (timelineCommunication.getContacts() != null) {
        requestCancellation(timelineCommunication);
      } else {
        communicationRepository.getCommunication(communication.getId(),
            new InteractorCallback<Communication>() {
              @Override public void onSuccess(Communication communication) {
                timelineRepository.updateCommunication(communication);
                // Progress is left showing here; requestCancellation hides it once the cancel
                // request finishes.
                requestCancellation(communication);
              }

              @Override public void onError(InteractorException error) {
                if (getView() != null) {
                  getView().hideModalProgressIndicator();
                  getView().onCancellingError(error);
                }
              }
            });
      }
    }
  }

  /**
   * The cancel request is sent for the given communication. On success the Long result is ignored,
   * the same object is marked CANCELLED and written back to the timeline, and only the modal
   * progress is hidden. On error the progress is hidden and the error is shown. Either way the
   * progress shown by removeCommunication is cleared.
   */
  private void requestCancellation(final Communication communication) {
    communicationRepository.cancelCommunication(communication, new InteractorCallback<Long>() {
      @Override public void onSuccess(Long result) {
        communication.setStatus(CommunicationStatus.CANCELLED);
        timelineRepository.updateCommunication(communication);
        if (getView() != null) {
          getView().hideModalProgressIndicator();
        }
      }

      @Override public void onError(InteractorException error) {
        if (getView() != null) {
          getView().hideModalProgressIndicator();
          getView().onCancellingError(error);
        }
      }
    });

  }

  /**
   * Called when the user started the check in process
   */
  @Override
  public void saveCommunication(Communication communication) {
    // This uses the same lookup as the other actions, but both its failures and fetch errors are
    // reported through onCheckedInFailure.
    TimelineEntry entry = null;
    if (timelineRepository.getEntries() != null) {
      for (TimelineEntry e : timelineRepository.getEntries()) {
        if (e.getKind() == TimelineEntry.EntryKind.COMMUNICATION) {
          if (((Communication) e.getItem()).getId() == communication.getId()) {
            entry = e;
            break;
          }
        }
      }
    }

    if (entry == null) {
      if (getView() != null) {
        getView().hideModalProgressIndicator();
        getView().onCheckedInFailure(
            new InteractorException("Unexpected error: Timeline is null."));
      }
    } else {
      final Communication timelineCommunication = (Communication) entry.getItem();
      if (timelineCommunication.getContacts() != null) {
        checkInAtCurrentLocation(timelineCommunication);
      } else {
        if (getView() != null) {
          getView().showModalProgressIndicator();
        }
        communicationRepository.getCommunication(communication.getId(),
            new InteractorCallback<Communication>() {
              @Override public void onSuccess(Communication communication) {
                timelineRepository.updateCommunication(communication);
                if (getView() != null) {
                  // Modal progress is hidden before check-in continues, because
                  // checkInAtCurrentLocation uses the separate non-modal progress indicator.
                  getView().hideModalProgressIndicator();
                }
                checkInAtCurrentLocation(communication);
              }

              @Override public void onError(InteractorException error) {
                if (getView() != null) {
                  getView().hideModalProgressIndicator();
                  getView().onCheckedInFailure(error);
                }
              }
            });
      }
    }

  }

  /**
   * The checks run in this order: connectivity, location provider status, whether location is
   * enabled, and then the last known coordinate. Only the first failing condition is reported to
   * the view.
   */
  public void checkInAtCurrentLocation(Communication communication) {
    // Without an attached view the offline case falls through to the location checks
    if (!connectivity.isConnected() && getView() != null) {
      getView().showNoInternetError();
    } else if (locationProvider.getStatus() == LocationProvider.InitStatus.INITIALIZING) {
      if (getView() != null) {
        getView().checkInShowMessageAboutHereMapsInitializing();
      }
    } else if (locationProvider.getStatus() == LocationProvider.InitStatus.NO_REQUIRED_PERMISSIONS) {
      if (getView() != null) {
        getView().checkInShowMessageAboutNoPermissions();
      }
    } else if (locationProvider.getStatus()
        == LocationProvider.InitStatus.INITIALIZATION_FAILED) {
      if (getView() != null) {
        getView().checkInShowMessageAboutHereMapsInitializationError();
      }
    } else if (!locationProvider.isLocationEnabled()) {
      if (getView() != null) {
        getView().onNoLocationManager();
      }
    } else {
      // The last known fix is used as is; no new location update is requested.
      final GeoCoordinate coordinate = locationProvider.getLastLocation();

      if (coordinate != null) {
        if (!coordinate.isValid()) {
          if (getView() != null) {
            getView().onPositionIsIncorrect();
          }
        } else {
          if (getView() != null) {
            getView().showProgressIndicator();
          }
          // The non-modal progress is shown just before the reverse geocode, and every failure
          // path below hides it again.
          final ReverseGeocodeRequest2 reverseRequest = new ReverseGeocodeRequest2(coordinate);
          ErrorCode error = reverseRequest.execute(new ResultListener() {
            @Override public void onCompleted(Object o, ErrorCode errorCode) {
              // The untyped result is cast to Location before being handled.
              onLocationResolved((Location) o, errorCode);
            }

            public void onLocationResolved(Location result, ErrorCode errorCode) {
              // With no view attached, the result is ignored and no check-in is posted.
              if (getView() != null) {
                if (errorCode != ErrorCode.NONE) {
                  getView().hideProgressIndicator();
                  getView().checkInShowMessageAboutDeterminingAddressFailed();
                  return;
                }

                if (result == null || result.getAddress() == null) {
                  getView().hideProgressIndicator();
                  getView().checkInShowMessageAboutDeterminingAddressFailed();
                  return;
                }

                // Progress is not hidden on this path; proceedWithCheckIn shows it again, and
                // saveCheckIn's callbacks hide it.
                proceedWithCheckIn(communication, coordinate.getLatitude(),
                    coordinate.getLongitude(), result.getAddress());
              }
            }
          });

          // execute returns its own ErrorCode when the request is submitted. A non-NONE code here
          // is handled separately from the code that is later delivered to onCompleted.
          if (error != ErrorCode.NONE) {
            if (getView() != null) {
              getView().hideProgressIndicator();
              getView().checkInShowMessageAboutDeterminingAddressFailed();
            }
          }
        }
      } else {
        // A missing last location is reported in the same way as a failed address lookup.
        if (getView() != null) {
          getView().hideProgressIndicator();
          getView().checkInShowMessageAboutDeterminingAddressFailed();
        }
      }
    }
  }

  private void proceedWithCheckIn(Communication communication, double latitude, double longitude,
      Address address) {
    // The check-in is posted only while a view is attached; otherwise the flow ends silently.
    if (getView() != null) {
      getView().showProgressIndicator();
      saveCheckIn(communication, latitude, longitude, address);
    }
  }

  private void saveCheckIn(final Communication communication, final double latitude,
      final double longitude, Address address) {
    // The app's own Address model is built from the geocoded address plus the coordinates passed
    // in.
    final com.galtaro.reachsfa.model.Address appAddress =
        AddressUtils.fromHereAddress(latitude, longitude, address);

    // A country code longer than two characters is replaced by the value getCountryName returns
    // for it. A two-letter code is kept as is; a three-letter one is passed through getCountryName
    // and its result is stored. A null code is left untouched.
    if (appAddress.getCountryCode() != null && appAddress.getCountryCode().length() > 2) {
      appAddress.setCountryCode(addressFormatter.getCountryName(appAddress.getCountryCode()));
    }

    communicationRepository.checkIn(communication, latitude, longitude, appAddress,
        AddressUtils.formatAddress(appAddress), new InteractorCallback<Void>() {
          @Override public void onSuccess(Void result) {
            // After a successful check-in, the communication is fetched again and stored in the
            // timeline. This is skipped when the view is gone or the communication is null, which
            // leaves progress showing.
            if (getView() != null && communication != null) {
              communicationRepository.getCommunication(communication.getId(),
                  new InteractorCallback<Communication>() {
                    @Override public void onSuccess(Communication communication) {
                      timelineRepository.updateCommunication(communication);
                      if (getView() != null) {
                        // startCheckIn receives the refetched communication together with the same
                        // coordinates and app address that were sent with the check-in.
                        getView().startCheckIn(communication, latitude, longitude, appAddress);
                        getView().hideProgressIndicator();
                      }
                    }

                    @Override public void onError(InteractorException error) {
                      if (getView() != null) {
                        getView().onErrorLoadingCommunication();
                        getView().hideProgressIndicator();
                      }
                    }
                  });
            }
          }

          @Override public void onError(InteractorException error) {
            if (getView() != null) {
              getView().onCheckedInFailure(error);
              getView().hideProgressIndicator();
            }
          }
        });
  }
}
