package com.galtaro.reachsfa.screen.mapper.sheet.route;

import com.galtaro.reachsfa.mvp.MvpView;

/**
 * View interface to display route calculation results
 */
public interface RouteView extends MvpView {

    /**
     * Receives the router's progress value unchanged.
     */
    void showProgress(int i);

    /**
     * Distance in metres; DistanceFormatter can turn it into a label.
     */
    void showRouteDistance(int distance);

    void showLocationUnavailable();

    /**
     * Location is enabled, but there is no usable last fix.
     */
    void showInvalidLocation();

    void showRouteError();
}
