/*
 * Wraps a transit-client station record as a public Station value. The place data goes to
 * StationBase, and the name and active flag are kept here. equals and hashCode extend the base
 * versions with these two fields. toStation produces the public type through the converter that
 * setStationMapper installs.
 */
package com.nokia.maps.urbanmobility;

import com.here.android.mpa.urbanmobility.Station;
import com.here.transit.client.api.model.StationData;
import com.nokia.maps.ApiClassRegistry;
import com.nokia.maps.ImplConverter;

/**
 * A public transport station.
 */
public class StationImpl extends StationBase {

    private String name;
    private boolean active;

    static {
        ApiClassRegistry.registerImplementationFor(Station.class);
    }

    protected StationImpl(final StationData station) {
        super(station.place);
        // A missing name becomes an empty string, so equals and hashCode need no null check.
        name = station.name.orElse("");
        active = station.active;
    }

    /**
     * @return the name of this station, empty if none was given
     */
    public String getName() {
        return name;
    }

    /**
     * @return the active flag of this station
     */
    public boolean isActive() {
        return active;
    }

    @Override
    public boolean equals(final Object other) {
        boolean result = this == other;
        if(result == false){
            if (other != null && getClass() == other.getClass()) {
                // The place data in the base class is compared first. Name and active are checked
                // only when the base fields match.
                if(super.equals(other)) {
                    StationImpl that = (StationImpl)other;
                    result = this.name.equals(that.name)
                            && this.active == that.active;
                }
            }
        }
        return result;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + name.hashCode();
        result = 31 * result + (active ? 1 : 0);

        return result;
    }

    private static ImplConverter<Station, StationImpl> stationMapper;
    public static void setStationMapper(final ImplConverter<Station, StationImpl> mapper) {
        stationMapper = mapper;
    }

    static Station toStation(final StationImpl impl) {
        // Returns null for a null impl. Otherwise setStationMapper must have been called first.
        return impl != null ? stationMapper.convert(impl) : null;
    }
}
