/*
 * Hosts a HERE map that shows the presenter's cluster layer, the route and a custom
 * current-location pointer, and opens a bottom sheet for whichever kind of marker gets selected.
 * MapPresenter drives the screen through the RouteMapperView callbacks. The fragment sends user
 * input back to it: zoom buttons, long press, marker taps, search and layer popup choices.
 * mainScreen is set in onAttached and cleared in onDetach, mapView is set in onViewCreated, and
 * both presenters are attached in onStart and detached in onStop. Work that needs markers on the
 * map is queued with enqueueTask and runs only when onClusterLayerLoaded calls runPendingTasks,
 * after the layer has been added.
 */
package com.galtaro.reachsfa.screen.mapper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PointF;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.galtaro.reachsfa.R;
import com.galtaro.reachsfa.analytics.AnalyticsTracker;
import com.galtaro.reachsfa.application.ReachApplication;
import com.galtaro.reachsfa.checkin.CheckInPresenter;
import com.galtaro.reachsfa.checkin.CheckInView;
import com.galtaro.reachsfa.datasource.timeline.TimelineErrorEvent;
import com.galtaro.reachsfa.intents.IntentFactory;
import com.galtaro.reachsfa.intents.ShareHelper;
import com.galtaro.reachsfa.interactor.error.ErrorHandler;
import com.galtaro.reachsfa.interactor.error.ErrorListener;
import com.galtaro.reachsfa.interactor.error.ErrorMessageHandler;
import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.model.Account;
import com.galtaro.reachsfa.model.Address;
import com.galtaro.reachsfa.model.Communication;
import com.galtaro.reachsfa.model.Contact;
import com.galtaro.reachsfa.model.Customer;
import com.galtaro.reachsfa.model.MarkedPlace;
import com.galtaro.reachsfa.model.helpers.ContactUtils;
import com.galtaro.reachsfa.mvp.BaseFragment;
import com.galtaro.reachsfa.mvp.MvpView;
import com.galtaro.reachsfa.network.azure.graph.GraphService;
import com.galtaro.reachsfa.screen.main.BackPressHandler;
import com.galtaro.reachsfa.screen.main.MainView;
import com.galtaro.reachsfa.screen.mapper.layer.LayersPopup;
import com.galtaro.reachsfa.screen.mapper.layer.MapMode;
import com.galtaro.reachsfa.screen.mapper.search.SearchPopup;
import com.galtaro.reachsfa.screen.mapper.sheet.account.AccountBottomSheet;
import com.galtaro.reachsfa.screen.mapper.sheet.dropped.DroppedPinBottomSheet;
import com.galtaro.reachsfa.screen.mapper.sheet.marked.MarkedPlaceBottomSheet;
import com.galtaro.reachsfa.screen.mapper.sheet.prospect.ProspectBottomSheet;
import com.galtaro.reachsfa.screen.mapper.sheet.visit.VisitBottomSheet;
import com.galtaro.reachsfa.screen.mapper.whats_here.WhatIsHereItem;
import com.here.android.mpa.cluster.ClusterLayer;
import com.here.android.mpa.cluster.ClusterViewObject;
import com.here.android.mpa.common.GeoCoordinate;
import com.here.android.mpa.common.GeoPosition;
import com.here.android.mpa.common.ViewObject;
import com.here.android.mpa.mapping.Map;
import com.here.android.mpa.mapping.MapGesture;
import com.here.android.mpa.mapping.MapMarker;
import com.here.android.mpa.mapping.MapObject;
import com.here.android.mpa.mapping.MapOverlay;
import com.here.android.mpa.mapping.MapProxyObject;
import com.here.android.mpa.mapping.MapRoute;
import com.here.android.mpa.mapping.MapState;
import com.here.android.mpa.search.DiscoveryResultPage;
import com.here.android.mpa.search.PlaceLink;
import com.microsoft.aad.adal.UserInfo;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * One object takes the presenter's view callbacks, the check-in callbacks, layer popup events,
 * back presses and the map's transform and gesture events, so all of them share the fields below.
 */
public class RouteMapperFragment extends BaseFragment
        implements CheckInView, ErrorListener,
        BackPressHandler, LayersPopup.PopupListener, RouteMapperView, Map.OnTransformListener,
        MapGesture.OnGestureListener {

    /**
     * Public and null until onCreate injects it, so nothing before onCreate may use it;
     * onViewCreated reads its map mode, traffic flag and location.
     */
    @Inject public MapPresenter mPresenter;
    /**
     * Check-in flow, attached and detached together with mPresenter; the prospect and account
     * sheets start check-ins through it, and results come back through the CheckInView methods
     * below.
     */
    @Inject public CheckInPresenter mWalkInFlowManager;

    /**
     * Host screen that owns the dim layer, bottom sheets, errors and progress; it is null before
     * onAttached and after onDetach, and only restoreMapControls checks it for null.
     */
    private MainView mainScreen;
    /**
     * Created in onCreate with this fragment as listener, so messages it cannot show itself come
     * back through notifyAboutError.
     */
    private ErrorHandler errorHandler;
    /**
     * Created in onViewCreated; its toggles are what gets passed to updateLayerFilters, and it
     * sits in the dim content group except while search is open.
     */
    private LayersPopup layersPopup;
    /**
     * Non-null only while search is showing; onBackButtonPressed and onLocationsLoaded test it to
     * know whether search is open.
     */
    private SearchPopup searchPopup;

    private com.here.android.mpa.mapping.MapView mapView;
    /**
     * Zoom and my-location buttons; hidden while any bottom sheet is shown and made visible again
     * by restoreMapControls.
     */
    private View mapControls;
    /**
     * Custom position pointer, moved and rotated by onCurrentLocationUpdated.
     */
    private MapOverlay locationOverlay;

    /**
     * Set true after the first route is framed and not cleared anywhere in this class, so later
     * routes in the same instance keep the user's view.
     */
    private boolean routeFramed = false;

    public static RouteMapperFragment newInstance() {
        return new RouteMapperFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_route_mapper, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before injection because it only needs the context and this listener.
        errorHandler = ErrorMessageHandler.create(getContext(), this);
        // Builds the mapper component on top of the application component and fills the @Inject
        // fields; onViewCreated reads mPresenter and depends on this having run.
        MapperComponentImpl.builder()
                .setApplicationComponent(ReachApplication.getAppComponent())
                .setMapperModule(new MapperModule())
                .build()
                .inject(this);
    }

    @Override
    protected void sendGAScreenOpenedEvent() {
        super.sendGAScreenOpenedEvent();
        // Sends the screen name on top of whatever the base class records.
        AnalyticsTracker.sendScreen("RouteMapper");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Relies on onAttached having already set mainScreen.
        mainScreen.setTitle(getString(R.string.route_mapper_title));
        setHasOptionsMenu(true);
        ImageButton btnClose = (ImageButton) view.findViewById(R.id.btnClose);

        mapView = (com.here.android.mpa.mapping.MapView) view.findViewById(R.id.map);
        mapControls = view.findViewById(R.id.llMapControlButtons);

        //Load Here map in MapView
        final Map map = new Map();
        // The saved map mode picks the scheme: MapMode.MAP gives NORMAL_DAY, and any other mode
        // gives HYBRID_DAY, which matches onSatelliteModeSelected.
        map.setMapScheme(mPresenter.getMapMode() == MapMode.MAP ? Map.Scheme.NORMAL_DAY : Map.Scheme.HYBRID_DAY);
        // The built-in indicator is hidden because locationOverlay draws the position instead.
        map.getPositionIndicator().setVisible(false);
        mapView.setMap(map);
        // Removed again in onDetach.
        mapView.getMap().addTransformListener(this);
        mapView.getMap().setTrafficInfoVisible(mPresenter.isTrafficEnabled());

        // A known location is shown at once without animation at zoom 15; otherwise the queued
        // task at the end of this method centers the map later.
        GeoCoordinate location = mPresenter.getCurrentLocation();
        if (location != null) {
            goToLocation(location, Map.Animation.NONE);
        }

        // Must come after setMap, because addLocationOverlay adds to mapView.getMap().
        addLocationOverlay();

        final FloatingActionButton fabMinus = (FloatingActionButton) view.findViewById(R.id.fabMinus);
        final FloatingActionButton fabPlus = (FloatingActionButton) view.findViewById(R.id.fabPlus);
        FloatingActionButton fabMyLocation = (FloatingActionButton) view.findViewById(R.id.fabMyLocation);
        fabMyLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.goToCurrentLocation();
            }
        });
        fabMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Steps out one level and clamps at the map's minimum; with zoom 2.4 and a minimum
                // of 2, 1.4 becomes 2.
                double newZoom = map.getZoomLevel() - 1;
                if (newZoom < map.getMinZoomLevel()) {
                    newZoom = map.getMinZoomLevel();
                }

                map.setZoomLevel(newZoom, Map.Animation.LINEAR);
            }
        });
        fabPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Steps in one level and clamps at the maximum; with zoom 19.5 and a maximum of
                // 20, 20.5 becomes 20.
                double newZoom = map.getZoomLevel() + 1;
                if (newZoom > map.getMaxZoomLevel()) {
                    newZoom = map.getMaxZoomLevel();
                }

                map.setZoomLevel(newZoom, Map.Animation.LINEAR);
            }
        });

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Goes through hideBottomSheet, so the selected marker is cleared as well.
                hideBottomSheet();
            }
        });

        layersPopup = new LayersPopup(getContext());
        // The presenter sets the popup's starting state before this fragment starts listening to
        // it.
        mPresenter.setupLayersPopup(layersPopup);
        layersPopup.setPopupListener(this);

        // Queued instead of run now; it runs when the presenter runs pending tasks, which
        // onClusterLayerLoaded triggers after the cluster layer is on the map.
        mPresenter.enqueueTask(new Runnable() {
            @Override
            public void run() {
                mPresenter.goToCurrentLocation();
            }
        });
    }

    private void addLocationOverlay() {
        ImageView imageView = new ImageView(getContext());
        imageView.setImageResource(R.drawable.ic_location_pointer);
        // The overlay starts at latitude 0, longitude 0 and stays there until the first location
        // update moves it.
        locationOverlay = new MapOverlay(imageView, new GeoCoordinate(0, 0));
        mapView.getMap().addMapOverlay(locationOverlay);
    }

    @Override
    public void onCurrentLocationUpdated(GeoPosition geoPosition) {
        // Skips updates that arrive before the map or overlay exists.
        if (mapView.getMap() != null && locationOverlay != null) {
            locationOverlay.setCoordinate(geoPosition.getCoordinate());
            // The heading goes through Math.toDegrees as if it were radians, so a heading of
            // 1.5708 turns the pointer 90 degrees.
            locationOverlay.getView().setRotation((float) Math.toDegrees(geoPosition.getHeading()));
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.fragment_route_mapper, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Stays true for the four items handled here; any other item gets the base class's answer.
        boolean result = true;
        switch (item.getItemId()) {
            case R.id.menuViewMarks:
                // Both marked-place actions use request 1001, whose OK result reopens the returned
                // place in its sheet.
                startActivityForResult(IntentFactory.createMarkedPlacesIntent(getContext()), 1001);
                break;
            case R.id.menuMarkAPlace:
                startActivityForResult(IntentFactory.createNewMarkedPlaceIntent(getContext()), 1001);
                break;
            case R.id.menuRefresh:
                mPresenter.refreshCommunications();
                break;
            case R.id.menuSearchInFragment:
                showSearchPopup();
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    private void showSearchPopup() {
        // Search takes the whole dim layer: clearing the dim content group removes layersPopup,
        // and the null dim listener means a tap outside does not close search; only back or a
        // selection does.
        mainScreen.enableDimAlpha100(true);
        searchPopup = new SearchPopup(getContext());
        mainScreen.cleanDimContentViewGroup();
        mainScreen.setOnClickListenerForDim(null);
        mainScreen.addChildToDimViewGroup(searchPopup);
        searchPopup.setSearchPopupListener(new SearchPopup.SearchPopupListener() {
            @Override
            public void onBackClicked() {
                hideSearchPopup();
            }

            @Override
            public void onQueryChanged(String query) {
                // Every query change starts a search; results come back through onLocationsLoaded
                // while searchPopup is still set.
                mPresenter.searchLocations(query);
            }

            @Override
            public void onPlaceSelected(PlaceLink data) {
                hideSearchPopup();
                // The pin is dropped first, then goToLocation centers it at zoom 15 without
                // animation.
                mPresenter.dropPin(data.getPosition());
                goToLocation(data.getPosition(), Map.Animation.NONE);
            }

            @Override
            public void onAddressSelected(final Account account) {
                hideSearchPopup();
                // If the accounts layer is already on, the marker exists and is selected at once.
                // Otherwise the selection is queued until a cluster layer loads, and the layer is
                // switched on with the other two filters left as they are.
                if (layersPopup.isShowMyAccounts()) {
                    mPresenter.selectAccountMarker(account);
                } else {
                    mPresenter.enqueueTask(new Runnable() {
                        @Override
                        public void run() {
                            mPresenter.selectAccountMarker(account);
                        }
                    });
                    layersPopup.setShowMyAccounts(true);
                    mPresenter.updateLayerFilters(true, layersPopup.isShowMyProspects(), layersPopup.isShowMyMarkedPlaces());
                }
            }

            @Override
            public void onCustomerSelected(final Customer customer) {
                hideSearchPopup();
                // Same pattern as for accounts, using the prospects layer: select at once if
                // shown, otherwise queue the selection and turn prospects on.
                if (layersPopup.isShowMyProspects()) {
                    mPresenter.selectCustomerMarker(customer);
                } else {
                    mPresenter.enqueueTask(new Runnable() {
                        @Override
                        public void run() {
                            mPresenter.selectCustomerMarker(customer);
                        }
                    });
                    layersPopup.setShowMyProspects(true);
                    mPresenter.updateLayerFilters(layersPopup.isShowMyAccounts(), true, layersPopup.isShowMyMarkedPlaces());
                }
            }
        });
        // Opens the keyboard so typing can start at once.
        searchPopup.showKeyboard();
    }

    private void hideSearchPopup() {
        // Reverses showSearchPopup and puts layersPopup back in the dim content group. Clearing
        // searchPopup closes search for onBackButtonPressed and makes late search results be
        // dropped.
        searchPopup.hideKeyboard();
        mainScreen.enableDimAlpha100(false);
        mainScreen.cleanDimViewGroup();
        mainScreen.cleanDimContentViewGroup();
        mainScreen.addChildToDimContentViewGroup(layersPopup);
        searchPopup = null;
    }

    @Override
    public void goToLocation(GeoCoordinate coordinate, Map.Animation animation) {
        // Every call also sets zoom 15 whatever the current zoom is; the animation argument
        // applies only to the center change.
        mapView.getMap().setCenter(coordinate, animation);
        mapView.getMap().setZoomLevel(15);
    }

    @Override
    public void onNoLocationManager() {
        // Passes straight to the host, as most of the check-in callbacks below do;
        // onNoLocationEnabled calls onNoLocationManager, not this method's
        // onNoLocationManagerError.
        mainScreen.onNoLocationManagerError();
    }

    @Override
    public void checkInShowMessageAboutDeterminingAddressFailed() {
        mainScreen.checkInShowMessageAboutDeterminingAddressFailed();
    }

    @Override
    public void showModalProgressIndicator() {
        mainScreen.showProgressIndicator();
    }

    @Override
    public void hideModalProgressIndicator() {
        mainScreen.hideProgressIndicator();
    }

    @Override
    public void onNoLocationEnabled() {
        mainScreen.onNoLocationManager();
    }

    @Override
    public void onPositionIsIncorrect() {
        mainScreen.showError(getString(R.string.invalid_location));
    }

    @Override
    public void onNoInternetConnection() {
        mainScreen.showError(getString(R.string.no_internet_error_message));
    }

    @Override
    public void onCheckInErrorNoContact() {
        mainScreen.showError(getString(R.string.cant_find_contact));
    }

    @Override
    public void checkInShowMessageAboutHereMapsInitializing() {
        mainScreen.checkInShowMessageAboutHereMapsInitializing();
    }

    @Override
    public void checkInShowMessageAboutNoPermissions() {
        mainScreen.checkInShowMessageAboutNoPermissions();
    }

    @Override
    public void checkInShowMessageAboutHereMapsInitializationError() {
        mainScreen.checkInShowMessageAboutHereMapsInitializationError();
    }

    @Override
    public void onCheckInErrorCreatingCommunication(InteractorException e) {
        // The three check-in errors differ only in the string prefixed to the exception's message.
        errorHandler.handleWithPrefix(getString(R.string.error_creating_communication), e);
    }

    @Override
    public void onCheckInErrorGettingCommunication(InteractorException e) {
        errorHandler.handleWithPrefix(getString(R.string.error_getting_communication), e);
    }

    @Override
    public void onCheckInErrorFailedCheckIn(InteractorException e) {
        errorHandler.handleWithPrefix(getString(R.string.check_in_error_2), e);
    }

    @Override
    public void startCheckIn(Communication communication, Address address) {
        // Check-in gets the address coordinates and the address itself; communications are then
        // reloaded so the map shows the new visit.
        mainScreen.startCheckIn(communication, address.getLatitude(), address.getLongitude(), address);
        mPresenter.refreshCommunications();
    }

    @Override
    public void onLocationsLoadingError(InteractorException exception) {
        // Clears the progress indicator before reporting, so the error is not left behind a
        // spinner.
        hideProgressIndicator();
        errorHandler.handle(exception);
    }

    @Override
    public void onLocationsLoaded(DiscoveryResultPage page, List<Account> accounts, List<Customer> customers, String query) {
        // Results that arrive after search was closed are dropped.
        if (searchPopup != null) {
            searchPopup.setResults(page, accounts, customers, query);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Attaches both presenters before refreshTimeline so its results have a view, and puts
        // layersPopup back because onStop cleared the dim content group.
        mWalkInFlowManager.attachView(this);
        mPresenter.attachView(this);
        mPresenter.refreshTimeline();
        mainScreen.addChildToDimContentViewGroup(layersPopup);
    }

    @Override
    public void onMapRouteBuilt(MapRoute route) {
        // Each route is added; the presenter removes old ones through clearMapContent.
        mapView.getMap().addMapObject(route);
        //Frame the route only the first time it is drawn
        if (!routeFramed) {
            routeFramed = true;
            // Fits the route's bounding box with orientation 0, which puts north at the top.
            mapView.getMap().zoomTo(route.getRoute().getBoundingBox(), Map.Animation.LINEAR, 0f);
        }
    }

    @Override
    public void onRouteBuildingFailed() {
    }

    @Override
    public void showProgressIndicator() {
        mainScreen.showProgressIndicator();
    }

    @Override
    public void hideProgressIndicator() {
        mainScreen.hideProgressIndicator();
    }

    /**
     * The layer is added before pending tasks run, so queued marker selections and sheets find
     * their markers on the map.
     */
    @Override
    public void onClusterLayerLoaded(ClusterLayer clusterLayer) {
        //Draw ClusterLayer on the Map.
        mapView.getMap().addClusterLayer(clusterLayer);
        //Run pending tasks
        mPresenter.runPendingTasks();
    }

    @Override
    public Context getActivityContext() {
        // Returns null while the fragment is detached.
        return getContext();
    }

    @Override
    public void onStop() {
        // Detaches both presenters and clears the dim state, layersPopup included, which onStart
        // adds back; the open sheet is closed and its marker deselected.
        super.onStop();
        mWalkInFlowManager.detachView();
        mPresenter.detachView();
        mainScreen.enableDimAlpha100(false);
        mainScreen.cleanDimViewGroup();
        mainScreen.cleanDimContentViewGroup();
        mainScreen.setOnClickListenerForDim(null);
        hideBottomSheet();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The HERE MapView needs the fragment's resume and pause; the gesture listener is
        // registered only while resumed, so taps and long presses are ignored while paused.
        mapView.onResume();
        mapView.getMapGesture().addOnGestureListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
        mapView.getMapGesture().removeOnGestureListener(this);
    }

    @Override
    protected void onAttached(MvpView view) {
        // The host view must be a MainView or this cast throws; once it is set, the host is told
        // this fragment opened and its own FAB is hidden.
        mainScreen = (MainView) view;
        mainScreen.fragmentOpened(this);
        mainScreen.showFAB(false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Removes the transform listener added in onViewCreated, then clears mainScreen, so any
        // later callback that uses it without the check in restoreMapControls would fail.
        com.here.android.mpa.mapping.Map map = mapView.getMap();
        if (map != null) {
            map.removeTransformListener(this);
        }
        mainScreen = null;
    }

    @Override
    public void clearMapContent(ClusterLayer mClusterLayer, MapRoute routeOnMap) {
        // The presenter hands over the layer and route it owns so they are taken off this map.
        mapView.getMap().removeClusterLayer(mClusterLayer);
        mapView.getMap().removeMapObject(routeOnMap);
    }

    @Override
    public void onMapTransformStart() {
    }

    @Override
    public void onMapTransformEnd(MapState mapState) {
    }

    @Override
    public void onPopupWillShow() {
        // Dims the screen behind the layers popup; a tap on the dim area closes the filters only
        // if they are expanded, which leads to onPopupWillDismiss.
        mainScreen.enableDimAlpha40(true);
        mainScreen.setOnClickListenerForDim(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (layersPopup.isFiltersExpanded()) {
                    layersPopup.hidePopup();
                }
            }
        });
    }

    @Override
    public void onPopupWillDismiss(boolean showAccounts, boolean showProspects, boolean showMarkedPlaces) {
        // Filter choices reach the presenter only when the popup closes, not on each toggle.
        mPresenter.updateLayerFilters(showAccounts, showProspects, showMarkedPlaces);
        mainScreen.enableDimAlpha40(false);
        mainScreen.setOnClickListenerForDim(null);
    }

    @Override
    public void onTrafficOptionChanged(boolean enabled) {
        // Applied to the map at once and stored in the presenter, which onViewCreated reads on the
        // next view creation.
        mapView.getMap().setTrafficInfoVisible(enabled);
        mPresenter.setTrafficEnabled(enabled);
    }

    @Override
    public void onMapModeSelected() {
        // Scheme and stored mode change together so a recreated view matches what was last chosen.
        mapView.getMap().setMapScheme(Map.Scheme.NORMAL_DAY);
        mPresenter.setMapMode(MapMode.MAP);
    }

    @Override
    public void onSatelliteModeSelected() {
        mapView.getMap().setMapScheme(Map.Scheme.HYBRID_DAY);
        mPresenter.setMapMode(MapMode.SATELLITE);
    }

    @Override
    public void onPanStart() {

    }

    @Override
    public void onPanEnd() {
    }

    @Override
    public void onMultiFingerManipulationStart() {
    }

    @Override
    public void onMultiFingerManipulationEnd() {
    }

    @Override
    public boolean onMapObjectsSelected(List<ViewObject> objects) {
        // Goes through the tapped objects in order. Each user marker is handed to selectMarker and
        // the loop continues; the first cluster marker opens its items and returns true at once.
        // For [marker A, cluster C] A is selected, C is shown and the result is true; for [marker
        // A, marker B] both are selected and the result is false.
        for (ViewObject viewObj : objects) {
            if (viewObj.getBaseType() == ViewObject.Type.USER_OBJECT) {
                if (((MapObject) viewObj).getType() == MapObject.Type.MARKER) {
                    MapObject mapObject = (MapObject) viewObj;
                    if (mapObject.getType() == MapObject.Type.MARKER) {
                        MapMarker m = (MapMarker) mapObject;
                        mPresenter.selectMarker(m);
                    }
                }
            } else if (viewObj.getBaseType() == ViewObject.Type.PROXY_OBJECT) {
                MapProxyObject mapObject = (MapProxyObject) viewObj;
                if (mapObject.getType() == MapProxyObject.Type.CLUSTER_MARKER) {
                    mPresenter.showClusterItems(((ClusterViewObject) mapObject));
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public boolean onTapEvent(PointF pointF) {
        // Returning false leaves the tap to the map's own handling; the other gesture hooks below
        // do the same.
        return false;
    }

    @Override
    public boolean onDoubleTapEvent(PointF pointF) {
        return false;
    }

    @Override
    public void onPinchLocked() {
    }

    @Override
    public boolean onPinchZoomEvent(float v, PointF pointF) {
        return false;
    }

    @Override
    public void onRotateLocked() {
    }

    @Override
    public boolean onRotateEvent(float v) {
        return false;
    }

    @Override
    public boolean onTiltEvent(float v) {
        return false;
    }

    @Override
    public boolean onLongPressEvent(PointF pointF) {
        // Converts the pressed screen point to a map coordinate for the pin and returns true, so
        // the map does no default long-press handling.
        GeoCoordinate geoCoordinate = mapView.getMap().pixelToGeo(pointF);
        mPresenter.dropPin(geoCoordinate);
        return true;
    }

    @Override
    public void showBottomSheetForMarkedPlace(MarkedPlace markedPlace) {
        // Every sheet hides the map controls first; each sheet's dismiss callback restores them.
        hideMapControls();

        final MarkedPlaceBottomSheet bottomSheet = new MarkedPlaceBottomSheet(getContext());
        bottomSheet.setMarkedPlace(markedPlace);
        bottomSheet.setCallback(new MarkedPlaceBottomSheet.MarkedPlaceCallback() {
            @Override
            public void onSheetDismissed() {
                // On dismiss the marker is cleared, the transform center goes back to the middle
                // of the view so later centering is not shifted, and the controls come back.
                mPresenter.deselectMarker();
                mapView.getMap().setTransformCenter(new PointF(mapView.getWidth() / 2f, mapView.getHeight() / 2f));
                restoreMapControls();
            }

            @Override
            public void onMarkedPlaceSelected(MarkedPlace place) {
                Address address = place.getAddress();
                AnalyticsTracker.sendEvent("External", "Navigate to", "GetDirections-Clicked");
                // Opens external navigation to the place's address coordinates and closes the
                // sheet.
                startActivity(IntentFactory.createNavigationIntent(address.getLatitude(), address.getLongitude()));
                hideBottomSheet();
            }

            @Override
            public void onShareMarkedPlace(MarkedPlace place) {
                Address address = place.getAddress();
                AnalyticsTracker.sendEvent("External", "Share", "Share-Address-Clicked");
                ShareHelper.shareLocation(getActivity(), place.getTitle(),
                        new GeoCoordinate(address.getLatitude(), address.getLongitude()));
                hideBottomSheet();
            }

            @Override
            public void onEditMarkedPlace(MarkedPlace markedPlace) {
                startActivityForResult(IntentFactory.createMarkedPlaceEditIntent(getContext(), markedPlace), 1001);
            }

            @Override
            public void onDeleteMarkedPlace(MarkedPlace markedPlace) {
                // Deletion goes through the presenter with the place, then the sheet is closed.
                mPresenter.selectMarkedPlace(markedPlace);
                hideBottomSheet();
            }

            @Override
            public void onNavigateToMarkedPlace(MarkedPlace markedPlace) {
                // Moves the transform center to the middle of the area above the sheet: a 1600 px
                // map with a 600 px sheet gives 500, the middle of the top 1000 px, so
                // goToLocation centers the place where it is still visible.
                float heightOffset = (mapView.getHeight() - bottomSheet.getHeight()) / 2f;
                mapView.getMap().setTransformCenter(new PointF(mapView.getWidth() / 2f, heightOffset));
                goToLocation(new GeoCoordinate(markedPlace.getAddress().getLatitude(),
                        markedPlace.getAddress().getLongitude()), Map.Animation.LINEAR);
            }
        });
        mainScreen.showBottomSheet(bottomSheet);
    }

    /**
     * The null check allows a sheet to report dismissal after onDetach has cleared mainScreen.
     */
    private void restoreMapControls() {
        mapControls.setVisibility(View.VISIBLE);
        layersPopup.setVisibility(View.VISIBLE);
        if (mainScreen != null) {
            mainScreen.onBottomSheetHidden();
        }
    }

    @Override
    public void showBottomSheetForDroppedPin(GeoCoordinate coordinate) {
        hideMapControls();

        final DroppedPinBottomSheet bottomSheet = new DroppedPinBottomSheet(getContext());
        bottomSheet.setGeoCoordinate(coordinate);
        bottomSheet.setCallback(new DroppedPinBottomSheet.Callback() {
            @Override
            public void onDismissed() {
                mPresenter.deselectMarker();
                mapView.getMap().setTransformCenter(new PointF(mapView.getWidth() / 2f, mapView.getHeight() / 2f));
                restoreMapControls();
            }

            @Override
            public void onDirections(GeoCoordinate coordinate) {
                AnalyticsTracker.sendEvent("External", "Navigate to", "GetDirections-Clicked");
                startActivity(IntentFactory.createNavigationIntent(coordinate.getLatitude(), coordinate.getLongitude()));
                hideBottomSheet();
            }

            @Override
            public void onShare(GeoCoordinate coordinate) {
                AnalyticsTracker.sendEvent("External", "Share", "Share-Address-Clicked");
                ShareHelper.shareLocation(getActivity(), getString(R.string.dropped_pin), coordinate);
                hideBottomSheet();
            }

            @Override
            public void onAddMark(Address address) {
                // With no address yet, the user is asked to wait instead of opening the
                // marked-place screen.
                if (address != null) {
                    startActivityForResult(IntentFactory.createMarkedPlaceFromAddressIntent(getContext(), address), 1001);
                } else {
                    mainScreen.showError(getString(R.string.wait_for_address));
                }
            }

            @Override
            public void onSave(GeoCoordinate coordinate) {
                // Same centering above the sheet as in the marked-place sheet, using the full
                // sheet height.
                float heightOffset = (mapView.getHeight() - bottomSheet.getHeight()) / 2f;
                mapView.getMap().setTransformCenter(new PointF(mapView.getWidth() / 2f, heightOffset));
                goToLocation(coordinate, Map.Animation.LINEAR);
            }

            @Override
            public void onError(String error) {
                mainScreen.showError(error);
            }
        });
        mainScreen.showBottomSheet(bottomSheet);
    }

    @Override
    public void showBottomSheetForCommunication(Communication communication, int communicationType) {
        hideMapControls();

        final VisitBottomSheet bottomSheet = new VisitBottomSheet(getContext());
        bottomSheet.setCommunication(communication, communicationType);
        bottomSheet.setCallback(new VisitBottomSheet.Callback() {
            @Override
            public void onDetached() {
                mPresenter.deselectMarker();
                mapView.getMap().setTransformCenter(new PointF(mapView.getWidth() / 2f, mapView.getHeight() / 2f));
                restoreMapControls();
            }

            @Override
            public void onVisitSelected(Communication communication) {
                AnalyticsTracker.sendEvent("External", "Navigate to", "GetDirections-Clicked");
                startActivity(IntentFactory.createNavigationIntent(communication.getAddress().getLatitude(),
                        communication.getAddress().getLongitude()));
                hideBottomSheet();
            }

            @Override
            public void onCollapsed(Communication communication) {
                // Uses the collapsed peek height: a 1600 px map with a 400 px peek gives a center
                // at y = 600.
                float heightOffset = (mapView.getHeight() - bottomSheet.getPeekHeight()) / 2f;
                mapView.getMap().setTransformCenter(new PointF(mapView.getWidth() / 2f, heightOffset));
                goToLocation(new GeoCoordinate(communication.getAddress().getLatitude(),
                        communication.getAddress().getLongitude()), Map.Animation.LINEAR);
            }

            @Override
            public void onExpanded(Communication communication) {
                // Each opened screen gets its own request code; an OK result from any of them
                // reloads communications in onActivityResult.
                startActivityForResult(IntentFactory.createVisitDetailsIntent(getContext(), communication.getId()), 1004);
            }

            @Override
            public void onAccountSelected(Account account) {
                startActivityForResult(IntentFactory.createAccountCardIntent(getContext(), account.getAccountId()), 1005);
            }

            @Override
            public void onProspectSelected(Customer customer) {
                startActivityForResult(IntentFactory.createProspectCardIntent(getContext(), customer.getCustomerId()), 1006);
            }
        });
        mainScreen.showBottomSheet(bottomSheet);
    }

    @Override
    public void showBottomSheetForCustomer(Customer customer) {
        hideMapControls();

        final ProspectBottomSheet bottomSheet = new ProspectBottomSheet(getContext());
        bottomSheet.setCustomer(customer);
        bottomSheet.setCallback(new ProspectBottomSheet.ProspectCallback() {
            @Override
            public void onSheetDismissed() {
                mPresenter.deselectMarker();
                mapView.getMap().setTransformCenter(new PointF(mapView.getWidth() / 2f, mapView.getHeight() / 2f));
                restoreMapControls();
            }

            @Override
            public void onProspectUpdated(Customer customer) {
                //Go to marker address
                Contact contact = ContactUtils.findPrimaryContact(customer.getContacts());
                // Without a primary contact there is no address to navigate to, so a generic error
                // is shown and the sheet stays open.
                if (contact != null) {
                    AnalyticsTracker.sendEvent("External", "Navigate to", "GetDirections-Clicked");
                    startActivity(IntentFactory.createNavigationIntent(contact.getAddress().getLatitude(), contact.getAddress().getLongitude()));
                    hideBottomSheet();
                } else {
                    mainScreen.showError(getString(R.string.something_went_wrong));
                }
            }

            @Override
            public void onFlyoutCollapsed(Customer customer) {
                //navigate to prospect
                float heightOffset = (mapView.getHeight() - bottomSheet.getPeekHeight()) / 2f;
                // Centers above the collapsed sheet with the same peek-height formula before
                // moving to the contact's address.
                mapView.getMap().setTransformCenter(new PointF(mapView.getWidth() / 2f, heightOffset));
                Contact contact = ContactUtils.findPrimaryContact(customer.getContacts());
                if (contact != null) {
                    goToLocation(new GeoCoordinate(
                            contact.getAddress().getLatitude(),
                            contact.getAddress().getLongitude()), Map.Animation.LINEAR);
                } else {
                    mainScreen.showError(getString(R.string.something_went_wrong));
                }
            }

            @Override
            public void onViewProspect(Customer customer) {
                startActivityForResult(IntentFactory.createProspectCardIntent(getContext(), customer.getCustomerId()), 1006);
            }

            @Override
            public void onContactSelected(Contact contact) {
                // Opens contact details under request 1003, whose OK result reloads
                // communications.
                startActivityForResult(IntentFactory.createContactDetailsByAccountIntent(getContext(),
                        0, contact.getId(), false), 1003);
            }

            @Override
            public void onFlyoutExtended(Customer customer) {
                mainScreen.onBottomSheetExpanded(getString(R.string.prospect_summary));
            }

            @Override
            public void onCheckIn(Customer customer) {
                // The sheet is closed and its marker deselected before the check-in flow starts.
                hideBottomSheet();
                mWalkInFlowManager.checkInWithCustomer(customer);

            }

            @Override
            public void onError(String error) {
                mainScreen.showError(error);
            }

            @Override
            public void onCall(String phone) {
                startActivity(IntentFactory.createDialIntent(phone));
            }

            @Override
            public void onSendEmail(GraphService client, UserInfo authResult, Contact primaryContact, Contact[] otherContacts) {
                // The primary contact goes as a one-element array and a null list of other
                // contacts becomes an empty array; the modal progress indicator stays shown while
                // the upload runs.
                ShareHelper.uploadAndShare(getActivity(), client, authResult.getUserId(), new Contact[]{primaryContact},
                        otherContacts != null ? otherContacts : new Contact[0], new ShareHelper.ProgressCallback() {
                            @Override
                            public void showProgress() {
                                showModalProgressIndicator();
                            }

                            @Override
                            public void hideProgress() {
                                hideModalProgressIndicator();
                            }
                        });
            }

            @Override
            public void onNewVisit(Customer customer) {
                startActivity(IntentFactory.createProspectVisitIntent(getContext(), customer));
            }
        });
        mainScreen.showBottomSheet(bottomSheet);
    }

    @Override
    public void showBottomSheetForAccount(Account account) {
        hideMapControls();

        final AccountBottomSheet bottomSheet = new AccountBottomSheet(getContext());
        bottomSheet.setAccount(account);
        bottomSheet.setCallback(new AccountBottomSheet.AccountSheetCallback() {
            @Override
            public void onClosed() {
                mPresenter.deselectMarker();
                mapView.getMap().setTransformCenter(new PointF(mapView.getWidth() / 2f, mapView.getHeight() / 2f));
                restoreMapControls();
            }

            @Override
            public void onExpanded(Account account) {
                //Go to marker address
                AnalyticsTracker.sendEvent("External", "Navigate to", "GetDirections-Clicked");
                // Navigation here reads the billing contact's address directly.
                startActivity(IntentFactory.createNavigationIntent(
                        account.getBillingContact().getAddress().getLatitude(),
                        account.getBillingContact().getAddress().getLongitude()));
                hideBottomSheet();
            }

            @Override
            public void onCollapsed(Account account) {
                //navigate to account
                float heightOffset = (mapView.getHeight() - bottomSheet.getPeekHeight()) / 2f;
                mapView.getMap().setTransformCenter(new PointF(mapView.getWidth() / 2f, heightOffset));
                // Falls back to searching the account's contacts for a billing contact; with
                // neither, or without an address, only the transform center moves.
                Contact contact = account.getBillingContact();
                if (contact == null) contact = ContactUtils.findBillingContact(account.getContacts());
                if (contact != null && contact.getAddress() != null) {
                    goToLocation(new GeoCoordinate(
                            contact.getAddress().getLatitude(),
                            contact.getAddress().getLongitude()), Map.Animation.LINEAR);
                }
            }

            @Override
            public void onSheetHidden(Account account) {
                // Sets the host's expanded title to the account summary.
                mainScreen.onBottomSheetExpanded(getString(R.string.account_summary));
            }

            @Override
            public void onShowCharts(Account account) {
                startActivity(IntentFactory.createProductionChartsIntent(getContext(), account.getAccountId()));
            }

            @Override
            public void onViewAccount(Account account) {
                startActivityForResult(IntentFactory.createAccountCardIntent(getContext(), account.getAccountId()), 1005);
            }

            @Override
            public void onAttendeeClicked(long id, Contact contact) {
                startActivityForResult(IntentFactory.createContactDetailsByAccountIntent(getContext(),
                        0, contact.getId(), false), 1003);
            }

            @Override
            public void onCheckIn(Account account) {
                hideBottomSheet();
                // Check-in with an account also passes along all its contacts.
                mWalkInFlowManager.checkInWithAccount(account, account.getContacts());

            }

            @Override
            public void onMessage(String userId) {
                mainScreen.showError(userId);
            }

            @Override
            public void onError(String phone) {
                startActivity(IntentFactory.createDialIntent(phone));
            }

            @Override
            public void onSendEmail(GraphService client, UserInfo authResult, Contact primaryContact, Contact[] otherContacts) {
                ShareHelper.uploadAndShare(getActivity(), client, authResult.getUserId(), new Contact[]{primaryContact},
                        otherContacts != null ? otherContacts : new Contact[0], new ShareHelper.ProgressCallback() {
                            @Override
                            public void showProgress() {
                                showModalProgressIndicator();
                            }

                            @Override
                            public void hideProgress() {
                                hideModalProgressIndicator();
                            }
                        });
            }

            @Override
            public void onNewVisit(Account account) {
                // Starts a new visit for the account with all its contacts.
                startActivity(IntentFactory.createVisitForContactsIntent(getContext(), account, account.getContacts()));
            }
        });
        mainScreen.showBottomSheet(bottomSheet);
    }

    /**
     * Counterpart of restoreMapControls, hiding the same two views.
     */
    private void hideMapControls() {
        layersPopup.setVisibility(View.GONE);
        mapControls.setVisibility(View.GONE);
    }

    /**
     * Used by the close button, onStop and the sheet actions that leave the screen; the marker is
     * deselected before the host hides the sheet.
     */
    public void hideBottomSheet() {
        mPresenter.deselectMarker();
        mainScreen.hideBottomSheet();
    }

    @Override
    public void onLongPressRelease() {
    }

    @Override
    public boolean onTwoFingerTapEvent(PointF pointF) {
        return false;
    }

    @Override
    public void onClusterSelected(ArrayList<WhatIsHereItem> items,
                                  ArrayList<Communication> communications,
                                  ArrayList<MarkedPlace> markedPlaces) {
        // A tapped cluster opens the what-is-here list under request 1002, whose OK result reloads
        // communications.
        startActivityForResult(IntentFactory.createWhatIsHereIntent(getActivityContext(), items, communications, markedPlaces), 1002);
    }

    /**
     * Every request code starts a screen whose result is handled here. 1001 means a marked place
     * was created or edited. 1002 means what-is-here. 1003 means contact details. 1004 means visit
     * details. 1005 means account card. 1006 means prospect card. Apart from 1001, an OK result
     * reloads the communications at once: since Android 9 it arrives after onStart has attached
     * the presenter.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1002 && resultCode == Activity.RESULT_OK) {
            mPresenter.refreshCommunications();
        } else if (requestCode == 1001 && resultCode == Activity.RESULT_OK && data != null) {
            // The marked place comes back under "arg_marked_place" from the list, and under
            // "result_marked_place" from the new/edit screen. If it is missing or null, nothing
            // is reopened and the layer toggle is left as it is.
            final MarkedPlace place = (MarkedPlace) (data.hasExtra("arg_marked_place") ? data.getParcelableExtra("arg_marked_place") : data.getParcelableExtra("result_marked_place"));
            if (place != null) {
                // Queued so the sheet reopens only after pending tasks run, which
                // onClusterLayerLoaded triggers once markers are on the map.
                mPresenter.enqueueTask(new Runnable() {
                    @Override
                    public void run() {
                        getBaseActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                //Show the bottom sheet again on the UI thread once the pending task runs.
                                showBottomSheetForMarkedPlace(place);
                            }
                        });
                    }
                });
                // Turns the marked-places layer on if it was off so the reopened place has a
                // visible marker; the presenter is told directly rather than through
                // updateLayerFilters.
                if (!layersPopup.isShowMyMarkedPlaces()) {
                    layersPopup.setShowMyMarkedPlaces(true);
                    mPresenter.setMarkedPlacesVisible(true);
                }
            }
        } else if (requestCode == 1003 && resultCode == Activity.RESULT_OK) {
            mPresenter.refreshCommunications();
        } else if (requestCode == 1005 && resultCode == Activity.RESULT_OK) {
            mPresenter.refreshCommunications();
        } else if (requestCode == 1006 && resultCode == Activity.RESULT_OK) {
            mPresenter.refreshCommunications();
        } else if (requestCode == 1004 && resultCode == Activity.RESULT_OK) {
            mPresenter.refreshCommunications();
        }
        // The base class is called after this handling, for every request code.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onTimelineLoadingFailed(TimelineErrorEvent errorEvent) {
        // Timeline errors use the same error handler as the interactor errors.
        errorHandler.handle(errorEvent.getError());
    }

    @Override
    public boolean onBackButtonPressed() {
        // Back closes search first, then expanded filters, and otherwise returns false so the host
        // handles it; with search open over expanded filters, the first press closes only search.
        if (searchPopup != null) {
            hideSearchPopup();
            return true;
        } else if (layersPopup != null && layersPopup.isFiltersExpanded()) {
            layersPopup.hidePopup();
            return true;
        } else return false;
    }

    @Override
    public void notifyAboutError(String error) {
        // Called by errorHandler with a ready message, which is shown through the host.
        mainScreen.showError(error);
    }
}
