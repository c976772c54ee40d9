/*
 * Builds a departure-board query for a station and turns the service response into a public
 * DepartureBoard. The constructor gives NetworkRequest a DepartureBoardQuery, and each setter
 * casts the inherited request field back to that type to change one option before the request
 * runs. On success, convertResponse passes the payload to parseResult, which builds the board and
 * logs whether any departure carries real-time data. On failure only a telemetry event is logged.
 */
package com.nokia.maps.urbanmobility;

import com.here.android.mpa.common.GeoCoordinate;
import com.here.android.mpa.urbanmobility.Departure;
import com.here.android.mpa.urbanmobility.DepartureBoard;
import com.here.android.mpa.urbanmobility.DepartureBoardRequest;
import com.here.android.mpa.urbanmobility.RequestManager;
import com.here.android.mpa.urbanmobility.TransportType;
import com.here.transit.api.client.DepartureBoardQuery;
import com.here.transit.api.client.RequestDescriptor;
import com.here.transit.api.client.model.CoordinateData;
import com.here.transit.api.client.model.DepartureBoardData;
import com.nokia.maps.ApiClassRegistry;
import com.nokia.maps.ImplConverter;
import com.nokia.maps.TelemetryReporter;

import java.util.Date;
import java.util.EnumSet;
import java.util.Iterator;

public class DepartureBoardRequestImpl extends NetworkRequest {
    private static ImplConverter<DepartureBoardRequest, DepartureBoardRequestImpl> factory;

    static {
        ApiClassRegistry.register(DepartureBoardRequest.class);
    }

    public DepartureBoardRequestImpl(String serviceName, String lineName, String date, GeoCoordinate stationCoordinate, String stationId, RequestManager.ResponseListener<DepartureBoard> listener) {
        // stationCoordinate must be non-null because its latitude and longitude are read at once
        // to build the CoordinateData. The numeric first argument is passed to NetworkRequest
        // unchanged.
        super(46, new DepartureBoardQuery(serviceName, lineName, date, new CoordinateData(stationCoordinate.getLatitude(), stationCoordinate.getLongitude()), stationId), listener);
    }

    public void setIncludeRealTime(boolean includeRealTime) {
        ((DepartureBoardQuery)this.request).setIncludeRealTime(Boolean.valueOf(includeRealTime));
    }

    public void setDate(Date date) {
        ((DepartureBoardQuery)this.request).setDate(date);
    }

    public void setWithAlternatives(boolean showAlternativeDepartures) {
        ((DepartureBoardQuery)this.request).setWithAlternatives(Boolean.valueOf(showAlternativeDepartures));
    }

    /**
     * The public EnumSet is translated into the client's own transport-type values before it is
     * stored on the query.
     */
    public void setTransportTypes(EnumSet<TransportType> transportTypes) {
        ((DepartureBoardQuery)this.request).setTransportTypes(TransportTypes.toNativeTypes(transportTypes));
    }

    @Override
    public void setMaxResults(int maxResults) {
        ((DepartureBoardQuery)this.request).setMaxResults(Integer.valueOf(maxResults));
    }

    @Override
    protected RequestDescriptor<DepartureBoardData, DepartureBoardQuery> createRequestTemplate() {
        return RequestDescriptor.departureBoard();
    }

    /**
     * The public board is built first so that the scan below can read the converted departures.
     */
    protected DepartureBoard parseResult(DepartureBoardData result) {
        DepartureBoardImpl ret = new DepartureBoardImpl(result);
        boolean hasRealTimeInfo = false;
        Iterator<Departure> iterator = ret.getDepartures().iterator();

        // Stops at the first departure that has real-time info. For example, with three departures
        // where only the second has real-time data, the loop ends on the second one and logs true.
        // An empty board logs false.
        while(iterator.hasNext()) {
            Departure departure = iterator.next();
            if(departure.getRealTimeInfo() != null) {
                hasRealTimeInfo = true;
                break;
            }
        }

        // The second argument is false, which marks a successful request, while onRequestFailed
        // passes true.
        TelemetryReporter.getInstance().logDepartureBoard(hasRealTimeInfo, false);
        return DepartureBoardImpl.toDepartureBoard(ret);
    }

    @Override
    protected void onRequestFailed() {
        TelemetryReporter.getInstance().logDepartureBoard(false, true);
    }

    @Override
    protected Object convertResponse(Object v) {
        // Expects the payload type from the departureBoard descriptor. Any other object throws
        // ClassCastException.
        return this.parseResult((DepartureBoardData)v);
    }

    public static DepartureBoardRequest toRequest(DepartureBoardRequestImpl departureBoardRequestImpl) {
        return departureBoardRequestImpl != null?factory.create(departureBoardRequestImpl):null;
    }

    public static void setFactory(ImplConverter<DepartureBoardRequest, DepartureBoardRequestImpl> factory) {
        DepartureBoardRequestImpl.factory = factory;
    }
}
