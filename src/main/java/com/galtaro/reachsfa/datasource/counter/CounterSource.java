/*
 * Contract for a cached long counter that callers can read, refresh asynchronously and reset.
 */
package com.galtaro.reachsfa.datasource.counter;

public interface CounterSource {
    long getValue();

    void refresh();

    void reset();
}
