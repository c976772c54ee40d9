/*
 * Builds a route request from two station ids, a date and the options' context and offset, and
 * hands it with the plan and listener to the base class. It then sets a direction and the route
 * count on that request. setRouteCount can replace the count later.
 */
package com.nokia.maps.urbanmobility;

import com.here.a.a.a.j;
import com.here.a.a.a.r;
import com.here.android.mpa.routing.RoutePlan;
import com.here.android.mpa.routing.UMRouter;
import com.here.android.mpa.urbanmobility.RequestManager;

public class RouteRequest extends RouteRequestBase<r> {

  public RouteRequest(String startStationId, String endStationId, String date,
                      final RoutePlan routePlan, final RouteOptions2 routeOptions,
                      UMRouter.SubsequentRouteType subsequentRoute, int routeCount,
                      RequestManager.ResponseListener<RouteOptions2> listener) {
    super(new r(startStationId, endStationId, date,
        routeOptions.getContext(), routeOptions.getOffset()), routePlan, listener);

    // Only EARLIER selects BACKWARD. Any other value, including null, selects FORWARD.
    request.a(subsequentRoute == UMRouter.SubsequentRouteType.EARLIER
        ? j.a_2.BACKWARD : j.a_2.FORWARD);
    request.e(routeCount);
  }

  @Override
  public void setRouteCount(int routeCount) {
    request.e(routeCount);
  }

}
