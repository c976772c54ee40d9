package com.galtaro.reachsfa.screen.mapper;

import com.galtaro.reachsfa.executor.MainThreadPoster;
import com.galtaro.reachsfa.executor.TaskRunner;
import com.galtaro.reachsfa.interactor.base.BaseInteractor;
import com.galtaro.reachsfa.interactor.base.Callback;
import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.model.Communication;
import com.galtaro.reachsfa.model.CommunicationStatus;
import com.galtaro.reachsfa.network.log.LogRecord;
import com.galtaro.reachsfa.network.log.LogStore;
import com.here.android.mpa.common.GeoCoordinate;
import com.here.android.mpa.mapping.MapRoute;
import com.here.android.mpa.routing.CoreRouter;
import com.here.android.mpa.routing.RouteOptions;
import com.here.android.mpa.routing.RoutePlan;
import com.here.android.mpa.routing.RouteResult;
import com.here.android.mpa.routing.RouteWaypoint;
import com.here.android.mpa.routing.Router;
import com.here.android.mpa.routing.RoutingError;

import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * Computes a route through the communications' addresses, blocking the worker thread until the
 * asynchronous router answers.
 */
public class RouteCalculationTask extends BaseInteractor {
    /**
     * This is the latch which will wait for Routing operation to complete and the call back
     * will notify its completion once completed
     */
    private final CountDownLatch latch = new CountDownLatch(1);

    private List<Communication> communications;

    public RouteCalculationTask(List<Communication> communications, LogStore network, TaskRunner executor, MainThreadPoster mainThreadPoster, Callback<RouteHolder> callback) {
        super(network, executor, mainThreadPoster, callback);
        this.communications = communications;
    }

    @Override
    public Object compute() throws InteractorException {
        return reset();
    }

    public RouteHolder reset() {
        // The holder may carry a null route when routing was skipped or failed, so callers must
        // check getRoute().
        return new RouteHolder(calculateRoute());
    }
    /**
     * Builds a route through the addresses of the non-cancelled communications and blocks
     * until the routing has finished. Returns null when there are fewer than two waypoints
     * or routing failed.
     */
    private MapRoute calculateRoute() {

        // 1. select waypoints for your routes
        //create routing manager
        CoreRouter mCoreRouter = new CoreRouter();
        // 2. select routing options
        RoutePlan mRoutePlan = new RoutePlan();

        for (Communication communication : communications) {

            GeoCoordinate destination = new GeoCoordinate(communication.getAddress().getLatitude(), communication.getAddress().getLongitude());
            // A latitude or longitude of exactly 0 counts as "no address" and is skipped, so
            // points on the equator or prime meridian are also dropped.
            if (communication.getAddress().getLatitude() != 0 && communication.getAddress().getLongitude() != 0 && destination.isValid()) {
                // Cancelled communications are left out of the route even when their address is
                // usable.
                if(communication.getStatus() == CommunicationStatus.CANCELLED) {
                    continue;
                }
                RouteWaypoint destinationWaypoint = new RouteWaypoint(destination);
                destinationWaypoint.setWaypointType(RouteWaypoint.Type.STOP_WAYPOINT);
                mRoutePlan.addWaypoint(destinationWaypoint);
            }

        }

        /*
         * Create the RouteOptions and set its transport mode & routing type. Then we can apply the
         * options to the RoutePlan.
         */
        final RouteOptions mRouteOptions = new RouteOptions();
        // UNDEFINED leaves the transport mode to the router's default rather than forcing car or
        // pedestrian.
        mRouteOptions.setTransportMode(RouteOptions.TransportMode.UNDEFINED);
        mRouteOptions.setRouteType(RouteOptions.Type.BALANCED);

        mRoutePlan.setRouteOptions(mRouteOptions);


        // 3. select route listener

        final MapRoute[] route = new MapRoute[1];
        // A route needs at least two stops; with zero or one waypoint the router is not called and
        // null is returned.
        if (mRoutePlan.getWaypointCount() > 1) {
            mCoreRouter.calculateRoute(mRoutePlan,
                    new Router.Listener<List<RouteResult>, RoutingError>() {
                        @Override
                        public void onProgress(int progress) {
                            /* The calculation progress can be retrieved in this callback. */
                        }

                        @Override
                        public void onCalculateRouteFinished(List<RouteResult> routeResults,
                                                             RoutingError error) {
                            /* Calculation is done. Let's handle the result */
                            handleRouteResult(routeResults, error);
                        }

                        public void handleRouteResult(List<RouteResult> routeResult,
                                                      RoutingError error) {

                            // Only the first result is kept when several alternatives come back.
                            if (error == RoutingError.NONE) {
                                /* Create a MapRoute so that it can be placed on the map */
                                route[0] = new MapRoute(
                                        routeResult.get(0).getRoute());
                            }
                            else{
                                // Failures are only logged; the caller sees a null route, not an
                                // exception.
                                network.log(new LogRecord(3, 2, RouteCalculationTask.class.getName(), error.name()));
                            }
                            // Must be reached on both paths, otherwise the await below would block
                            // forever.
                            latch.countDown();
                        }
                    });
            try {
                // Blocks until the listener counts down; the router must call back on a thread
                // other than this one.
                latch.await();
            } catch (InterruptedException e) {
                // On interruption the method returns whatever route is set so far, usually null.
                e.printStackTrace();
            }
        }
        return route[0];

    }

    public class RouteHolder {
        private MapRoute route;

        public RouteHolder(MapRoute route) {
            this.route = route;
        }

        public MapRoute getRoute() {
            return this.route;
        }

    }
}
