/*
 * Extends the arrival value object with the departure-only data: transport, frequency and
 * alternative departures. It converts each of these from a DepartureData record through the
 * matching Impl class and factory. The superclass constructor receives the same record first, and
 * equals and hashCode build on the superclass results. Alternatives are taken only from inside the
 * frequency data.
 */
package com.nokia.maps.urbanmobility;

import com.here.android.mpa.urbanmobility.AlternativeDeparture;
import com.here.android.mpa.urbanmobility.Departure;
import com.here.android.mpa.urbanmobility.DepartureFrequency;
import com.here.android.mpa.urbanmobility.Transport;
import com.here.transit.api.client.model.AlternativeDepartureData;
import com.here.transit.api.client.model.DepartureData;
import com.nokia.maps.ApiClassRegistry;
import com.nokia.maps.ImplConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class DepartureImpl extends ArrivalImpl {
    private Transport transport;
    private DepartureFrequency frequency;
    private List<AlternativeDeparture> alternatives;
    private static ImplConverter<Departure, DepartureImpl> factory;

    static {
        ApiClassRegistry.register(Departure.class);
    }

    /**
     * transport and frequency stay null when absent. alternatives is always set, either to the
     * immutable empty list or to a filled ArrayList.
     */
    protected DepartureImpl(DepartureData departureInfo) {
        super(departureInfo);
        if(departureInfo.transport.isPresent()) {
            this.transport = TransportInfo.toTransport(new TransportInfo(departureInfo.transport.get()));
        }

        if(departureInfo.frequency.isPresent()) {
            this.frequency = DepartureFrequencyImpl.toDepartureFrequency(new DepartureFrequencyImpl(departureInfo.frequency.get()));
            // Alternatives come from the frequency record, so a departure without frequency data
            // always has an empty alternatives list.
            List<AlternativeDepartureData> alts = departureInfo.frequency.get().getAlternativeDepartures();
            if(alts.isEmpty()) {
                this.alternatives = Collections.emptyList();
            } else {
                this.alternatives = new ArrayList<>(alts.size());
                Iterator<AlternativeDepartureData> alternativeIterator = alts.iterator();

                while(alternativeIterator.hasNext()) {
                    AlternativeDepartureData alternativeInfo = alternativeIterator.next();
                    // The alternatives are converted in list order, and the
                    // AlternativeDepartureImpl factory must be set.
                    this.alternatives.add(AlternativeDepartureImpl.toAlternativeDeparture(new AlternativeDepartureImpl(alternativeInfo)));
                }
            }
        } else {
            this.alternatives = Collections.emptyList();
        }

    }

    public Transport getTransport() {
        return this.transport;
    }

    public DepartureFrequency getFrequency() {
        return this.frequency;
    }

    public List<AlternativeDeparture> getAlternatives() {
        return Collections.unmodifiableList(this.alternatives);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            // The superclass fields are checked first. The departure fields are compared only when
            // those match.
            if (!super.equals(o)) {
                return false;
            } else {
                DepartureImpl that = (DepartureImpl)o;
                // Two null transports or two null frequencies count as equal. The alternatives
                // comparison depends on order.
                return (this.transport != null?this.transport.equals(that.transport):that.transport == null) && (this.frequency != null?this.frequency.equals(that.frequency):that.frequency == null) && this.alternatives.equals(that.alternatives);
            }
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Starts from the superclass hash, and null transport or null frequency adds 0, which
        // keeps it consistent with equals.
        int result = super.hashCode();
        result = result * 31 + (this.transport != null?this.transport.hashCode():0);
        result = result * 31 + (this.frequency != null?this.frequency.hashCode():0);
        result = result * 31 + this.alternatives.hashCode();
        return result;
    }

    public static void setFactory(ImplConverter<Departure, DepartureImpl> factory) {
        DepartureImpl.factory = factory;
    }

    /**
     * Maps null to null. Otherwise the registered factory builds the public Departure.
     */
    static Departure toDeparture(DepartureImpl departure) {
        return departure != null?factory.create(departure):null;
    }
}
