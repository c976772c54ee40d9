/*
 * Holds one alternative departure as an optional transport, an optional departure time and
 * optional real-time information, and converts each to its public type when present. Any of the
 * three fields can be null, and equals, hashCode and the getters allow for that.
 * toAlternativeDeparture maps the wrapper to the public AlternativeDeparture through the converter
 * registered with setConverter, and it returns null for a null wrapper.
 */
package com.nokia.maps.urbanmobility;

import com.here.android.mpa.urbanmobility.AlternativeDeparture;
import com.here.android.mpa.urbanmobility.RealTimeInfo;
import com.here.android.mpa.urbanmobility.Transport;
import com.here.transit.sdk.requests.model.AlternativeDepartureData;
import com.nokia.maps.ApiClassRegistry;
import com.nokia.maps.ImplConverter;

import java.util.Date;

public class AlternativeDepartureImpl {

    private Transport transport;
    private Date departureTime;
    private RealTimeInfo realTimeInfo;

    static {
        ApiClassRegistry.register(AlternativeDeparture.class);
    }

    protected AlternativeDepartureImpl(AlternativeDepartureData alternativeDeparture) {
        // When transport or real-time info is absent, the field keeps its default of null rather
        // than an empty value.
        if (alternativeDeparture.transport.isPresent())
            transport = TransportInfo.toTransport(new TransportInfo(alternativeDeparture.transport.get()));
        departureTime = alternativeDeparture.departureTime.or(null);
        if (alternativeDeparture.realTimeInfo.isPresent())
            realTimeInfo = RealTimeInfoImpl.toRealTimeInfo(new RealTimeInfoImpl(alternativeDeparture.realTimeInfo.get()));
    }

    public Transport getTransport() {
        return transport;
    }

    public Date getDepartureTime() {
        // A copy is returned so the stored departure time cannot be changed through the result.
        return departureTime != null ? new Date(departureTime.getTime()) : null;
    }

    public RealTimeInfo getRealTimeInfo() {
        return realTimeInfo;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;

        if (o == null || getClass() != o.getClass())
            return false;

        AlternativeDepartureImpl that = (AlternativeDepartureImpl) o;

        // Each clause is true when both sides are null or the values are equal. For example, a
        // null transport on both objects passes, while a null on only one side fails.
        return !(transport != null ? !transport.equals(that.transport) : that.transport != null)
                && !(departureTime != null ? !departureTime.equals(that.departureTime) : that.departureTime != null)
                && !(realTimeInfo != null ? !realTimeInfo.equals(that.realTimeInfo) : that.realTimeInfo != null);

    }

    @Override
    public int hashCode() {
        int result = transport != null ? transport.hashCode() : 0;
        result = 31 * result + (departureTime != null ? departureTime.hashCode() : 0);
        result = 31 * result + (realTimeInfo != null ? realTimeInfo.hashCode() : 0);
        return result;
    }

    private static ImplConverter<AlternativeDeparture,AlternativeDepartureImpl> converter = null;

    public static void setConverter(ImplConverter<AlternativeDeparture,AlternativeDepartureImpl> converter) {
        AlternativeDepartureImpl.converter = converter;
    }

    static AlternativeDeparture toAlternativeDeparture(AlternativeDepartureImpl impl) {
        return impl != null ? converter.toPublic(impl) : null;
    }
}
