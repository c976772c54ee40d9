/*
 * Holds one parking phase stage with its timestamp, and maps the response's stage type onto the
 * public ParkingPhase.Stage value of the same name. Equality and hashing use both fields.
 * toMpaObject converts the wrapper to the public ParkingPhase via the converter set by
 * setConverter.
 */
package com.nokia.maps.urbanmobility;

import com.here.android.mpa.urbanmobility.ParkingPhase;
import com.here.transit.sdk.requests.model.ParkingStageData;
import com.nokia.maps.ApiClassRegistry;
import com.nokia.maps.ImplConverter;

public final class ParkingStage {

    private ParkingPhase.Stage stage;
    private long timestamp;

    static {
        ApiClassRegistry.register(ParkingPhase.class);
    }

    public ParkingStage(ParkingStageData st) {
        switch (st.type) {
            case WAIT:
                stage = ParkingPhase.Stage.WAIT;
                break;
            case SETUP:
                stage = ParkingPhase.Stage.SETUP;
                break;
            case PARKING:
                stage = ParkingPhase.Stage.PARKING;
        }
        timestamp = st.timestamp;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;

        if (o == null || getClass() != o.getClass())
            return false;

        ParkingStage that = (ParkingStage) o;

        return stage.equals(that.stage) && timestamp == that.timestamp;
    }

    @Override
    public int hashCode() {
        int result = stage.hashCode();
        // Folds the 64-bit timestamp into an int by XORing its two halves. For 2^32 + 5, the high
        // half 1 XOR the low half 5 gives 4.
        result = 31 * result + (int) (timestamp ^ (timestamp >>> 32));
        return result;
    }

    private static ImplConverter<ParkingPhase, ParkingStage> converter = null;

    public static void setConverter(ImplConverter<ParkingPhase, ParkingStage> converter) {
        ParkingStage.converter = converter;
    }

    static ParkingPhase toMpaObject(ParkingStage impl) {
        return impl != null ? converter.toPublic(impl) : null;
    }
}
