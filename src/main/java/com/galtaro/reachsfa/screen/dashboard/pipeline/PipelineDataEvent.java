/*
 * Holds one DashboardData in a final field; PipelineChartsFragment receives the event on the
 * EventBus and binds its getData result.
 */
package com.galtaro.reachsfa.screen.dashboard.pipeline;

import com.galtaro.reachsfa.interactor.dashboard.DashboardData;

public class PipelineDataEvent {
    private final DashboardData data;

    public PipelineDataEvent(DashboardData data) {
        this.data = data;
    }

    public DashboardData getData() {
        return data;
    }
}
