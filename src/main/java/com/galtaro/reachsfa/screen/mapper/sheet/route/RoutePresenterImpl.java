/*
 * Works out the car route distance from the device's last known location to a destination and
 * reports it to the attached RouteView. Location is checked first: if the provider is disabled, or
 * the fix is missing or invalid, the call shows a message and does no routing. Otherwise a
 * two-waypoint, fastest car route is requested from the HERE CoreRouter. Its listener forwards
 * progress, then either the first route's length or a routing error.
 */
package com.galtaro.reachsfa.screen.mapper.sheet.route;

import com.galtaro.reachsfa.common.LocationProvider;
import com.galtaro.reachsfa.mvp.BasePresenter;
import com.here.android.mpa.common.GeoCoordinate;
import com.here.android.mpa.routing.CoreRouter;
import com.here.android.mpa.routing.Route;
import com.here.android.mpa.routing.RouteOptions;
import com.here.android.mpa.routing.RoutePlan;
import com.here.android.mpa.routing.RouteResult;
import com.here.android.mpa.routing.RouteWaypoint;
import com.here.android.mpa.routing.Router;
import com.here.android.mpa.routing.RoutingError;

import java.util.List;

/**
 * Provides implementation of the methods required for the view to function.
 */
public class RoutePresenterImpl extends BasePresenter<RouteView> implements RoutePresenter {

    private final LocationProvider locationProvider;

    /**
     * Dependencies of the presenter exposed through constructor injection
     *
     * @param locationManager source of the current location
     */
    public RoutePresenterImpl(LocationProvider locationManager) {
        this.locationProvider = locationManager;
    }

    @Override
    public void calculateRoute(GeoCoordinate geoCoordinate) {
        // The enabled check comes first, so a disabled provider is reported as unavailable rather
        // than as an invalid location.
        if (!locationProvider.isLocationEnabled()) {
            if (getView() != null)
                getView().showLocationUnavailable();
            return;
        }

        GeoCoordinate current = locationProvider.getLastLocation();
        if (current == null || !current.isValid()) {
            if (getView() != null)
                getView().showInvalidLocation();
            return;
        }

        CoreRouter coreRouter = new CoreRouter();
        final RoutePlan routePlan = new RoutePlan();

        // The order in which waypoints are added sets the direction: current position first,
        // destination second.
        RouteWaypoint from = new RouteWaypoint(current);
        RouteWaypoint to = new RouteWaypoint(geoCoordinate);

        routePlan.addWaypoint(from);
        routePlan.addWaypoint(to);

        RouteOptions routeOptions = new RouteOptions();
        routeOptions.setTransportMode(RouteOptions.TransportMode.CAR);
        routeOptions.setRouteType(RouteOptions.Type.FASTEST);
        routePlan.setRouteOptions(routeOptions);

        // The result arrives asynchronously through this listener, so every view call inside it is
        // guarded against the view being null at that time.
        coreRouter.calculateRoute(routePlan,
                new Router.Listener<List<RouteResult>, RoutingError>() {
                    @Override
                    public void onProgress(int i) {
                        if (getView() != null) getView().showProgress(i);
                    }

                    @Override
                    public void onCalculateRouteFinished(List<RouteResult> routeResults, RoutingError routingError) {
                        handleRouteResult(routeResults, routingError);
                    }

                    public void handleRouteResult(List<RouteResult> routeResults, RoutingError routingError) {
                        if (getView() == null) return;
                        // Only NONE counts as success, and only the first result's route is used,
                        // its length going to showRouteDistance; any other error value shows the
                        // generic route error.
                        if (routingError == RoutingError.NONE) {
                            Route route = routeResults.get(0).getRoute();
                            getView().showRouteDistance(route.getLength());
                        } else {
                            //Display a message indicating route calculation failure
                            getView().showRouteError();
                        }
                    }
                }
        );
    }


}
