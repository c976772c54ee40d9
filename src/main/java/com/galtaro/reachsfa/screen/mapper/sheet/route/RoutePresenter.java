package com.galtaro.reachsfa.screen.mapper.sheet.route;

import com.galtaro.reachsfa.mvp.Presenter;
import com.here.android.mpa.common.GeoCoordinate;

/**
 * Presenter interface for {@link RouteView}
 */
public interface RoutePresenter extends Presenter<RouteView> {

    /**
     * Calculate route from last known location to the given destination point
     *
     * @param destination destination coordinate
     */
    void calculateRoute(GeoCoordinate destination);
}
