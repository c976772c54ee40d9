/*
 * Immutable carrier of the pending-communication count that the counter posts to the EventBus.
 */
package com.galtaro.reachsfa.datasource.pending;

public class PendingCountEvent {

    private final long count;

    public PendingCountEvent(long count) {
        this.count = count;
    }

    public long getCount() {
        return count;
    }
}
