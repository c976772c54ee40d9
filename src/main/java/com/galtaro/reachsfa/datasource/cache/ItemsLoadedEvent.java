/*
 * Carries the opportunity list from a successful refresh, which the cache posts as a sticky
 * EventBus event.
 */
package com.galtaro.reachsfa.datasource.cache;

import com.galtaro.reachsfa.model.OpportunityDetails;

import java.util.List;

public class ItemsLoadedEvent {

    private final List<OpportunityDetails> items;

    ItemsLoadedEvent(List<OpportunityDetails> items) {
        this.items = items;
    }
}
