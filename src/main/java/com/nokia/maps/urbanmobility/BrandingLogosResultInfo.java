/*
 * Collects the links returned by a branding logos response and converts each LinkData into a
 * public Link, keeping response order. The result compares and hashes by its link list alone and
 * exposes that list read-only. toResult turns it into the public BrandingLogosResult through the
 * converter set with setConverter.
 */
package com.nokia.maps.urbanmobility;

import com.here.android.mpa.urbanmobility.BrandingLogosResult;
import com.here.android.mpa.urbanmobility.Link;
import com.here.transit.sdk.requests.model.BrandingLogosData;
import com.here.transit.sdk.requests.model.LinkData;
import com.nokia.maps.ApiClassRegistry;
import com.nokia.maps.ImplConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BrandingLogosResultInfo {

    private List<Link> links;

    static {
        ApiClassRegistry.register(BrandingLogosResult.class);
    }

    public BrandingLogosResultInfo(BrandingLogosData result) {
        List<LinkData> list = result.getLinks();
        // A non-empty input gets a new list sized to it, and an empty one shares the immutable
        // empty list, so links is never null.
        if (!list.isEmpty()) {
            links = new ArrayList<>(list.size());
            for (LinkData next: list) {
                links.add(LinkCollectionBuilder.toLink(new LinkCollectionBuilder(next)));
            }
        } else {
            links = Collections.emptyList();
        }
    }

    public List<Link> getLinks() {
        // The view is read-only, so callers cannot add to or clear the links.
        return Collections.unmodifiableList(links);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        BrandingLogosResultInfo that = (BrandingLogosResultInfo) o;

        return links.equals(that.links);
    }

    @Override
    public int hashCode() {
        return links.hashCode();
    }

    private static ImplConverter<BrandingLogosResult, BrandingLogosResultInfo> converter = null;

    public static void setConverter(ImplConverter<BrandingLogosResult, BrandingLogosResultInfo> converter) {
        BrandingLogosResultInfo.converter = converter;
    }

    static BrandingLogosResult toResult(BrandingLogosResultInfo impl) {
        return impl != null ? converter.toPublic(impl) : null;
    }
}
