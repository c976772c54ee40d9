/*
 * Extends the station value with a departure board. The station fields are handled by StationImpl,
 * while the board record is wrapped by DepartureBoardImpl and turned into the public
 * DepartureBoard. equals and hashCode add the board to the parent's comparison. A public
 * StationWithDepartureBoard comes from the converter that setStationWithBoardMapper installs.
 */
package com.nokia.maps.urbanmobility;

import com.here.android.mpa.urbanmobility.DepartureBoard;
import com.here.android.mpa.urbanmobility.StationWithDepartureBoard;
import com.here.transit.client.api.model.StationWithDepartureBoardData;
import com.nokia.maps.ApiClassRegistry;
import com.nokia.maps.ImplConverter;

/**
 * A public transport station together with its departure board.
 */
public class StationWithDepartureBoardImpl extends StationImpl {
    private DepartureBoard departureBoard;

    static {
        ApiClassRegistry
                .registerImplementationFor(StationWithDepartureBoard.class);
    }

    protected StationWithDepartureBoardImpl(final StationWithDepartureBoardData station) {
        // The data is passed up as plain StationData, so the name, active flag and place are taken
        // from the same record as the board.
        super(station);
        departureBoard = DepartureBoardImpl.toDepartureBoard(new DepartureBoardImpl(station.getDepartureBoard()));
    }


    /**
     * @return the departure board of this station
     */
    public DepartureBoard getDepartureBoard() {
        return departureBoard;
    }

    @Override
    public boolean equals(final Object other) {
        boolean result = this == other;
        if (!result && other != null && getClass() == other.getClass()) {
            StationWithDepartureBoardImpl that = (StationWithDepartureBoardImpl) other;
            // super.equals repeats the identity and class checks. The board is compared only after
            // the station fields match.
            result = super.equals(that)
                    && this.departureBoard.equals(that.departureBoard);
        }
        return result;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + departureBoard.hashCode();

        return result;
    }

    private static ImplConverter<StationWithDepartureBoard, StationWithDepartureBoardImpl> stationWithBoardMapper;

    public static void setStationWithBoardMapper(
            final ImplConverter<StationWithDepartureBoard, StationWithDepartureBoardImpl> mapper) {
        stationWithBoardMapper = mapper;
    }

    static StationWithDepartureBoard toStationWithDepartureBoard(final StationWithDepartureBoardImpl impl) {
        // Returns null for a null impl. Otherwise setStationWithBoardMapper must have been called
        // first.
        return impl != null ? stationWithBoardMapper.convert(impl) : null;
    }
}
