/*
 * Holds the fares of a parsed tariff message as a list of public Fare objects, and converts itself
 * to the public Tariff type through a factory installed by setFactory. The constructor turns each
 * message fare into a FareImpl and then a Fare, in the collection's iteration order. Equality and
 * hash depend on that list alone.
 */
package com.nokia.maps.urbanmobility;

import com.here.a.a.a.a.ap;
import com.here.a.a.a.a.o;
import com.here.android.mpa.urbanmobility.Fare;
import com.here.android.mpa.urbanmobility.Tariff;
import com.nokia.maps.ApiClassRegistry;
import com.nokia.maps.ImplConverter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class TariffFares {
    // TariffFares to Tariff
    private static ImplConverter<Tariff, TariffFares> factory = null;

    static {
        ApiClassRegistry.register(Tariff.class);
    }

    private List<Fare> fares;

    protected TariffFares(ap message) {
        Collection<o> messageFares = message.a();

        // An empty message shares the immutable empty list rather than allocating one. getFares
        // returns a read-only view in either case.
        if (messageFares.isEmpty()) {
            fares = Collections.emptyList();
        } else {
            // The list is sized to the message count because exactly one Fare is added per message
            // fare.
            fares = new ArrayList<Fare>(messageFares.size());

            for (o messageFare : messageFares) {
                fares.add(FareImpl.toFare(new FareImpl(messageFare)));
            }
        }
    }

    public Collection<Fare> getFares() {
        return Collections.unmodifiableCollection(fares);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TariffFares that = (TariffFares) o;

        return fares.equals(that.fares);
    }

    @Override
    public int hashCode() {
        return fares.hashCode();
    }

    public static void setFactory(ImplConverter<Tariff, TariffFares> factory) {
        TariffFares.factory = factory;
    }

    /**
     * Returns null for null input. Any other input needs setFactory to have run first, because
     * factory starts as null.
     */
    static Tariff toTariff(TariffFares tariffFares) {
        return tariffFares != null ? factory.create(tariffFares) : null;
    }
}
