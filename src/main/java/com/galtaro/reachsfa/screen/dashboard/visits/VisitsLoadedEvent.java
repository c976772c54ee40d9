package com.galtaro.reachsfa.screen.dashboard.visits;

import com.galtaro.reachsfa.interactor.dashboard.VisitsChartData;

/**
 * Carries loaded visit chart data from the loader to VisitsChartsFragment via EventBus.
 */
public class VisitsLoadedEvent {

    private final VisitsChartData stats;

    public VisitsLoadedEvent(VisitsChartData stats) {
        this.stats = stats;
    }

    public VisitsChartData getStats() {
        return this.stats;
    }

}
