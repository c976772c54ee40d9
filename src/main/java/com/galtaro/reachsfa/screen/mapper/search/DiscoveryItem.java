/*
 * Wraps a map search DiscoveryResult so it can sit in the search result list next to addresses and
 * customers.
 */
package com.galtaro.reachsfa.screen.mapper.search;

import com.here.android.mpa.search.DiscoveryResult;

public class DiscoveryItem implements SearchItem {
    private final DiscoveryResult discoveryResult;

    public DiscoveryItem(final DiscoveryResult discoveryResult) {
        this.discoveryResult = discoveryResult;
    }

    @Override
    public Object getItem() {
        return discoveryResult;
    }
}
