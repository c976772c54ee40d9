/*
 * Converts a CityData record from the transit API client into a value object, and from there into
 * the public City type through a static factory. The constructor copies each field and puts
 * sentinels in place of absent optional values: an empty string, -1, or null for missing coverage.
 * Nested operators and providers are converted through their own Impl classes and factories.
 * Getters return Date copies and read-only views of the lists. setFactory must be called before
 * toCity gets a non-null argument.
 */
package com.nokia.maps.urbanmobility;

import com.here.android.mpa.common.GeoCoordinate;
import com.here.android.mpa.urbanmobility.City;
import com.here.android.mpa.urbanmobility.MissingCoverage;
import com.here.android.mpa.urbanmobility.Operator;
import com.here.android.mpa.urbanmobility.Provider;
import com.here.transit.api.client.model.CityData;
import com.here.transit.api.client.model.OperatorData;
import com.here.transit.api.client.model.ProviderData;
import com.nokia.maps.ApiClassRegistry;
import com.nokia.maps.ImplConverter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class CityImpl {
    private String code;
    private String name;
    private Date validFrom;
    private Date validUntil;
    private GeoCoordinate center;
    private String countryCode;
    private int rank;
    private double score;
    private String region;
    private int level;
    private int limit;
    private float weight;
    private int priority;
    private MissingCoverage missingCoverage;
    private List<Operator> operators;
    private List<Provider> providers;
    /**
     * Shared by every instance and set only through setFactory. toCity dereferences it, so it must
     * be set before the first non-null conversion.
     */
    private static ImplConverter<City, CityImpl> factory;

    static {
        // Runs once when the class loads and registers the public City type with ApiClassRegistry.
        ApiClassRegistry.register(City.class);
    }

    /**
     * Every non-optional field is copied as given. Each optional field that is absent gets a
     * sentinel, so the getters never expose the optional wrapper.
     */
    public CityImpl(CityData cityInfo) {
        this.code = cityInfo.code;
        this.name = cityInfo.name;
        this.validFrom = cityInfo.validFrom;
        this.validUntil = cityInfo.validUntil;
        this.center = CoordinateConverter.toGeoCoordinate(cityInfo.center);
        // An absent country code becomes an empty string rather than null, so equals and hashCode
        // can call methods on it directly.
        this.countryCode = cityInfo.countryCode.orElse("");
        // An absent rank becomes -1. The same -1 default applies to score, level, limit, weight
        // and priority, so a value the service really sent as -1 cannot be told apart from a
        // missing one.
        this.rank = cityInfo.rank.orElse(Integer.valueOf(-1));
        this.score = cityInfo.score.orElse(-1.0D);
        this.region = cityInfo.region.orElse("");
        this.level = cityInfo.level.orElse(Integer.valueOf(-1));
        this.limit = cityInfo.limit.orElse(Integer.valueOf(-1));
        this.weight = cityInfo.weight.orElse(-1.0F);
        this.priority = cityInfo.priority.orElse(Integer.valueOf(-1));
        // Missing coverage is the one optional field whose absent case stays null. The
        // MissingCoverageImpl factory is consulted only when the value is present.
        this.missingCoverage = cityInfo.missingCoverage.isPresent() ? MissingCoverageImpl.toMissingCoverage(new MissingCoverageImpl(cityInfo.missingCoverage.get())) : null;
        // An empty collection leads to the shared immutable empty list. Otherwise each
        // OperatorData is wrapped in OperatorImpl and converted in iteration order, which fixes
        // the order that equals later compares.
        Collection<OperatorData> operatorInfos = cityInfo.getOperators();
        if (!operatorInfos.isEmpty()) {
            this.operators = new ArrayList<>(operatorInfos.size());
            Iterator<OperatorData> operatorIterator = operatorInfos.iterator();

            while(operatorIterator.hasNext()) {
                OperatorData operatorInfo = operatorIterator.next();
                this.operators.add(OperatorImpl.toOperator(new OperatorImpl(operatorInfo)));
            }
        } else {
            this.operators = Collections.emptyList();
        }

        // Follows the same pattern as operators. A non-empty collection needs the ProviderImpl
        // factory to be set.
        Collection<ProviderData> providerInfos = cityInfo.getProviders();
        if (!providerInfos.isEmpty()) {
            this.providers = new ArrayList<>(providerInfos.size());
            Iterator<ProviderData> providerIterator = providerInfos.iterator();

            while(providerIterator.hasNext()) {
                ProviderData providerInfo = providerIterator.next();
                this.providers.add(ProviderImpl.toProvider(new ProviderImpl(providerInfo)));
            }
        } else {
            this.providers = Collections.emptyList();
        }

    }

    public String getCode() {
        return this.code;
    }

    public String getName() {
        return this.name;
    }

    /**
     * Returns a fresh Date so that callers cannot change the stored instant. This relies on
     * validFrom having been present in the CityData.
     */
    public Date getValidFrom() {
        return new Date(this.validFrom.getTime());
    }

    public Date getValidUntil() {
        return new Date(this.validUntil.getTime());
    }

    public GeoCoordinate getCenter() {
        return this.center;
    }

    public String getCountryCode() {
        return this.countryCode;
    }

    public int getRank() {
        return this.rank;
    }

    public double getScore() {
        return this.score;
    }

    public String getRegion() {
        return this.region;
    }

    public int getLevel() {
        return this.level;
    }

    public int getLimit() {
        return this.limit;
    }

    public float getWeight() {
        return this.weight;
    }

    public int getPriority() {
        return this.priority;
    }

    public MissingCoverage getMissingCoverage() {
        return this.missingCoverage;
    }

    /**
     * Returns a read-only view, so callers cannot add to the list, which may be the shared empty
     * list.
     */
    public Collection<Operator> getOperators() {
        return Collections.unmodifiableCollection(this.operators);
    }

    public Collection<Provider> getProviders() {
        return Collections.unmodifiableCollection(this.providers);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj != null && this.getClass() == obj.getClass()) {
            CityImpl cityImpl = (CityImpl)obj;
            // Compares the cheap primitive fields first. score and weight go through
            // Double.compare and Float.compare, so NaN equals NaN and 0.0 differs from -0.0, which
            // matches the bit-based hashing below.
            if (this.rank != cityImpl.rank) {
                return false;
            } else if (Double.compare(cityImpl.score, this.score) != 0) {
                return false;
            } else if (this.limit != cityImpl.limit) {
                return false;
            } else if (Float.compare(cityImpl.weight, this.weight) != 0) {
                return false;
            } else if (this.priority != cityImpl.priority) {
                return false;
            } else if (!this.code.equals(cityImpl.code)) {
                return false;
            } else if (!this.name.equals(cityImpl.name)) {
                return false;
            } else if (!this.validFrom.equals(cityImpl.validFrom)) {
                return false;
            } else if (!this.validUntil.equals(cityImpl.validUntil)) {
                return false;
            } else if (!this.center.equals(cityImpl.center)) {
                return false;
            } else if (!this.countryCode.equals(cityImpl.countryCode)) {
                return false;
            } else if (!this.region.equals(cityImpl.region)) {
                return false;
            } else if (this.level != cityImpl.level) {
                return false;
            } else {
                // missingCoverage is compared first (both null counts as equal), then operators
                // and providers must be equal as well.
                return (this.missingCoverage != null?this.missingCoverage.equals(cityImpl.missingCoverage):cityImpl.missingCoverage == null) && this.operators.equals(cityImpl.operators) && this.providers.equals(cityImpl.providers);
            }
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Combines the fields in a fixed order with the usual multiply-by-31 scheme. Every field
        // that equals checks also feeds in here, so equal objects hash alike.
        int result = this.code.hashCode();
        result = result * 31 + this.name.hashCode();
        result = result * 31 + this.validFrom.hashCode();
        result = result * 31 + this.validUntil.hashCode();
        result = result * 31 + this.center.hashCode();
        result = result * 31 + this.countryCode.hashCode();
        result = result * 31 + this.rank;
        // Folds the 64-bit pattern into 32 bits by XORing its high and low halves, the same
        // folding that Double.hashCode uses.
        long temp = Double.doubleToLongBits(this.score);
        result = result * 31 + (int)(temp ^ temp >>> 32);
        result = result * 31 + this.region.hashCode();
        result = result * 31 + this.level;
        result = result * 31 + this.limit;
        // The int bits are widened to long with sign extension. For a non-negative weight the high
        // half is zero and the contribution is just the float bits. For the -1.0F default the bits
        // 0xBF800000 are negative, so the XOR inverts them into 0x407FFFFF.
        temp = (long)Float.floatToIntBits(this.weight);
        result = result * 31 + (int)(temp ^ temp >>> 32);
        result = result * 31 + this.priority;
        // A null missing coverage adds 0, which keeps this consistent with equals, where two nulls
        // count as equal.
        result = result * 31 + (this.missingCoverage != null?this.missingCoverage.hashCode():0);
        result = result * 31 + this.operators.hashCode();
        result = result * 31 + this.providers.hashCode();
        return result;
    }

    public static void setFactory(ImplConverter<City, CityImpl> factory) {
        CityImpl.factory = factory;
    }

    /**
     * Maps null to null. Otherwise the registered factory builds the public wrapper.
     */
    static City toCity(CityImpl cityImpl) {
        return cityImpl != null?factory.create(cityImpl):null;
    }
}
