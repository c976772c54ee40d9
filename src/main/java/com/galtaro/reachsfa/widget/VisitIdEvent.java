/*
 * Event that carries one visit id; the widget presenter posts it on the EventBus.
 */
package com.galtaro.reachsfa.widget;

@Deprecated
public class VisitIdEvent {

    private final long visitId;

    public VisitIdEvent(long visitId) {
        this.visitId = visitId;
    }

    public long getVisitId() {
        return visitId;
    }
}
