// Stand-in for the maps SDK class DiscoveryResult, written for this app: a search result with its
// title and its address lines, separated by "<br/>".
package com.here.android.mpa.search;

public class DiscoveryResult {
    private final String title;
    private final String vicinity;

    DiscoveryResult(String title, String vicinity) {
        this.title = title;
        this.vicinity = vicinity;
    }

    public String getTitle() {
        return title;
    }

    public String getVicinity() {
        return vicinity;
    }
}
