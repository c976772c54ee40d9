/*
 * Copies one transport record from a parsed message into plain fields and serves them through
 * getters. Optional parts get fixed fallbacks, so later reads need no presence checks. Strings
 * fall back to "", colours to -0x1000000, priority to 0 and rank to -1. The four hundredth-scaled
 * numbers become floats, or -1 when absent. Equality and hash cover every field, and conversion to
 * the public Transport type goes through the factory set by setFactory.
 */
package com.nokia.maps.urbanmobility;

import com.here.a.a.a.a.aq;
import com.here.android.mpa.urbanmobility.FeatureAvailability;
import com.here.android.mpa.urbanmobility.Operator;
import com.here.android.mpa.urbanmobility.Transport;
import com.here.android.mpa.urbanmobility.TransportType;
import com.nokia.maps.ApiClassRegistry;
import com.nokia.maps.ImplConverter;

public class TransportInfo {
    // TransportInfo to Transport
    private static ImplConverter<Transport, TransportInfo> factory = null;

    static {
        ApiClassRegistry.register(Transport.class);
    }

    private String id;
    private String name;
    private Operator operator;
    private FeatureAvailability ownAvailability;
    private FeatureAvailability partnerAvailability;
    private int primaryColor;
    private int secondaryColor;
    private int priority;
    private String description;
    private TransportType transportType;
    private String shortCode;
    private String longCode;
    private Transport.a_2 fuelType;
    private float capacity;
    private float speed;
    private float emissions;
    private int rank;
    private float price;

    /**
     * Operator is the only field the constructor can leave null, when the message does not carry
     * one.
     */
    public TransportInfo(aq message) {
        id = message.a.c("");
        name = message.c.c("");

        if (message.d.c()) {
            operator = OperatorImpl.toOperator(new OperatorImpl(message.d.b()));
        }

        // The own availability is returned by getStartAvailability and the partner availability by
        // getEndAvailability.
        ownAvailability = FeatureAvailabilityConverter.convert(message.g);
        partnerAvailability = FeatureAvailabilityConverter.convert(message.f);

        primaryColor = message.h.c(-0x1000000);
        secondaryColor = message.i.c(-0x1000000);
        priority = message.j.c(0);

        description = message.e.c("");

        // Without a type in the message the field is UNKNOWN rather than null, so equals and
        // hashCode can dereference it.
        transportType = message.b.c()
                ? TransportTypes.toTransportType(message.b.b()) : TransportType.UNKNOWN;

        shortCode = message.k.c("");
        longCode = message.l.c("");

        // ELECTRIC and COMBUSTION map to the same-named fuel types. Any other value, or no value,
        // gives UNKNOWN, so fuelType is never null after construction.
        if (message.m.c()) {
            switch (message.m.b()) {
                case ELECTRIC:
                    fuelType = Transport.a_2.ELECTRIC;
                    break;

                case COMBUSTION:
                    fuelType = Transport.a_2.COMBUSTION;
                    break;

                default:
                    fuelType = Transport.a_2.UNKNOWN;
            }
        } else {
            fuelType = Transport.a_2.UNKNOWN;
        }

        // The read passes null as its fallback, so scaleValue returns -1 when the value is absent.
        capacity = scaleValue(message.n.c(null));
        speed = scaleValue(message.o.c(null));
        emissions = scaleValue(message.p.c(null));
        // Rank is not scaled and uses -1 directly as its absent marker.
        rank = message.q.c(-1);
        price = scaleValue(message.r.c(null));
    }

    public String getId() {
        return id;
    }

    public TransportType getTransportType() {
        return transportType;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public int getPrimaryColor() {
        return primaryColor;
    }

    public int getSecondaryColor() {
        return secondaryColor;
    }

    public int getPriority() {
        return priority;
    }

    public Operator getOperator() {
        return operator;
    }

    public FeatureAvailability getEndAvailability() {
        return partnerAvailability;
    }

    public FeatureAvailability getStartAvailability() {
        return ownAvailability;
    }

    public String getShortCode() {
        return shortCode;
    }

    public String getLongCode() {
        return longCode;
    }

    public Transport.a_2 getFuelType() {
        return fuelType;
    }

    public float getCapacity() {
        return capacity;
    }

    public float getSpeed() {
        return speed;
    }

    public float getEmissions() {
        return emissions;
    }

    public int getRank() {
        return rank;
    }

    public float getPrice() {
        return price;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TransportInfo that = (TransportInfo) o;

        // Operator is compared null-safely because it may be unset. Floats use Float.compare, so
        // NaN equals NaN while 0.0f and -0.0f differ.
        return id.equals(that.id)
                && name.equals(that.name)
                && ownAvailability.equals(that.ownAvailability)
                && partnerAvailability.equals(that.partnerAvailability)
                && (operator != null ? operator.equals(that.operator) : that.operator == null)
                && primaryColor == that.primaryColor
                && secondaryColor == that.secondaryColor
                && priority == that.priority
                && description.equals(that.description)
                && transportType == that.transportType
                && shortCode.equals(that.shortCode)
                && longCode.equals(that.longCode)
                && fuelType == that.fuelType
                && Float.compare(that.capacity, capacity) == 0
                && Float.compare(that.speed, speed) == 0
                && Float.compare(that.emissions, emissions) == 0
                && rank == that.rank
                && Float.compare(that.price, price) == 0;
    }

    @Override
    public int hashCode() {
        int result = id.hashCode();

        result = 31 * result + name.hashCode();
        result = 31 * result + (operator != null ? operator.hashCode() : 0);
        result = 31 * result + ownAvailability.hashCode();
        result = 31 * result + partnerAvailability.hashCode();
        result = 31 * result + primaryColor;
        result = 31 * result + secondaryColor;
        result = 31 * result + priority;
        result = 31 * result + description.hashCode();
        result = 31 * result + transportType.hashCode();
        result = 31 * result + shortCode.hashCode();
        result = 31 * result + longCode.hashCode();
        result = 31 * result + fuelType.hashCode();
        // Both zeros hash to 0 here, since -0.0f != +0.0f is false. The hash contract still holds,
        // because values equal under Float.compare have the same bits.
        result = 31 * result + (capacity != +0.0f ? Float.floatToIntBits(capacity) : 0);
        result = 31 * result + (speed != +0.0f ? Float.floatToIntBits(speed) : 0);
        result = 31 * result + (emissions != +0.0f ? Float.floatToIntBits(emissions) : 0);
        result = 31 * result + rank;
        result = 31 * result + (price != +0.0f ? Float.floatToIntBits(price) : 0);

        return result;
    }

    // Values arrive in hundredths; -1 marks a missing value.
    private float scaleValue(Integer value) {
        // For example, 1250 becomes 12.5f and null becomes -1.0f. A real value of -100 would also
        // read as -1.0f.
        return value != null ? value / 100f : -1.f;
    }

    public static void setFactory(ImplConverter<Transport, TransportInfo> factory) {
        TransportInfo.factory = factory;
    }

    /**
     * Returns null for null input. Otherwise it needs setFactory to have been called, since
     * factory starts as null.
     */
    static Transport toTransport(TransportInfo transport) {
        return transport != null ? factory.create(transport) : null;
    }
}
