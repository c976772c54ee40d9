/*
 * Converts one alert from transit response data into a value holding its id, provider, affected
 * transports, category, optional start and end times, and optional link and branding. Nested data
 * is turned into public types during construction: each wrapper is built and then passed to that
 * wrapper's static to-method. Getters return a read-only view of the transports and copies of the
 * dates. toAlert maps this wrapper to the public Alert through the converter given to
 * setConverter, and it returns null for a null wrapper.
 */
package com.nokia.maps.urbanmobility;

import com.here.android.mpa.urbanmobility.Alert;
import com.here.android.mpa.urbanmobility.Branding;
import com.here.android.mpa.urbanmobility.Link;
import com.here.android.mpa.urbanmobility.Provider;
import com.here.android.mpa.urbanmobility.Transport;
import com.here.transit.sdk.requests.model.AlertData;
import com.here.transit.sdk.requests.model.TransportData;
import com.nokia.maps.ApiClassRegistry;
import com.nokia.maps.ImplConverter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class AlertImpl {

    private String alertId;
    private Provider provider;
    private Collection<Transport> transports;
    private String category;
    private Date startTime;
    private Date endTime;
    private Link link;
    private Branding branding;

    static {
        ApiClassRegistry.register(Alert.class);
    }

    protected AlertImpl(AlertData alert) {
        alertId = alert.id;
        provider = ProviderImpl.toProvider(new ProviderImpl(alert.provider));
        List<TransportData> list = alert.getTransports();
        // An empty transport list shares the immutable empty list. Otherwise each TransportData
        // becomes a TransportInfo and then a public Transport, and the response order is kept.
        if (list.isEmpty()) {
            transports = Collections.emptyList();
        } else {
            transports = new ArrayList<>(list.size());
            for (TransportData transport : list) {
                transports.add(TransportInfo.toTransport(new TransportInfo(transport)));
            }
        }
        category = alert.category;
        // Start and end times stay null when absent, so equals, hashCode and both date getters
        // check for null.
        startTime = alert.startTime.or(null);
        endTime = alert.endTime.or(null);
        // Link and branding are converted only when present, and otherwise the field is left null.
        link = alert.link.isPresent() ? LinkCollectionBuilder.toLink(new LinkCollectionBuilder(alert.link.get())) : null;
        branding = alert.branding.isPresent() ? BrandingInfo.toBranding(new BrandingInfo(alert.branding.get())) : null;
    }

    public String getAlertId() {
        return alertId;
    }

    public Provider getProvider() {
        return provider;
    }

    public Collection<Transport> getTransports() {
        return Collections.unmodifiableCollection(transports);
    }

    public String getCategory() {
        return category;
    }

    public Date getStartTime() {
        // Returns a new Date with the same millisecond value, so callers cannot change the stored
        // start time through the result.
        return startTime != null ? new Date(startTime.getTime()) : null;
    }

    public Date getEndTime() {
        return endTime != null ? new Date(endTime.getTime()) : null;
    }

    public Link getLink() {
        return link;
    }

    public Branding getBranding() {
        return branding;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;

        if (o == null || getClass() != o.getClass())
            return false;

        AlertImpl alert = (AlertImpl) o;

        // Id, provider, transports and category are compared directly and must be non-null. The
        // four optional fields count as equal when both sides are null.
        return alertId.equals(alert.alertId) && provider.equals(alert.provider)
                && transports.equals(alert.transports) && category.equals(alert.category)
                && (startTime != null ? startTime.equals(alert.startTime) : alert.startTime == null)
                && (endTime != null ? endTime.equals(alert.endTime) : alert.endTime == null)
                && (link != null ? link.equals(alert.link) : alert.link == null)
                && (branding != null ? branding.equals(alert.branding) : alert.branding == null);
    }

    @Override
    public int hashCode() {
        int result = alertId.hashCode();
        result = 31 * result + provider.hashCode();
        result = 31 * result + transports.hashCode();
        result = 31 * result + category.hashCode();
        result = 31 * result + (startTime != null ? startTime.hashCode() : 0);
        result = 31 * result + (endTime != null ? endTime.hashCode() : 0);
        result = 31 * result + (link != null ? link.hashCode() : 0);
        result = 31 * result + (branding != null ? branding.hashCode() : 0);
        return result;
    }

    private static ImplConverter<Alert, AlertImpl> converter = null;

    public static void setConverter(ImplConverter<Alert, AlertImpl> converter) {
        AlertImpl.converter = converter;
    }

    static Alert toAlert(AlertImpl impl) {
        return impl != null ? converter.toPublic(impl) : null;
    }
}
