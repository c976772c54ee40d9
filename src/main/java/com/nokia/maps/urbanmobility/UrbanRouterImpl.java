/*
 * Runs one urban route calculation at a time for a two-waypoint plan and reports it to a
 * Router.Listener as a UMCalculateResult. When online routing is possible, a request built by
 * RouteRequestBuilder is sent. When it is not, or when a first calculation is answered with
 * OPERATION_NOT_ALLOWED, a ConditionalTask checks access and the plan is then routed locally by
 * RouteManager in public transport mode. The plan, active request, result holder, listener and
 * calculating flag are all guarded by the instance lock. Started calculations are completed in
 * finishCalculation. recalculateRoute builds a subsequent-route request from an earlier result and
 * has no local fallback.
 */
package com.nokia.maps.urbanmobility;

import com.here.android.mpa.routing.RouteManager;
import com.here.android.mpa.routing.RouteOptions;
import com.here.android.mpa.routing.RoutePlan;
import com.here.android.mpa.routing.RouteResult;
import com.here.android.mpa.routing.Router;
import com.here.android.mpa.routing.UMCalculateResult;
import com.here.android.mpa.routing.UMRouter;
import com.here.android.mpa.urbanmobility.ErrorCode;
import com.here.android.mpa.urbanmobility.RequestManager;
import com.nokia.maps.MapsEngine;
import com.nokia.maps.PublicConverter;
import com.nokia.maps.RouteManagerImpl;
import com.nokia.maps.RoutePlanImpl;
import com.nokia.maps.ApiClassRegistry;
import com.nokia.maps.MainThread;

import java.util.List;

public final class UrbanRouterImpl {
    private static PublicConverter<UMRouter, UrbanRouterImpl> publicRouterMapper = null;

    private RoutePlan routePlan = null;
    private RouteRequestBase<?> activeRequest = null;
    private String locale = null;
    /**
     * Collects the routes, error, message and violated options of the current calculation. It also
     * carries the plan and route manager that go into the delivered result.
     */
    private RouteOptions2 resultHolder = null;
    private Router.Listener<UMCalculateResult, ErrorCode> listener = null;
    /**
     * Set when a calculation starts and cleared in finishCalculation. While it is set, new
     * calculateRoute or recalculateRoute calls are rejected with INVALID_OPERATION.
     */
    private boolean calculating = false;

    /**
     * Created once per router and reused for every local calculation. cancel reaches it through
     * routeManagerImpl.
     */
    private final RouteManager routeManager = new RouteManager();
    private final RouteManagerImpl routeManagerImpl = RouteManagerImpl.get(routeManager);

    static {
        ApiClassRegistry.registerImplementationFor(UMRouter.class);
    }

    /**
     * The recalculation flag decides whether OPERATION_NOT_ALLOWED leads to local routing or ends
     * the calculation.
     */
    private class RouteResponseHandler implements RequestManager.ResponseListener {
        private final boolean recalculation;

        @Override
        public void onSuccess(Object o) {
            // The cast relies on the route request delivering a RouteOptions2.
            handleResult((RouteOptions2) o);
        }

        public RouteResponseHandler(final boolean recalculation) {
            this.recalculation = recalculation;
        }

        public void handleResult(RouteOptions2 holder) {
            synchronized (UrbanRouterImpl.this) {
                // The current holder's plan and route manager are copied onto the received holder
                // before it replaces resultHolder, so the delivered result still carries them.
                holder.setRoutePlan(resultHolder.getRoutePlan());
                holder.setRouteManager(resultHolder.getRouteManager());

                resultHolder = holder;
                finishCalculation();
            }
        }

        @Override
        public void onError(final ErrorCode errorCode, final String s) {
            synchronized (UrbanRouterImpl.this) {
                // For a first calculation, the refusal is recorded as a violated ESTIMATED_ROUTING
                // option and routing continues locally. activeRequest is cleared first, so cancel
                // no longer finishes the calculation through the failed request.
                if (errorCode == ErrorCode.OPERATION_NOT_ALLOWED && !recalculation) {
                    resultHolder.addViolatedOption(UMCalculateResult.ViolatedOption.ESTIMATED_ROUTING);
                    activeRequest = null;
                    runOperation(new int[]{12});
                } else {
                    // Any other error, and every error during a recalculation, ends the
                    // calculation with the code and message.
                    resultHolder.setError(errorCode);
                    resultHolder.setErrorMessage(s);
                    finishCalculation();
                }
            }
        }
    }

    public synchronized void calculateRoute(final RoutePlan plan, boolean restrictToPublicTransport,
                                            final Router.Listener<UMCalculateResult, ErrorCode> listener) {
        // Rejected calls go through deliverError, which leaves the running calculation's state
        // untouched.
        if (calculating) {
            deliverError(listener, ErrorCode.INVALID_OPERATION);
        } else if (plan.getWaypointCount() != 2) {
            deliverError(listener, ErrorCode.INVALID_PARAMETERS);
        } else {
            this.calculating = true;
            this.listener = listener;
            // A new RoutePlan is built from the caller's plan. The public-transport-only option
            // and the later transport mode change are applied to this new object.
            this.routePlan = new RoutePlan(plan);

            if (restrictToPublicTransport) {
                // The options are converted to UMRouteOptionsImpl to set the flag, then converted
                // back and set on the plan.
                final UMRouteOptionsImpl options = UMRouteOptionsImpl.fromOptions(RoutePlanImpl.get(routePlan).getOptions());
                options.setPublicTransportOnly(true);
                routePlan.setRouteOptions(UMRouteOptionsImpl.toOptions(options));
            }

            this.resultHolder = new RouteOptions2();
            this.resultHolder.setRoutePlan(routePlan);
            this.resultHolder.setRouteManager(routeManager);

            final RouteManager.RoutingMode routingMode = routeManager.getRoutingMode();
            // An online request is sent only when the routing mode is AUTO or ONLINE and online
            // access is enabled. Otherwise the plan goes straight to local routing through
            // runOperation.
            if ((routingMode == RouteManager.RoutingMode.AUTO || routingMode == RouteManager.RoutingMode.ONLINE)
                    && MapsEngine.isOnlineEnabled()) {
                try {
                    activeRequest = new RouteRequestBuilder().createRouteRequest(routePlan, new RouteResponseHandler(false));
                    if (locale != null) {
                        activeRequest.setLocale(locale);
                    }
                    activeRequest.start();
                } catch (final IllegalArgumentException e) {
                    reportError(ErrorCode.INVALID_PARAMETERS);
                }
            } else {
                runOperation(new int[]{26, 45});
            }
        }
    }

    public synchronized void recalculateRoute(final UMCalculateResult result, final UMRouter.SubsequentRouteType subsequentRouteType, final int sectionIndex,
                                              final Router.Listener<UMCalculateResult, ErrorCode> listener) {
        if (calculating) {
            deliverError(listener, ErrorCode.INVALID_OPERATION);
        } else {
            this.calculating = true;
            this.listener = listener;

            // The earlier result supplies only the plan and route manager. The fresh holder keeps
            // its routes and error from carrying over.
            final RouteOptions2 holder = RouteOptions2.fromCalculateResult(result);
            resultHolder = new RouteOptions2();
            resultHolder.setRoutePlan(holder.getRoutePlan());
            resultHolder.setRouteManager(holder.getRouteManager());

            ErrorCode errorCode = ErrorCode.NONE;
            final RouteManager.RoutingMode mode = holder.getRouteManager().getRoutingMode();
            final RoutePlan resultPlan = holder.getRoutePlan();
            if (resultPlan.getWaypointCount() != 2) {
                errorCode = ErrorCode.INVALID_PARAMETERS;
            } else {
                // Without online routing, a recalculation fails with NETWORK_COMMUNICATION.
                if (!(mode == RouteManager.RoutingMode.AUTO || mode == RouteManager.RoutingMode.ONLINE)
                        || !MapsEngine.isOnlineEnabled()) {
                    errorCode = ErrorCode.NETWORK_COMMUNICATION;
                } else {
                    try {
                        activeRequest = new RouteRequestBuilder().createSubsequentRouteRequest(resultPlan, holder, subsequentRouteType, sectionIndex, new RouteResponseHandler(true));
                        if (locale != null) {
                            activeRequest.setLocale(locale);
                        }
                        activeRequest.start();
                    } catch (final IllegalArgumentException e) {
                        errorCode = ErrorCode.INVALID_PARAMETERS;
                    }
                }
            }

            // Errors found before any request started are reported through a posted task.
            // calculating stays true until that task runs finishCalculation.
            if (errorCode != ErrorCode.NONE) {
                reportError(errorCode);
            }
        }
    }

    public synchronized void cancel() {
        // Local routing is cancelled every time. An online request is cancelled, and the
        // calculation finished with CANCELLED, only when one is active.
        routeManagerImpl.cancel();
        if (activeRequest != null) {
            activeRequest.cancel(true);
            resultHolder.setError(ErrorCode.CANCELLED);
            finishCalculation();
        }
    }

    public synchronized boolean isCalculating() {
        return calculating;
    }

    private void runOperation(final int[] requiredAccessTypes) {
        // onGranted runs local routing and onDenied ends the calculation with
        // OPERATION_NOT_ALLOWED. Both take the instance lock because they run from the task's
        // callbacks.
        new ConditionalTask(requiredAccessTypes) {
            @Override
            protected void onGranted() {
                synchronized (UrbanRouterImpl.this) {
                    calculatePublicTransport();
                }
            }

            @Override
            protected void onDenied() {
                synchronized (UrbanRouterImpl.this) {
                    resultHolder.setError(ErrorCode.OPERATION_NOT_ALLOWED);
                    finishCalculation();
                }
            }
        }.start();
    }

    private synchronized void calculatePublicTransport() {
        final ErrorCode errorCode;

        // route the plan with public transport
        final RouteOptions routeOptions = routePlan.getRouteOptions();
        // Whatever transport mode the plan had is replaced by public transport.
        routeOptions.setTransportMode(RouteOptions.TransportMode.PUBLIC_TRANSPORT);
        routePlan.setRouteOptions(routeOptions);

        // If calculateRoute's immediate return code is anything but NONE, the calculation ends at
        // once. Otherwise the result arrives through onCalculateRouteFinished.
        errorCode = toErrorCode(
            routeManagerImpl.calculateRoute(routeManager, routePlan, new RouteManager.Listener() {
                @Override
                public void onProgress(final int progress) {
                    synchronized (UrbanRouterImpl.this) {
                        if (listener != null) {
                            listener.onProgress(progress);
                        }
                    }
                }

                @Override
                public void onCalculateRouteFinished(final RouteManager.Error error, final List<RouteResult> routeResults) {
                    synchronized (UrbanRouterImpl.this) {
                        // The mapped error is recorded even when it is NONE. Routes are appended
                        // in the order received, and a null list adds none.
                        resultHolder.setError(toErrorCode(error));
                        if (routeResults != null) {
                            for (final RouteResult result : routeResults) {
                                resultHolder.addRoute(RouteResultImpl.toRouteResult(new RouteResultImpl(result)));
                            }
                        }
                        finishCalculation();
                    }
                }

            }));

        if (errorCode != ErrorCode.NONE) {
            resultHolder.setError(errorCode);
            finishCalculation();
        }
    }

    /**
     * Needs no router state: it builds a holder containing only the error and posts it to the main
     * thread. With a null listener it does nothing.
     */
    private static void deliverError(
            final Router.Listener<UMCalculateResult, ErrorCode> listener, final ErrorCode errorCode) {
        if (listener != null) {
            MainThread.post(new Runnable() {
                @Override
                public void run() {
                    final RouteOptions2 holder = new RouteOptions2();
                    holder.setError(errorCode);

                    final UMCalculateResult output = RouteOptions2.toCalculateResult(holder);
                    listener.onCalculateRouteFinished(output, output.getError());
                }
            });
        }
    }

    /**
     * Posts the error, so the listener runs from the main thread queue. The task takes the
     * instance lock again before touching resultHolder.
     */
    private void reportError(final ErrorCode errorCode) {
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                synchronized (UrbanRouterImpl.this) {
                    resultHolder.setError(errorCode);
                    finishCalculation();
                }
            }
        });
    }

    /**
     * Called with the lock held. activeRequest and calculating are cleared before the listener
     * runs, so the listener may start a new calculation from its callback.
     */
    private void finishCalculation() {
        activeRequest = null;
        calculating = false;

        if (listener != null) {
            final UMCalculateResult output = RouteOptions2.toCalculateResult(resultHolder);

            listener.onCalculateRouteFinished(output, output.getError());
        }
    }

    /**
     * Several RouteManager errors collapse into one code. For example, NO_START_POINT becomes
     * INVALID_PARAMETERS, REQUEST_TIMEOUT becomes NETWORK_COMMUNICATION and OPERATION_NOT_ALLOWED
     * becomes INVALID_CREDENTIALS. Any value not listed stays UNKNOWN.
     */
    private ErrorCode toErrorCode(final RouteManager.Error error) {
        ErrorCode errorCode = ErrorCode.UNKNOWN;

        switch (error) {
            case NONE:
                errorCode = ErrorCode.NONE;
                break;

            case NO_END_POINT:
            case NO_START_POINT:
            case INVALID_PARAMETERS:
                errorCode = ErrorCode.INVALID_PARAMETERS;
                break;

            case GRAPH_DISCONNECTED:
            case GRAPH_DISCONNECTED_CHECK_OPTIONS:
            case NO_END_POINT_CHECK_OPTIONS:
            case CANNOT_DO_PEDESTRIAN:
                errorCode = ErrorCode.ROUTING_NOT_POSSIBLE;
                break;

            case ROUTING_CANCELLED:
                errorCode = ErrorCode.CANCELLED;
                break;

            case ROUTE_CORRUPTED:
                errorCode = ErrorCode.INVALID_RESPONSE;
                break;

            case INVALID_CREDENTIALS:
            case OPERATION_NOT_ALLOWED:
                errorCode = ErrorCode.INVALID_CREDENTIALS;
                break;

            case NETWORK_COMMUNICATION:
            case REQUEST_TIMEOUT:
            case NO_CONNECTIVITY:
                errorCode = ErrorCode.NETWORK_COMMUNICATION;
                break;

            case VIOLATES_OPTIONS:
                errorCode = ErrorCode.VIOLATES_OPTIONS;
                break;

            case INSUFFICIENT_MAP_DATA:
                errorCode = ErrorCode.INSUFFICIENT_MAP_DATA;
                break;

            case OUT_OF_MEMORY:
                errorCode = ErrorCode.OUT_OF_MEMORY;
                break;

            default:
                // keep the default value
                break;
        }

        return errorCode;
    }

    public static void setRouterMapper(PublicConverter<UMRouter, UrbanRouterImpl> publicRouterMapper) {
        UrbanRouterImpl.publicRouterMapper = publicRouterMapper;
    }
}
