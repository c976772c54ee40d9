/*
 * Declares what a map presenter offers its RouteMapperView beyond the base Presenter: marker and
 * cluster selection, dropped pins, place search, layer and traffic toggles, map mode, location,
 * and a queue of deferred tasks.
 */
package com.galtaro.reachsfa.screen.mapper;

import com.galtaro.reachsfa.model.Account;
import com.galtaro.reachsfa.model.Customer;
import com.galtaro.reachsfa.model.MarkedPlace;
import com.galtaro.reachsfa.mvp.Presenter;
import com.galtaro.reachsfa.screen.mapper.layer.LayersPopup;
import com.galtaro.reachsfa.screen.mapper.layer.MapMode;
import com.here.android.mpa.cluster.ClusterViewObject;
import com.here.android.mpa.common.GeoCoordinate;
import com.here.android.mpa.mapping.MapMarker;

/**
 * Contract between the map screen and its presenter. Marker selection, search, layer filters and
 * timeline refresh all go through here, and results come back to RouteMapperView.
 */
interface MapPresenter extends Presenter<RouteMapperView> {
    void setMarkedPlacesVisible(boolean visible);

    void showClusterItems(ClusterViewObject cluster);

    boolean isTrafficEnabled();

    void setTrafficEnabled(boolean traffic);

    void runPendingTasks();

    void deselectMarker();

    void selectMarker(MapMarker selected);

    void dropPin(GeoCoordinate geoCoordinate);

    void selectAccountMarker(Account account);

    void selectCustomerMarker(Customer customer);

    void searchLocations(String text);

    GeoCoordinate getCurrentLocation();

    void refreshTimeline();

    void refreshCommunications();

    void selectMarkedPlace(MarkedPlace place);

    /**
     * MapPresenterImpl saves only the flags that changed and reloads the markers only when at
     * least one of them changed.
     */
    void updateLayerFilters(boolean accounts, boolean customers, boolean markedPlaces);

    void setupLayersPopup(LayersPopup popup);

    void goToCurrentLocation();

    void setMapMode(MapMode mode);

    MapMode getMapMode();

    /**
     * Pairs with runPendingTasks: in MapPresenterImpl the runnables wait in a FIFO queue until
     * runPendingTasks drains them in insertion order.
     */
    void enqueueTask(Runnable runnable);
}
