/*
 * Holds one fare: currency, zone, amount and related links, built from a FareData record and
 * converted to the public Fare through a static factory. Links are built in a single call to
 * LinkCollectionBuilder.toLinks. Getters return a read-only view of the links, and equality and
 * hashing use all four fields.
 */
package com.nokia.maps.urbanmobility;

import com.here.android.mpa.urbanmobility.Fare;
import com.here.android.mpa.urbanmobility.Link;
import com.here.transit.api.client.model.FareData;
import com.nokia.maps.ApiClassRegistry;
import com.nokia.maps.ImplConverter;

import java.util.Collection;
import java.util.Collections;

public class FareImpl {
    private String currency;
    private String zone;
    private double amount;
    private Collection<Link> links;
    private static ImplConverter<Fare, FareImpl> factory;

    static {
        ApiClassRegistry.register(Fare.class);
    }

    protected FareImpl(FareData fareInfo) {
        this.currency = fareInfo.currency;
        this.zone = fareInfo.zone;
        // currency and zone are copied as given. equals and hashCode call methods on them, so they
        // must be non-null.
        this.amount = fareInfo.amount;
        this.links = LinkCollectionBuilder.toLinks(fareInfo.getLinks());
    }

    public String getCurrency() {
        return this.currency;
    }

    public String getZone() {
        return this.zone;
    }

    public double getAmount() {
        return this.amount;
    }

    public Collection<Link> getLinks() {
        return Collections.unmodifiableCollection(this.links);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            FareImpl fare = (FareImpl)o;
            // The amount is compared with Double.compare, so 0.0 and -0.0 differ and NaN equals
            // NaN, which matches the bit-based hash below.
            return Double.compare(fare.amount, this.amount) != 0?false:(!this.currency.equals(fare.currency)?false:(!this.zone.equals(fare.zone)?false:this.links.equals(fare.links)));
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        int result = this.currency.hashCode();
        result = result * 31 + this.zone.hashCode();
        // Folds the 64-bit pattern of the amount into 32 bits by XORing its two halves.
        long temp = Double.doubleToLongBits(this.amount);
        result = result * 31 + (int)(temp ^ temp >>> 32);
        result = result * 31 + this.links.hashCode();
        return result;
    }

    public static void setFactory(ImplConverter<Fare, FareImpl> factory) {
        FareImpl.factory = factory;
    }

    /**
     * Maps null to null. Otherwise setFactory must already have been called.
     */
    static Fare toFare(FareImpl fareImpl) {
        return fareImpl != null?factory.create(fareImpl):null;
    }
}
