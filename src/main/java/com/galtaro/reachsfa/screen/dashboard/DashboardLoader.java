package com.galtaro.reachsfa.screen.dashboard;

/**
 * The class to load fragments data
 */
public interface DashboardLoader {

    /**
     * reload set to true drops the cached data and fetches it again.
     */
    void loadPipeline(boolean reload);

    void loadVisits(boolean reload);

    void loadRevenueAndShipments(boolean reload);
}
