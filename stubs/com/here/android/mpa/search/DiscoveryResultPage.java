// Stand-in for the maps SDK class DiscoveryResultPage, written for this app: one page of search
// results; every result here is a place link.
package com.here.android.mpa.search;

import java.util.ArrayList;
import java.util.List;

public class DiscoveryResultPage {
    private final List<PlaceLink> placeLinks;

    DiscoveryResultPage(List<PlaceLink> placeLinks) {
        this.placeLinks = placeLinks;
    }

    public List<DiscoveryResult> getItems() {
        return new ArrayList<DiscoveryResult>(placeLinks);
    }

    public List<PlaceLink> getPlaceLinks() {
        return placeLinks;
    }
}
