/*
 * Holds the four departure intervals from a DepartureFrequencyData record and converts them to the
 * public DepartureFrequency through a static factory. Each absent interval is stored as -1.
 * Equality and hashing use all four ints.
 */
package com.nokia.maps.urbanmobility;

import com.here.android.mpa.urbanmobility.DepartureFrequency;
import com.here.transit.api.client.model.DepartureFrequencyData;
import com.nokia.maps.ApiClassRegistry;
import com.nokia.maps.ImplConverter;

public class DepartureFrequencyImpl {
    private int minInterval;
    private int maxInterval;
    private int averageInterval;
    private int peakInterval;
    private static ImplConverter<DepartureFrequency, DepartureFrequencyImpl> factory;

    static {
        ApiClassRegistry.register(DepartureFrequency.class);
    }

    protected DepartureFrequencyImpl(DepartureFrequencyData departureFrequencyInfo) {
        // Each interval is read separately, so any mix of present values and -1 sentinels can
        // occur.
        this.minInterval = departureFrequencyInfo.minInterval.orElse(Integer.valueOf(-1));
        this.maxInterval = departureFrequencyInfo.maxInterval.orElse(Integer.valueOf(-1));
        this.averageInterval = departureFrequencyInfo.averageInterval.orElse(Integer.valueOf(-1));
        this.peakInterval = departureFrequencyInfo.peakInterval.orElse(Integer.valueOf(-1));
    }

    public int getMinInterval() {
        return this.minInterval;
    }

    public int getMaxInterval() {
        return this.maxInterval;
    }

    public int getAverageInterval() {
        return this.averageInterval;
    }

    public int getPeakInterval() {
        return this.peakInterval;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            DepartureFrequencyImpl that = (DepartureFrequencyImpl)o;
            return this.minInterval != that.minInterval?false:(this.maxInterval != that.maxInterval?false:(this.averageInterval != that.averageInterval?false:this.peakInterval == that.peakInterval));
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // The intervals are combined in order with the factor 31. With all four absent, the hash
        // is -1, then -32, then -993, and finally -30784.
        int result = this.minInterval;
        result = result * 31 + this.maxInterval;
        result = result * 31 + this.averageInterval;
        result = result * 31 + this.peakInterval;
        return result;
    }

    public static void setFactory(ImplConverter<DepartureFrequency, DepartureFrequencyImpl> factory) {
        DepartureFrequencyImpl.factory = factory;
    }

    /**
     * Maps null to null. Otherwise setFactory must already have been called.
     */
    static DepartureFrequency toDepartureFrequency(DepartureFrequencyImpl impl) {
        return impl != null?factory.create(impl):null;
    }
}
