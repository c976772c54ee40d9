/*
 * Declares what a map screen view must handle: loaded locations, accounts and customers, the
 * current position, built routes and cluster layers, loading errors, a progress indicator, and
 * bottom sheets for whatever item is picked on the map.
 */
package com.galtaro.reachsfa.screen.mapper;

import android.content.Context;

import com.galtaro.reachsfa.datasource.timeline.TimelineErrorEvent;
import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.model.Account;
import com.galtaro.reachsfa.model.Communication;
import com.galtaro.reachsfa.model.Customer;
import com.galtaro.reachsfa.model.MarkedPlace;
import com.galtaro.reachsfa.mvp.MvpView;
import com.galtaro.reachsfa.screen.mapper.whats_here.WhatIsHereItem;
import com.here.android.mpa.cluster.ClusterLayer;
import com.here.android.mpa.common.GeoCoordinate;
import com.here.android.mpa.common.GeoPosition;
import com.here.android.mpa.mapping.Map;
import com.here.android.mpa.mapping.MapRoute;
import com.here.android.mpa.search.DiscoveryResultPage;

import java.util.ArrayList;
import java.util.List;

interface RouteMapperView extends MvpView {

    /**
     * One call delivers the discovery page together with the account and customer lists.
     */
    void onLocationsLoaded(DiscoveryResultPage discoveryResultPage, List<Account> accounts,
            List<Customer> customers, String s);

    void goToLocation(GeoCoordinate touchCoordinate, Map.Animation none);

    void onCurrentLocationUpdated(GeoPosition geoPosition);

    void showProgressIndicator();

    void hideProgressIndicator();

    void onLocationsLoadingError(InteractorException error);

    void onNoLocationManager();

    void onTimelineLoadingFailed(TimelineErrorEvent errorEvent);

    void showBottomSheetForAccount(Account pin);

    void showBottomSheetForCustomer(Customer pin);

    /**
     * The communication arrives together with an int position.
     */
    void showBottomSheetForCommunication(Communication selectedCommunication, int position);

    /**
     * Both the cluster layer and the route to clear are passed in, so the caller holds those
     * objects.
     */
    void clearMapContent(ClusterLayer mClusterLayer, MapRoute mapRoute);

    void showBottomSheetForMarkedPlace(MarkedPlace pin);

    /**
     * Route building reports back through this pair: a built MapRoute, or a failure with no
     * details.
     */
    void onMapRouteBuilt(MapRoute mapRoute);

    void onRouteBuildingFailed();

    void showBottomSheetForDroppedPin(GeoCoordinate coordinate);

    void onPositionIsIncorrect();

    void onClusterLayerLoaded(ClusterLayer clusterLayerLoaded);

    void onClusterSelected(ArrayList<WhatIsHereItem> items, ArrayList<Communication> traceInfo, ArrayList<MarkedPlace> markedPlaces);

    /**
     * The only method here that returns a value; every other one is a void notification.
     */
    Context getActivityContext();
}
