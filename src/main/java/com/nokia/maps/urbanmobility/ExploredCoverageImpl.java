/*
 * Wraps an ExploredCoverageData record as a value object: three counts plus lists of stations and
 * transports. It converts them to the public ExploredCoverage through a static factory. Each
 * station and transport is converted through StationImpl or TransportInfo and its factory, in
 * iteration order. An empty input collection becomes the shared immutable empty list. Getters
 * return read-only views, and equality and hashing cover all five fields.
 */
package com.nokia.maps.urbanmobility;

import com.here.android.mpa.urbanmobility.ExploredCoverage;
import com.here.android.mpa.urbanmobility.Station;
import com.here.android.mpa.urbanmobility.Transport;
import com.here.transit.api.client.model.ExploredCoverageData;
import com.here.transit.api.client.model.StationData;
import com.here.transit.api.client.model.TransportData;
import com.nokia.maps.ApiClassRegistry;
import com.nokia.maps.ImplConverter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class ExploredCoverageImpl {
    private int stationCount;
    private int lineCount;
    private int serviceCount;
    private List<Station> stations;
    private Collection<Transport> transports;
    private static ImplConverter<ExploredCoverage, ExploredCoverageImpl> factory;

    static {
        ApiClassRegistry.register(ExploredCoverage.class);
    }

    public ExploredCoverageImpl(ExploredCoverageData exploredCoverageInfo) {
        // The counts are copied as given and not computed from the list sizes, so stationCount may
        // differ from the number of stations held.
        this.stationCount = exploredCoverageInfo.stationCount;
        this.lineCount = exploredCoverageInfo.lineCount;
        this.serviceCount = exploredCoverageInfo.serviceCount;
        Collection<StationData> stationInfos = exploredCoverageInfo.getStations();
        // Tests for non-empty input first, while the transport block below tests for empty input
        // first. Both handle the two cases the same way.
        if(!stationInfos.isEmpty()) {
            this.stations = new ArrayList<>(stationInfos.size());
            Iterator<StationData> stationIterator = stationInfos.iterator();

            while(stationIterator.hasNext()) {
                StationData stationInfo = stationIterator.next();
                this.stations.add(StationImpl.toStation(new StationImpl(stationInfo)));
            }
        } else {
            this.stations = Collections.emptyList();
        }

        Collection<TransportData> transportInfos = exploredCoverageInfo.getTransports();
        if(transportInfos.isEmpty()) {
            this.transports = Collections.emptyList();
        } else {
            this.transports = new ArrayList<>(transportInfos.size());
            Iterator<TransportData> transportIterator = transportInfos.iterator();

            while(transportIterator.hasNext()) {
                TransportData transportInfo = transportIterator.next();
                // Each TransportData is wrapped in TransportInfo and converted with toTransport,
                // which needs that class's factory to be set.
                this.transports.add(TransportInfo.toTransport(new TransportInfo(transportInfo)));
            }
        }

    }

    public int getStationCount() {
        return this.stationCount;
    }

    public int getLineCount() {
        return this.lineCount;
    }

    public int getServiceCount() {
        return this.serviceCount;
    }

    public Collection<Station> getStations() {
        return Collections.unmodifiableCollection(this.stations);
    }

    public Collection<Transport> getTransports() {
        return Collections.unmodifiableCollection(this.transports);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            ExploredCoverageImpl that = (ExploredCoverageImpl)o;
            // Compares the three counts first, then the two lists in order.
            return this.stationCount != that.stationCount?false:(this.lineCount != that.lineCount?false:(this.serviceCount != that.serviceCount?false:(!this.stations.equals(that.stations)?false:this.transports.equals(that.transports))));
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Combines the counts and both list hashes in the same order that equals uses.
        int result = this.stationCount;
        result = result * 31 + this.lineCount;
        result = result * 31 + this.serviceCount;
        result = result * 31 + this.stations.hashCode();
        result = result * 31 + this.transports.hashCode();
        return result;
    }

    public static void setFactory(ImplConverter<ExploredCoverage, ExploredCoverageImpl> factory) {
        ExploredCoverageImpl.factory = factory;
    }

    /**
     * Maps null to null. Otherwise it relies on setFactory having been called.
     */
    static ExploredCoverage toExploredCoverage(ExploredCoverageImpl exploredCoverage) {
        return exploredCoverage != null?factory.create(exploredCoverage):null;
    }
}
