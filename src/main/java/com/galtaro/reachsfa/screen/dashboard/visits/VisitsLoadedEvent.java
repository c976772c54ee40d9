/*
 * Holds one CompletedVsTargetData, set at construction; VisitsChartsFragment receives it over
 * EventBus and renders it.
 */
package com.galtaro.reachsfa.screen.dashboard.visits;

import com.galtaro.reachsfa.interactor.dashboard.CompletedVsTargetData;

public class VisitsLoadedEvent {

    private final CompletedVsTargetData stats;

    public VisitsLoadedEvent(CompletedVsTargetData stats) {
        this.stats = stats;
    }

    public CompletedVsTargetData getStats() {
        return this.stats;
    }

}
