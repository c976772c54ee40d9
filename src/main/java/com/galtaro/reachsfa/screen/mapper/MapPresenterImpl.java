/*
 * Drives the map screen. While a view is attached it listens on the default EventBus, turns
 * timeline results into a list of communications, and rebuilds a HERE ClusterLayer of markers plus
 * a route line through tasks started with the TaskRunner and MainThreadPoster. refreshData is the
 * hub: it shows progress and, once the customer data source is ready, calls reloadClusterLayer.
 * That method clears the map and runs MarkerLoaderTask, then applyClusterTheme, then buildRoute,
 * and the loadingClusters flag keeps a second reload from starting meanwhile. Selection state
 * lives in selectedMarker, whose title names its MarkerType and whose description holds the entity
 * id. clearSelection restores the marker's normal look before another marker is highlighted.
 */
package com.galtaro.reachsfa.screen.mapper;

import android.graphics.PointF;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.LongSparseArray;
import android.text.format.DateUtils;

import com.galtaro.reachsfa.R;
import com.galtaro.reachsfa.common.LocationProvider;
import com.galtaro.reachsfa.common.PlaceSearcher;
import com.galtaro.reachsfa.common.PositionEvent;
import com.galtaro.reachsfa.datasource.customer.CustomerDataSource;
import com.galtaro.reachsfa.datasource.customer.ErrorEvent;
import com.galtaro.reachsfa.datasource.timeline.TimelineErrorEvent;
import com.galtaro.reachsfa.datasource.timeline.TimelineRefreshEvent;
import com.galtaro.reachsfa.datasource.timeline.TimelineResult;
import com.galtaro.reachsfa.datasource.timeline.TimelineSource;
import com.galtaro.reachsfa.executor.MainThreadPoster;
import com.galtaro.reachsfa.executor.TaskRunner;
import com.galtaro.reachsfa.interactor.base.Callback;
import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.model.Account;
import com.galtaro.reachsfa.model.Communication;
import com.galtaro.reachsfa.model.Customer;
import com.galtaro.reachsfa.model.MarkedPlace;
import com.galtaro.reachsfa.model.TimelineEntry;
import com.galtaro.reachsfa.model.helpers.ContactUtils;
import com.galtaro.reachsfa.mvp.BasePresenter;
import com.galtaro.reachsfa.network.log.LogStore;
import com.galtaro.reachsfa.preferences.PreferencesStore;
import com.galtaro.reachsfa.screen.mapper.layer.LayersPopup;
import com.galtaro.reachsfa.screen.mapper.layer.MapMode;
import com.galtaro.reachsfa.screen.mapper.whats_here.WhatIsHereItem;
import com.galtaro.reachsfa.storage.PlaceReminderStore;
import com.galtaro.reachsfa.util.SearchUtil;
import com.here.android.mpa.cluster.ClusterLayer;
import com.here.android.mpa.cluster.ClusterTheme;
import com.here.android.mpa.cluster.ClusterViewObject;
import com.here.android.mpa.common.GeoCoordinate;
import com.here.android.mpa.mapping.Map;
import com.here.android.mpa.mapping.MapMarker;
import com.here.android.mpa.mapping.MapRoute;
import com.here.android.mpa.search.DiscoveryResultPage;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Queue;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MapPresenterImpl extends BasePresenter<RouteMapperView> implements MapPresenter {
    /**
     * Holds runnables from enqueueTask until runPendingTasks drains them in FIFO order. ArrayDeque
     * is not synchronized and rejects null elements, so enqueueTask(null) throws.
     */
    private final Queue<Runnable> pendingTasks = new ArrayDeque<>();
    private final LogStore remoteDataSource;
    private final PreferencesStore mapSettings;
    private final PlaceReminderStore markedPlaceRepository;
    private final LocationProvider locationProvider;
    private final PlaceSearcher placeSearcher;
    private final CustomerDataSource accountRepository;
    private final TaskRunner clusterRepository;
    private final MainThreadPoster iconRepository;
    private final TaskRunner routeRepository;
    private final TimelineSource communicationRepository;
    /**
     * Replaced by a fresh layer at the start of each reload and null before the first one.
     * dropPin, selectAccountMarker and selectCustomerMarker therefore need a reload to have
     * started first.
     */
    private ClusterLayer clusterLayer;
    private ClusterTheme clusterTheme;
    /**
     * True from the start of reloadClusterLayer until its callback chain finishes, or until
     * applyClusterTheme finds no view. While it is true, further reload requests are dropped, not
     * queued.
     */
    private boolean loadingClusters;
    private boolean showAccounts = true;
    private boolean showProspects = true;
    private boolean showMarkedPlaces = true;
    /**
     * The highlighted marker. Its title is a MarkerType name, and its description is the entity id
     * as a decimal string.
     */
    private MapMarker selectedMarker;
    /**
     * Communications from the last TimelineResult, or an empty list after a timeline error. Their
     * order in this list supplies the index used for visit icons and bottom sheets.
     */
    private List<Communication> communications = new ArrayList<>();
    private MapRoute routeLine = null;
    /**
     * Marker count plus 100 that the cached clusterTheme was built for. It is reset to 0 when icon
     * generation fails, so the next reload always rebuilds the theme.
     */
    private int clusterZoomLevel = 0;

    /**
     * Only stores dependencies; bus registration and location updates start in attachView.
     */
    MapPresenterImpl(LogStore remoteDataSource, PlaceReminderStore markedPlaceRepository, PreferencesStore mapSettings, LocationProvider locationProvider, PlaceSearcher placeSearcher, CustomerDataSource accountRepository, TaskRunner clusterRepository, TaskRunner routeRepository, MainThreadPoster iconRepository, TimelineSource communicationRepository) {
        this.remoteDataSource = remoteDataSource;
        this.mapSettings = mapSettings;
        this.markedPlaceRepository = markedPlaceRepository;
        this.locationProvider = locationProvider;
        this.placeSearcher = placeSearcher;
        this.accountRepository = accountRepository;
        this.clusterRepository = clusterRepository;
        this.routeRepository = routeRepository;
        this.iconRepository = iconRepository;
        this.communicationRepository = communicationRepository;
    }

    /**
     * Does nothing without a view. A disabled location service, or a missing or invalid last fix,
     * is reported to the view instead of moving the map; otherwise the map jumps to the fix with
     * no animation.
     */
    @Override
    public void goToCurrentLocation() {
        if (getView() != null) {
            if (!locationProvider.isLocationEnabled()) {
                getView().onNoLocationManager();
            } else {
                final GeoCoordinate myLocation = locationProvider.getLastLocation();
                if (myLocation == null || !myLocation.isValid()) {
                    getView().onPositionIsIncorrect();
                } else {
                    getView().goToLocation(myLocation, Map.Animation.NONE);
                }
            }
        }
    }

    @Override
    public void refreshCommunications() {
        communicationRepository.reload();
    }

    @Override
    public void refreshTimeline() {
        // If the source's start date is not today, it is reset to now and progress is shown. If
        // the date is today, progress is shown only while checkReady is false; otherwise nothing
        // happens. DateUtils.isToday judges "today" in the device time zone.
        if (DateUtils.isToday(communicationRepository.getStartDate().getTime())) {
            if (!communicationRepository.checkReady()) {
                if (isViewAttached()) getView().showProgressIndicator();
            }
        } else {
            communicationRepository.setDate(new Date());
            if (isViewAttached()) getView().showProgressIndicator();
        }
    }

    /**
     * Delivered on the main thread by EventBus. Keeps only COMMUNICATION entries, in timeline
     * order, and casts their items to Communication. For example, entries [COMMUNICATION a, other
     * b, COMMUNICATION c] give [a, c], so c gets index 1. The result then replaces the list and
     * triggers a full marker and route reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final TimelineResult result) {
        final List<Communication> communicationList = new ArrayList<>();

        for (final TimelineEntry item : result.getEntries()) {
            if (item.getKind() == TimelineEntry.EntryKind.COMMUNICATION) {
                communicationList.add((Communication) item.getItem());
            }
        }

        setCommunications(communicationList);
        refreshData();
    }

    /**
     * Replaces the communications with an empty list, so the following reload passes no
     * communications to MarkerLoaderTask or RouteCalculationTask, while accounts and prospects are
     * still reloaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final TimelineErrorEvent event) {
        if (getView() != null) {
            getView().hideProgressIndicator();
            getView().onTimelineLoadingFailed(event);
        }
        setCommunications(new ArrayList<Communication>());
        refreshData();
    }

    /**
     * Returns null when location is disabled. Otherwise it returns the last fix, which is not
     * checked for null or validity the way goToCurrentLocation checks it.
     */
    @Override
    public GeoCoordinate getCurrentLocation() {
        return !locationProvider.isLocationEnabled() ? null : locationProvider.getLastLocation();
    }

    /**
     * query must not be null. Queries shorter than three characters skip every search and answer
     * at once with a null page and empty lists: "ab" returns nothing, while "abc" searches.
     * Accounts and prospects are matched synchronously on the lower-cased query before the place
     * search starts, so those lists are already fixed when the callback fires.
     */
    @Override
    public void searchLocations(final String query) {
        if (query.length() < 3) {
            if (getView() != null) {
                getView().onLocationsLoaded(null, new ArrayList<Account>(), new ArrayList<Customer>(), query);
            }
        } else {
            final List<Account> accounts = SearchUtil.filterAccounts(query.toLowerCase(), accountRepository.getContacts());
            final List<Customer> prospects = SearchUtil.filterCustomers(query.toLowerCase(), accountRepository.getCustomers());

            // The place search gets the query in its original case. Each callback checks the view
            // again, because it may have been detached by the time the search answers.
            placeSearcher.search(query, new PlaceSearcher.SearchCallback() {
                @Override
                public void onResult(DiscoveryResultPage page) {
                    if (getView() != null) {
                        getView().onLocationsLoaded(page, accounts, prospects, query);
                    }
                }

                @Override
                public void onError(InteractorException e) {
                    if (getView() != null) {
                        getView().onLocationsLoadingError(e);
                    }
                }

                @Override
                public void onNoLocation() {
                    if (getView() != null) {
                        getView().onNoLocationManager();
                    }
                }

                @Override
                public void onLocationDisabled() {
                    if (getView() != null) {
                        getView().onPositionIsIncorrect();
                    }
                }
            });
        }
    }

    /**
     * Starts location updates and registers for bus events. The isRegistered check keeps a
     * repeated attachView from making EventBus throw on a second register.
     */
    @Override
    public void attachView(RouteMapperView view) {
        super.attachView(view);

        locationProvider.startUpdates();

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Mirrors attachView: after this, no bus events reach the presenter, so timeline results
     * posted while detached are not handled here.
     */
    @Override
    public void detachView() {
        super.detachView();

        locationProvider.stopUpdates();

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * An error from the customer data source still leads to refreshData, which reloads markers
     * only if that source reports ready.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final ErrorEvent event) {
        refreshData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final PositionEvent event) {
        if (getView() != null) {
            getView().onCurrentLocationUpdated(event.getPosition());
        }
    }

    /**
     * Only shows progress; the data itself arrives through the TimelineResult or
     * TimelineErrorEvent handlers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final TimelineRefreshEvent event) {
        if (getView() != null) {
            getView().showProgressIndicator();
        }
    }

    /**
     * The reload is skipped until accountRepository.isReady(), though progress is still shown. A
     * call made while a reload is running is dropped by the loadingClusters guard, so filter or
     * data changes made then only appear after a later refresh.
     */
    public void refreshData() {
        if (getView() != null) getView().showProgressIndicator();

        if (accountRepository.isReady()) {
            reloadClusterLayer();
        }
    }

    /**
     * The cached theme is reused only when the count it was built for is strictly larger than the
     * new count. Example: a theme cached at 150 (from 50 markers) is reused for 120 markers, but
     * 160 markers build a new theme at 260. Both branches end by running onDone when a view is
     * attached.
     */
    private void applyClusterTheme(final int zoom, final Runnable onDone) {
        if (getView() != null) {
            // Reuse the cached theme while it still covers the requested marker count
            if (clusterTheme != null && clusterZoomLevel > zoom) {
                clusterLayer.setTheme(clusterTheme);
                onDone.run();
            } else {
                // The fresh theme is assigned before the task starts. The error path installs it
                // as the task left it and sets clusterZoomLevel to 0 to force a rebuild next time.
                clusterTheme = new ClusterTheme();
                // Building for zoom + 100 lets later reloads with up to 99 more markers reuse this
                // theme, since reuse needs the stored value to exceed the new count.
                new ClusterIconTask(getView().getActivityContext(), clusterTheme, zoom + 100, remoteDataSource, clusterRepository, iconRepository, new Callback<Void>() {
                    @Override
                    public void onSuccess(Void resp) {
                        clusterLayer.setTheme(clusterTheme);
                        clusterZoomLevel = zoom + 100;
                        onDone.run();
                    }

                    @Override
                    public void onError(InteractorException error) {
                        clusterZoomLevel = 0;
                        clusterLayer.setTheme(clusterTheme);
                        onDone.run();
                    }
                }).start();
            }
        } else {
            // With no view to show the layer, the reload is released so the next attach loads it.
            loadingClusters = false;
        }
    }

    private void reloadClusterLayer() {
        // Returns at once while a reload is in progress; the call is not remembered.
        if (loadingClusters) return;
        loadingClusters = true;

        if (getView() != null) {
            // The old layer and route are removed from the view first, because the references to
            // them are dropped just below.
            getView().clearMapContent(clusterLayer, routeLine);
        }
        // The selection is discarded without restoring its icon, since its marker leaves the map
        // with the old layer.
        selectedMarker = null;
        clusterLayer = null;
        routeLine = null;
        clusterLayer = new ClusterLayer();

        // Requires an attached view, because getActivityContext is read without a check. The
        // filter flags and the current communications list reference are captured here. A later
        // setCommunications or filter change therefore only affects the next reload.
        new MarkerLoaderTask(showAccounts, showProspects, showMarkedPlaces, getView().getActivityContext(), clusterLayer, communications, remoteDataSource, markedPlaceRepository, accountRepository, clusterRepository, iconRepository, new Callback<MarkerLoaderTask.ClusterResult>() {
            @Override
            public void onSuccess(final MarkerLoaderTask.ClusterResult result) {
                // The marker count drives theme reuse. The route is built only after the theme is
                // in place, and loadingClusters is released last, inside the same runnable.
                applyClusterTheme(result.getMarkerCount(), new Runnable() {
                    @Override
                    public void run() {
                        buildRoute();

                        if (getView() != null) {
                            getView().onClusterLayerLoaded(result.getLayer());
                            getView().hideProgressIndicator();
                        }
                        loadingClusters = false;
                    }
                });
            }

            // On failure no theme or route is applied, but the view still receives the layer and
            // progress is hidden, and the flag is released so later refreshes can run.
            @Override
            public void onError(InteractorException error) {
                if (getView() != null) {
                    getView().onClusterLayerLoaded(clusterLayer);
                    getView().hideProgressIndicator();
                }
                loadingClusters = false;
            }
        }).start();
    }

    /**
     * Routes through the communications list as it is when the task starts. A non-null route
     * replaces routeLine even without a view, so the next reload can clear it. Colouring and
     * display happen only while a view is attached.
     */
    private void buildRoute() {
        new RouteCalculationTask(communications, remoteDataSource, routeRepository, iconRepository, new Callback<RouteCalculationTask.RouteHolder>() {
            @Override
            public void onSuccess(RouteCalculationTask.RouteHolder result) {
                final MapRoute route = result.getRoute();
                if (route != null) {
                    routeLine = route;
                    if (isViewAttached()) {
                        route.setColor(ContextCompat.getColor(getView().getActivityContext(), R.color.route));
                        getView().onMapRouteBuilt(route);
                    }
                    route.setRenderType(MapRoute.RenderType.PRIMARY);
                } else if (isViewAttached()) {
                    getView().onRouteBuildingFailed();
                }
            }

            @Override
            public void onError(InteractorException error) {
                if (isViewAttached()) getView().onRouteBuildingFailed();
            }
        }).start();
    }

    /**
     * Stores the caller's list itself, not a copy. Call refreshData afterwards for the markers and
     * the route to follow.
     */
    public void setCommunications(final List<Communication> communications) {
        this.communications = communications;
    }

    /**
     * Restores the normal icon for the marker's type. A visit marker is redrawn at scale 1 with
     * its list index, found by matching the description id against communications. A dropped pin
     * is removed from the layer, so a pin exists only while it is selected.
     */
    private void clearSelection() {
        if (selectedMarker != null) {
            if (MarkerType.ACCOUNT.name().equals(selectedMarker.getTitle())) {
                MarkerIcons.setIcon(selectedMarker, R.drawable.ic_a_circle_white_shadow);
            } else if (MarkerType.PROSPECT.name().equals(selectedMarker.getTitle())) {
                MarkerIcons.setIcon(selectedMarker, R.drawable.ic_p_circle_white_shadow);
            } else if (MarkerType.MARKED.name().equals(selectedMarker.getTitle())) {
                MarkerIcons.setIcon(selectedMarker, R.drawable.ic_mark_shadow);
            } else if (MarkerType.VISIT.name().equals(selectedMarker.getTitle())) {
                for (Communication communication : communications) {
                    // A description that is not a decimal number makes Long.valueOf throw
                    // NumberFormatException.
                    if (communication.getId() == Long.valueOf(selectedMarker.getDescription())) {
                        if (getView() != null)
                            MarkerIcons.setVisitIcon(getView().getActivityContext(), selectedMarker, communication, 1, communications.indexOf(communication));
                        break;
                    }
                }
            } else if (MarkerType.DROPPED_PIN.name().equals(selectedMarker.getTitle())) {
                clusterLayer.removeMarker(selectedMarker);
            }

            selectedMarker = null;
        }
    }

    /**
     * Clears the previous highlight before recording the new one, then enlarges the icon and opens
     * the bottom sheet for the entity whose id matches the description. Example: title "ACCOUNT"
     * with description "42" opens the sheet of account 42. If no entity matches, the icon stays
     * enlarged and no sheet opens. Visit markers are drawn at scale 1.5 with their communications
     * index. Requires an attached view.
     */
    @Override
    public void selectMarker(MapMarker marker) {
        clearSelection();
        selectedMarker = marker;

        if (MarkerType.ACCOUNT.name().equals(marker.getTitle())) {
            MarkerIcons.setIcon(marker, R.drawable.ic_a_circle_white_shadow_enlarged);

            for (Account account : accountRepository.getContacts()) {
                if (account.getAccountId() == Long.valueOf(marker.getDescription())) {
                    getView().showBottomSheetForAccount(account);
                    break;
                }
            }
        } else if (MarkerType.PROSPECT.name().equals(marker.getTitle())) {
            MarkerIcons.setIcon(marker, R.drawable.ic_p_circle_white_shadow_enlarged);

            for (Customer customer : accountRepository.getCustomers()) {
                if (customer.getId() == Long.valueOf(marker.getDescription())) {
                    getView().showBottomSheetForCustomer(customer);
                    break;
                }
            }
        } else if (MarkerType.MARKED.name().equals(marker.getTitle())) {
            MarkerIcons.setIcon(marker, R.drawable.ic_mark_shadow_enlarged);
            MarkedPlace place = markedPlaceRepository.getPlace(Long.valueOf(marker.getDescription()));

            if (place != null) {
                getView().showBottomSheetForMarkedPlace(place);
            }
        } else if (MarkerType.VISIT.name().equals(selectedMarker.getTitle())) {
            for (Communication communication : communications) {
                if (communication.getId() == Long.valueOf(marker.getDescription())) {
                    MarkerIcons.setVisitIcon(getView().getActivityContext(), marker, communication, 1.5f, communications.indexOf(communication));
                    getView().showBottomSheetForCommunication(communication, communications.indexOf(communication));
                    break;
                }
            }
        }
    }

    /**
     * clearSelection removes any earlier dropped pin before this one is added, so at most one pin
     * is on the layer. Requires clusterLayer and an attached view.
     */
    @Override
    public void dropPin(final GeoCoordinate geoCoordinate) {
        clearSelection();
        MapMarker result = new MapMarker();
        result.setTitle(MarkerType.DROPPED_PIN.name());
        result.setDescription("");
        result.setCoordinate(geoCoordinate);
        MarkerIcons.setIcon(result, R.drawable.ic_marker);
        // Anchors the icon at its bottom centre, so the tip sits on the coordinate. For example, a
        // 40x60 icon anchors at (20, 60).
        result.setAnchorPoint(new PointF(result.getIcon().getWidth() / 2f, result.getIcon().getHeight()));
        selectedMarker = result;
        clusterLayer.addMarker(result);
        getView().showBottomSheetForDroppedPin(geoCoordinate);
    }

    /**
     * Scans the current layer for an ACCOUNT marker whose description matches the account id and
     * selects the first match. With no match the previous selection is still cleared and nothing
     * is selected.
     */
    @Override
    public void selectAccountMarker(final Account account) {
        clearSelection();
        for (MapMarker marker : clusterLayer.getMarkers()) {
            if (MarkerType.ACCOUNT.name().equals(marker.getTitle())) {
                if (account.getAccountId() == Long.valueOf(marker.getDescription())) {
                    selectMarker(marker);
                    break;
                }
            }
        }
    }

    /**
     * Same search as selectAccountMarker, but over PROSPECT markers and customer ids.
     */
    @Override
    public void selectCustomerMarker(final Customer customer) {
        clearSelection();
        for (MapMarker marker : clusterLayer.getMarkers()) {
            if (MarkerType.PROSPECT.name().equals(marker.getTitle())) {
                if (customer.getId() == Long.valueOf(marker.getDescription())) {
                    selectMarker(marker);
                    break;
                }
            }
        }
    }

    /**
     * Stores and saves the flag without calling refreshData, so the map changes only on the next
     * reload, unlike updateLayerFilters.
     */
    @Override
    public void setMarkedPlacesVisible(boolean visible) {
        this.showMarkedPlaces = visible;
        mapSettings.setMarkedPlacesLayerEnabled(visible);
    }

    /**
     * Compares each flag with the current state and saves only those that differ. For example,
     * (true, false, true) with every layer shown saves only the prospects flag and reloads once.
     */
    @Override
    public void updateLayerFilters(boolean accounts, boolean customers, boolean markedPlaces) {
        boolean updateData = false;

        if (accounts != showAccounts) {
            this.showAccounts = accounts;
            mapSettings.setAccountsLayerEnabled(accounts);
            updateData = true;
        }

        if (customers != showProspects) {
            this.showProspects = customers;
            mapSettings.setProspectsLayerEnabled(customers);
            updateData = true;
        }

        if (markedPlaces != showMarkedPlaces) {
            this.showMarkedPlaces = markedPlaces;
            mapSettings.setMarkedPlacesLayerEnabled(markedPlaces);
            updateData = true;
        }

        if (updateData) {
            refreshData();
        }
    }

    /**
     * Copies the three saved layer flags into presenter state before filling the popup, so later
     * updateLayerFilters calls compare against the saved values.
     */
    @Override
    public void setupLayersPopup(final LayersPopup popup) {
        showAccounts = mapSettings.isAccountsLayerEnabled();
        showProspects = mapSettings.isProspectsLayerEnabled();
        showMarkedPlaces = mapSettings.isMarkedPlacesLayerEnabled();

        popup.setMapMode(mapSettings.getLayerMode());
        popup.setShowTrafficInformation(mapSettings.isTrafficLayerEnabled());
        popup.setShowMyAccounts(showAccounts);
        popup.setShowMyProspects(showProspects);
        popup.setShowMyMarkedPlaces(showMarkedPlaces);
        popup.updateFilterButton();
    }

    @Override
    public boolean isTrafficEnabled() {
        return mapSettings.isTrafficLayerEnabled();
    }

    @Override
    public MapMode getMapMode() {
        return mapSettings.getLayerMode();
    }

    @Override
    public void setMapMode(MapMode mapMode) {
        mapSettings.setLayerMode(mapMode);
    }

    @Override
    public void enqueueTask(Runnable runnable) {
        pendingTasks.add(runnable);
    }

    /**
     * Does nothing without a view. Each marker of the tapped cluster is sorted by type: accounts
     * and prospects become WhatIsHereItem rows, while visits and marked places are matched by id
     * into their own lists. Markers of other types are skipped. Every ACCOUNT or PROSPECT marker
     * id must exist in the data source, because the lookup result is used unchecked.
     */
    @Override
    public void showClusterItems(final ClusterViewObject item) {
        if (getView() != null) {
            final Collection<MapMarker> items = item.getMarkers();
            final List<Account> contacts = accountRepository.getContacts();
            // Id-keyed tables are built once per call, so each marker lookup avoids scanning the
            // lists. If two entries share an id, put keeps the later one.
            final LongSparseArray<Account> accounts = new LongSparseArray<>(contacts.size());

            for (Account account : contacts) {
                accounts.put(account.getAccountId(), account);
            }

            final List<Customer> prospects = accountRepository.getCustomers();
            final LongSparseArray<Customer> customers = new LongSparseArray<>(prospects.size());

            for (Customer customer : prospects) {
                customers.put(customer.getId(), customer);
            }

            final List<MarkedPlace> markedPlaces = markedPlaceRepository.getPlaces();
            final ArrayList<WhatIsHereItem> results = new ArrayList<>();
            // This local list shadows the field; the visit branch below reads the field through
            // this.communications.
            final ArrayList<Communication> communications = new ArrayList<>();
            final ArrayList<MarkedPlace> places = new ArrayList<>();

            for (MapMarker mapMarker : items) {
                if (MarkerType.ACCOUNT.name().equals(mapMarker.getTitle())) {
                    final WhatIsHereItem whatIsHereItem = new WhatIsHereItem();

                    final long accountId = Long.parseLong(mapMarker.getDescription());
                    final Account account = accounts.get(accountId);

                    whatIsHereItem.setId(accountId);
                    whatIsHereItem.setTitle(account.getCustomer().getName());
                    whatIsHereItem.setSubtitle(getView().getActivityContext().getString(R.string.acc_no, account.getAccountName(), account.getAccountNumber()));
                    // type 1: account entry
                    whatIsHereItem.setType(1);

                    results.add(whatIsHereItem);
                } else if (MarkerType.PROSPECT.name().equals(mapMarker.getTitle())) {
                    final WhatIsHereItem whatIsHereItem = new WhatIsHereItem();

                    final long customerId = Long.parseLong(mapMarker.getDescription());
                    final Customer customer = customers.get(customerId);

                    whatIsHereItem.setId(customerId);
                    whatIsHereItem.setTitle(customer.getName());

                    // A customer without contacts gets an empty subtitle. Otherwise
                    // ContactUtils.findPrimaryContact picks the contact whose text is shown.
                    if (customer.getContacts() != null && customer.getContacts().length > 0) {
                        whatIsHereItem.setSubtitle(ContactUtils.findPrimaryContact(customer.getContacts()).getDisplayText());
                    } else {
                        whatIsHereItem.setSubtitle("");
                    }

                    // type 2: prospect entry
                    whatIsHereItem.setType(2);
                    results.add(whatIsHereItem);
                } else if (MarkerType.VISIT.name().equals(mapMarker.getTitle())) {
                    for (Communication communication : this.communications) {
                        if (communication.getId() == Long.valueOf(mapMarker.getDescription())) {
                            communications.add(communication);
                            break;
                        }
                    }
                } else if (MarkerType.MARKED.name().equals(mapMarker.getTitle())) {
                    final long placeId = Long.parseLong(mapMarker.getDescription());

                    for (MarkedPlace place : markedPlaces) {
                        if (place.getId() == placeId) {
                            places.add(place);
                            break;
                        }
                    }
                }
            }

            getView().onClusterSelected(results, communications, places);
        }
    }

    @Override
    public void setTrafficEnabled(final boolean traffic) {
        mapSettings.setTrafficLayerEnabled(traffic);
    }

    /**
     * Polls until the queue is empty, so tasks enqueued by a running task also run in this call.
     * An exception from a task stops the drain and leaves the rest queued.
     */
    @Override
    public void runPendingTasks() {
        while (!pendingTasks.isEmpty()) {
            pendingTasks.poll().run();
        }
    }

    @Override
    public void deselectMarker() {
        clearSelection();
    }

    /**
     * Only this place's id is marked, and the purge follows the mark. refreshData then rebuilds
     * the layers, which happens only if the customer data source is ready and no reload is
     * running.
     */
    @Override
    public void selectMarkedPlace(MarkedPlace place) {
        // Removes the place from storage and reloads the map layers
        final HashSet<Long> localIds = new HashSet<>();
        localIds.add(place.getId());

        markedPlaceRepository.markPlacesDeleted(localIds);
        markedPlaceRepository.purgeDeletedPlaces();

        refreshData();
    }
}
