// Stand-in for the maps SDK class SearchRequest, written for this app: finds the places whose name
// or address contains the query text, nearest to the search centre first.
package com.here.android.mpa.search;

import com.here.android.mpa.common.GeoCoordinate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class SearchRequest extends Request<DiscoveryResultPage> {
    private final String query;
    private GeoCoordinate searchCenter;

    public SearchRequest(String query) {
        this.query = query;
    }

    public void setSearchCenter(GeoCoordinate searchCenter) {
        this.searchCenter = searchCenter;
    }

    /**
     * No match is an empty page, not an error.
     */
    @Override
    void answer(ResultListener<DiscoveryResultPage> listener) {
        String text = query == null ? "" : query.trim().toLowerCase(Locale.ROOT);
        List<PlaceLink> matches = new ArrayList<>();
        if (!text.isEmpty()) {
            for (PlaceLink place : Places.links()) {
                String haystack = (place.getTitle() + " " + place.getVicinity()).toLowerCase(Locale.ROOT);
                if (haystack.contains(text)) {
                    matches.add(place);
                }
            }
        }
        if (searchCenter != null) {
            Collections.sort(matches, new Comparator<PlaceLink>() {
                @Override
                public int compare(PlaceLink a, PlaceLink b) {
                    return Double.compare(a.getPosition().distanceTo(searchCenter), b.getPosition().distanceTo(searchCenter));
                }
            });
        }
        listener.onCompleted(new DiscoveryResultPage(matches), ErrorCode.NONE);
    }
}
