/*
 * Converts a station search response into public types. Each station record becomes a Station via
 * StationImpl, and each transport record becomes a Transport via TransportInfo. Both collections
 * are fixed in the constructor, handed out as read-only views, and together define equals and
 * hashCode. toStationSearchResult uses the converter that setResultMapper installs.
 */
package com.nokia.maps.urbanmobility;

import com.here.android.mpa.urbanmobility.Station;
import com.here.android.mpa.urbanmobility.StationSearchResult;
import com.here.android.mpa.urbanmobility.Transport;
import com.here.transit.client.api.model.StationData;
import com.here.transit.client.api.model.StationSearchResponse;
import com.here.transit.client.api.model.TransportData;
import com.nokia.maps.ApiClassRegistry;
import com.nokia.maps.ImplConverter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * The result of a station search.
 */
public class StationSearchResultImpl {
    private List<Station> stations;
    private Collection<Transport> transports;

    static {
        ApiClassRegistry.registerImplementationFor(StationSearchResult.class);
    }

    public StationSearchResultImpl(StationSearchResponse response) {
        // Stations come from iterating the response itself, and their order follows that
        // iteration. An empty response gets the shared empty list instead of a new ArrayList.
        if (response.isEmpty()) {
            stations = Collections.emptyList();
        } else {
            stations = new ArrayList<Station>();
            for (final StationData station : response) {
                stations.add(StationImpl.toStation(new StationImpl(station)));
            }
        }

        // Transports are kept separately from the stations. The list is presized to their count
        // and keeps the order received.
        final Collection<TransportData> transportInfoList = response.getTransports();
        if (transportInfoList.isEmpty()) {
            transports = Collections.emptyList();
        } else {
            transports = new ArrayList<Transport>(transportInfoList.size());
            for (final TransportData transport : transportInfoList) {
                transports.add(TransportInfo.toTransport(new TransportInfo(transport)));
            }
        }
    }

    /**
     * @return an unmodifiable list of the stations found
     */
    public List<Station> getStations() {
        return Collections.unmodifiableList(stations);
    }

    /**
     * @return an unmodifiable collection of the transports found
     */
    public Collection<Transport> getTransports() {
        return Collections.unmodifiableCollection(transports);
    }

    @Override
    public boolean equals(final Object other) {
        boolean result = this == other;
        if (!result && other != null && getClass() == other.getClass()) {
            StationSearchResultImpl that = (StationSearchResultImpl) other;
            // Lists compare element by element in order. The same stations in a different order
            // therefore make two results unequal.
            result = this.stations.equals(that.stations)
                    && this.transports.equals(that.transports);
        }
        return result;
    }

    @Override
    public int hashCode() {
        int result = stations.hashCode();
        result = 31 * result + transports.hashCode();

        return result;
    }

    private static ImplConverter<StationSearchResult, StationSearchResultImpl> resultMapper;

    public static void setResultMapper(final ImplConverter<StationSearchResult, StationSearchResultImpl> mapper) {
        resultMapper = mapper;
    }

    static StationSearchResult toStationSearchResult(final StationSearchResultImpl impl) {
        // Returns null for a null impl. Otherwise setResultMapper must have been called first.
        return impl != null ? resultMapper.convert(impl) : null;
    }
}
