/*
 * Turns one transit-client route section record into a value object made of public API types. The
 * object is filled once in the constructor and then only read through getters. Nested records
 * (arrival, departure, fares, intermediate stops, maneuvers and alerts) are each wrapped in their
 * own Impl class and turned into the public type by that class's static converter. Geometry points
 * become GeoCoordinate values, and links come from LinkCollectionBuilder. Absent optional fields
 * become an empty label, empty lists or TransportType.UNKNOWN. A public RouteSection is produced
 * by the converter that setMappers installs.
 */
package com.nokia.maps.urbanmobility;

import com.here.android.mpa.common.GeoCoordinate;
import com.here.android.mpa.urbanmobility.Alert;
import com.here.android.mpa.urbanmobility.Arrival;
import com.here.android.mpa.urbanmobility.Departure;
import com.here.android.mpa.urbanmobility.Fare;
import com.here.android.mpa.urbanmobility.IntermediateStop;
import com.here.android.mpa.urbanmobility.Link;
import com.here.android.mpa.urbanmobility.Maneuver;
import com.here.android.mpa.urbanmobility.RouteSection;
import com.here.android.mpa.urbanmobility.TransportType;
import com.here.transit.client.api.model.AlertData;
import com.here.transit.client.api.model.FareData;
import com.here.transit.client.api.model.GeoPoint;
import com.here.transit.client.api.model.IntermediateStopData;
import com.here.transit.client.api.model.ManeuverData;
import com.here.transit.client.api.model.RouteSectionData;
import com.nokia.maps.ApiClassRegistry;
import com.nokia.maps.ImplConverter;
import com.nokia.maps.PublicConverter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * A section of a public transport route.
 */
public class RouteSectionImpl {
    private String label;
    private Arrival arrival;
    private Departure departure;
    private List<GeoCoordinate> coordinates;
    private Collection<Fare> fares;
    private TransportType transportType;
    private List<IntermediateStop> intermediateStops;
    private int sequenceNumber;
    private long timestamp;
    private boolean accessible;
    private List<Maneuver> maneuvers;
    private Collection<Link> links;
    private Collection<Alert> alerts;

    static {
        // Runs once, when the class is initialized, and hands RouteSection to the
        // ApiClassRegistry.
        ApiClassRegistry.registerImplementationFor(RouteSection.class);
    }

    /**
     * Every field is assigned here and nowhere else. The lists built below are only handed out
     * through read-only views, so the section does not change after construction.
     */
    protected RouteSectionImpl(RouteSectionData proto) {
        // A missing label becomes an empty string. This lets equals and hashCode call label
        // methods without a null check.
        label = proto.label.orElse("");
        // Arrival and departure are read directly instead of through an optional, so both are
        // always wrapped. equals and hashCode dereference both of them.
        arrival = ArrivalImpl.toArrival(new ArrivalImpl(proto.arrival));
        departure = DepartureImpl.toDeparture(new DepartureImpl(proto.departure));

        // Geometry is optional. When it is present, the points keep their order: three points give
        // three GeoCoordinates in the same sequence. When it is absent, the section has no
        // coordinates.
        if (proto.geometry.isPresent()) {
            final List<GeoPoint> geoData = proto.geometry.get().getPoints();
            coordinates = new ArrayList<>(geoData.size());
            for (final GeoPoint coord : geoData) {
                coordinates.add(new GeoCoordinate(coord.latitude, coord.longitude));
            }
        } else {
            coordinates = Collections.emptyList();
        }

        // An empty fare list is replaced by the shared Collections.emptyList, so no ArrayList is
        // allocated. Otherwise the new list is presized to the number of fares.
        final List<FareData> fareData = proto.getFares();
        if (fareData.isEmpty()) {
            fares = Collections.emptyList();
        } else {
            fares = new ArrayList<>(fareData.size());
            for (final FareData fare : fareData) {
                fares.add(FareImpl.toFare(new FareImpl(fare)));
            }
        }

        // A missing transport maps to TransportType.UNKNOWN rather than null.
        transportType = proto.transport.isPresent() ? TransportTypes.toTransportType(proto.transport.get()) : TransportType.UNKNOWN;

        final List<IntermediateStopData> stopData = proto.getIntermediateStops();
        if (stopData.isEmpty()) {
            intermediateStops = Collections.emptyList();
        } else {
            intermediateStops = new ArrayList<>(stopData.size());
            for (final IntermediateStopData stop : stopData) {
                intermediateStops.add(IntermediateStopImpl.toIntermediateStop(new IntermediateStopImpl(stop)));
            }
        }

        sequenceNumber = proto.sequenceNumber;
        timestamp = proto.timestamp;
        // Only whether accessibility data is present is checked, not what it contains. Any present
        // value makes the section accessible.
        accessible = proto.accessibility.isPresent();

        // Maneuvers use the same pattern as fares: a shared empty list, or a presized list in the
        // order received.
        final List<ManeuverData> maneuverList = proto.getManeuvers();
        if (maneuverList.isEmpty()) {
            maneuvers = Collections.emptyList();
        } else {
            maneuvers = new ArrayList<>(maneuverList.size());
            for (final ManeuverData maneuver : maneuverList) {
                maneuvers.add(ManeuverImpl.toManeuver(new ManeuverImpl(maneuver)));
            }
        }

        // Link building is handed to LinkCollectionBuilder, which decides how the collection
        // looks, including when it is empty.
        links = LinkCollectionBuilder.build(proto.getLinks());

        // Alerts use the same pattern as maneuvers: a shared empty list, or a presized list in the
        // order received.
        final Collection<AlertData> eventList = proto.getAlerts();
        if (eventList.isEmpty()) {
            alerts = Collections.emptyList();
        } else {
            alerts = new ArrayList<>(eventList.size());
            for (final AlertData event : eventList) {
                alerts.add(AlertImpl.toAlert(new AlertImpl(event)));
            }
        }
    }

    /**
     * @return the label of this section
     */
    public String getLabel() {
        return label;
    }

    /**
     * @return the arrival of this section
     */
    public Arrival getArrival() {
        return arrival;
    }

    /**
     * @return the departure of this section
     */
    public Departure getDeparture() {
        return departure;
    }

    /**
     * @return an unmodifiable list of the geo-coordinates of this section
     */
    public List<GeoCoordinate> getCoordinates() {
        // Returns a read-only view over the internal list, so callers cannot add or remove
        // coordinates. Every collection getter below does the same.
        return Collections.unmodifiableList(coordinates);
    }

    /**
     * @return an unmodifiable collection of the fares of this section
     */
    public Collection<Fare> getFares() {
        return Collections.unmodifiableCollection(fares);
    }

    /**
     * @return the transport type of this section, {@link TransportType#UNKNOWN} if none was given
     */
    public TransportType getTransportType() {
        return transportType;
    }

    /**
     * @return an unmodifiable list of the intermediate stops of this section
     */
    public List<IntermediateStop> getIntermediateStops() {
        return Collections.unmodifiableList(intermediateStops);
    }

    /**
     * @return the sequence number of this section
     */
    public int getSequenceNumber() {
        return sequenceNumber;
    }

    /**
     * @return the timestamp of this section
     */
    public long getTimestamp() {
        return timestamp;
    }

    /**
     * @return true if accessibility information was given for this section
     */
    public boolean isAccessible() {
        return accessible;
    }

    /**
     * @return an unmodifiable list of the maneuvers of this section
     */
    public List<Maneuver> getManeuvers() {
        return Collections.unmodifiableList(maneuvers);
    }

    /**
     * @return an unmodifiable collection of the links of this section
     */
    public Collection<Link> getLinks() {
        return Collections.unmodifiableCollection(links);
    }

    /**
     * @return an unmodifiable collection of the alerts of this section
     */
    public Collection<Alert> getAlerts() {
        return Collections.unmodifiableCollection(alerts);
    }

    @Override
    public boolean equals(final Object other) {
        boolean result = this == other;
        if (!result && other != null && getClass() == other.getClass()) {
            RouteSectionImpl that = (RouteSectionImpl) other;
            // Compares all thirteen fields, with the primitive fields and the label first. A
            // different sequenceNumber ends the comparison before any list is compared. List
            // fields compare in order. The getClass check means a subclass instance never equals a
            // RouteSectionImpl.
            result = this.sequenceNumber == that.sequenceNumber
                    && this.label.equals(that.label)
                    && this.accessible == that.accessible
                    && this.timestamp == that.timestamp
                    && this.arrival.equals(that.arrival)
                    && this.departure.equals(that.departure)
                    && this.coordinates.equals(that.coordinates)
                    && this.fares.equals(that.fares)
                    && this.transportType == that.transportType
                    && this.intermediateStops.equals(that.intermediateStops)
                    && this.maneuvers.equals(that.maneuvers)
                    && this.links.equals(that.links)
                    && this.alerts.equals(that.alerts);
        }
        return result;
    }

    @Override
    public int hashCode() {
        // Combines the same fields as equals with multiplier 31, so equal sections produce equal
        // hashes.
        int result = label.hashCode();
        result = 31 * result + arrival.hashCode();
        result = 31 * result + departure.hashCode();
        result = 31 * result + coordinates.hashCode();
        result = 31 * result + fares.hashCode();
        // This guards against a null transport type.
        result = 31 * result + (transportType != null ? transportType.hashCode() : 0);
        result = 31 * result + intermediateStops.hashCode();
        result = 31 * result + sequenceNumber;
        // Folds the 64-bit timestamp into an int by XOR-ing its high and low halves. For example,
        // 2^32 + 5 gives a high half of 1 and a low half of 5, and 1 XOR 5 is 4.
        result = 31 * result + (int) (timestamp ^ (timestamp >>> 32));
        result = 31 * result + (accessible ? 1 : 0);
        result = 31 * result + maneuvers.hashCode();
        result = 31 * result + links.hashCode();
        result = 31 * result + alerts.hashCode();
        return result;
    }

    /**
     * Both converters are static, so they are shared by every instance. setMappers replaces both
     * of them at once.
     */
    private static PublicConverter<RouteSection, RouteSectionImpl> publicMapper;
    private static ImplConverter<RouteSection, RouteSectionImpl> implMapper;

    public static void setMappers(final PublicConverter<RouteSection, RouteSectionImpl> publicMapper,
                                  final ImplConverter<RouteSection, RouteSectionImpl> implMapper) {
        RouteSectionImpl.publicMapper = publicMapper;
        RouteSectionImpl.implMapper = implMapper;
    }

    static RouteSection toRouteSection(final RouteSectionImpl impl) {
        // A null impl gives null. Any other impl needs setMappers to have installed implMapper
        // first; otherwise the convert call fails with a NullPointerException.
        return impl != null ? implMapper.convert(impl) : null;
    }
}
