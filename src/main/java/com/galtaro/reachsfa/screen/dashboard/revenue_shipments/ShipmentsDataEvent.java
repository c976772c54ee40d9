/*
 * Wraps one RevenueReport so it can be posted on EventBus and received by
 * ShipmentsChartsFragment.onMessageEvent.
 */
package com.galtaro.reachsfa.screen.dashboard.revenue_shipments;

import com.galtaro.reachsfa.interactor.dashboard.RevenueReport;

public class ShipmentsDataEvent {
    private final RevenueReport data;

    public ShipmentsDataEvent(RevenueReport data) {
        this.data = data;
    }

    public RevenueReport getData() {
        return data;
    }
}
