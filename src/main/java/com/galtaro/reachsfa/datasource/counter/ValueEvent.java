/*
 * Event payload carrying one counter value that the counter source posts.
 */
package com.galtaro.reachsfa.datasource.counter;

public class ValueEvent {
    private long value;

    public ValueEvent(long value) {
        this.value = value;
    }

    public long getValue() {
        return value;
    }

}
