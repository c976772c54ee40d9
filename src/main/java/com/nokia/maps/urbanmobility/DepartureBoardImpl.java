/*
 * Converts a DepartureBoardData response into a value object holding departures, transports,
 * operators and links, then into the public DepartureBoard through a static factory. Each input
 * collection is handled the same way: the shared immutable empty list if it is empty, otherwise an
 * ArrayList filled in iteration order by wrapping each item in its Impl or builder class and
 * converting it with that class's factory. Getters return read-only views. equals and hashCode
 * cover all four collections in order.
 */
package com.nokia.maps.urbanmobility;

import com.here.android.mpa.urbanmobility.Departure;
import com.here.android.mpa.urbanmobility.DepartureBoard;
import com.here.android.mpa.urbanmobility.Link;
import com.here.android.mpa.urbanmobility.Operator;
import com.here.android.mpa.urbanmobility.Transport;
import com.here.transit.api.client.model.DepartureBoardData;
import com.here.transit.api.client.model.DepartureData;
import com.here.transit.api.client.model.LinkData;
import com.here.transit.api.client.model.OperatorData;
import com.here.transit.api.client.model.TransportData;
import com.nokia.maps.ApiClassRegistry;
import com.nokia.maps.ImplConverter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class DepartureBoardImpl {
    private List<Departure> departures;
    private Collection<Transport> transports;
    private Collection<Operator> operators;
    private Collection<Link> links;
    private static ImplConverter<DepartureBoard, DepartureBoardImpl> factory;

    static {
        ApiClassRegistry.register(DepartureBoard.class);
    }

    /**
     * This constructor is protected, so outside the package only subclasses can build a board.
     * Every nested converter's factory must be set for each non-empty collection.
     */
    protected DepartureBoardImpl(DepartureBoardData departureBoardInfo) {
        List<DepartureData> departureInfos = departureBoardInfo.getDepartures();
        // Unlike the other files, this one tests for emptiness first. The result is the same:
        // empty input gives the immutable empty list, so nothing is ever added to it.
        if (departureInfos.isEmpty()) {
            this.departures = Collections.emptyList();
        } else {
            this.departures = new ArrayList<>(departureInfos.size());
            Iterator<DepartureData> departureIterator = departureInfos.iterator();

            while(departureIterator.hasNext()) {
                DepartureData departureInfo = departureIterator.next();
                // Each departure goes through DepartureImpl, which in turn converts its transport,
                // frequency and alternatives.
                this.departures.add(DepartureImpl.toDeparture(new DepartureImpl(departureInfo)));
            }
        }

        Collection<TransportData> transportInfos = departureBoardInfo.getTransports();
        if (transportInfos.isEmpty()) {
            this.transports = Collections.emptyList();
        } else {
            this.transports = new ArrayList<>(transportInfos.size());
            Iterator<TransportData> transportIterator = transportInfos.iterator();

            while(transportIterator.hasNext()) {
                TransportData transportInfo = transportIterator.next();
                this.transports.add(TransportInfo.toTransport(new TransportInfo(transportInfo)));
            }
        }

        Collection<OperatorData> operatorInfos = departureBoardInfo.getOperators();
        if (operatorInfos.isEmpty()) {
            this.operators = Collections.emptyList();
        } else {
            this.operators = new ArrayList<>(operatorInfos.size());
            Iterator<OperatorData> operatorIterator = operatorInfos.iterator();

            while(operatorIterator.hasNext()) {
                OperatorData operatorInfo = operatorIterator.next();
                this.operators.add(OperatorImpl.toOperator(new OperatorImpl(operatorInfo)));
            }
        }

        Collection<LinkData> linkInfos = departureBoardInfo.getLinks();
        if (linkInfos.isEmpty()) {
            this.links = Collections.emptyList();
        } else {
            this.links = new ArrayList<>(linkInfos.size());
            Iterator<LinkData> linkIterator = linkInfos.iterator();

            while(linkIterator.hasNext()) {
                LinkData linkInfo = linkIterator.next();
                // Each LinkData is wrapped in a LinkCollectionBuilder and converted with toLink,
                // one link at a time.
                this.links.add(LinkCollectionBuilder.toLink(new LinkCollectionBuilder(linkInfo)));
            }
        }

    }

    public final List<Departure> getDepartures() {
        return Collections.unmodifiableList(this.departures);
    }

    public Collection<Transport> getTransports() {
        return Collections.unmodifiableCollection(this.transports);
    }

    public Collection<Operator> getOperators() {
        return Collections.unmodifiableCollection(this.operators);
    }

    public Collection<Link> getLinks() {
        return Collections.unmodifiableCollection(this.links);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj != null && this.getClass() == obj.getClass()) {
            DepartureBoardImpl that = (DepartureBoardImpl)obj;
            // The comparisons depend on order because each field holds an ArrayList or an empty
            // list. Two boards with the same departures in a different order are not equal.
            return !this.departures.equals(that.departures)?false:(!this.transports.equals(that.transports)?false:(!this.operators.equals(that.operators)?false:this.links.equals(that.links)));
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        int result = this.departures.hashCode();
        result = result * 31 + this.transports.hashCode();
        result = result * 31 + this.operators.hashCode();
        result = result * 31 + this.links.hashCode();
        return result;
    }

    public static void setFactory(ImplConverter<DepartureBoard, DepartureBoardImpl> factory) {
        DepartureBoardImpl.factory = factory;
    }

    /**
     * Maps null to null. Otherwise the factory set through setFactory creates the public wrapper.
     */
    static DepartureBoard toDepartureBoard(DepartureBoardImpl departureBoardImpl) {
        return departureBoardImpl != null?factory.create(departureBoardImpl):null;
    }
}
