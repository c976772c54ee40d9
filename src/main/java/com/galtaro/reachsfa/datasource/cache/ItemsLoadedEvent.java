package com.galtaro.reachsfa.datasource.cache;

import com.galtaro.reachsfa.model.Opportunity2;

import java.util.List;

/**
 * Posted on the event bus when a refresh stores a new list.
 */
public class ItemsLoadedEvent {

    private final List<Opportunity2> items;

    ItemsLoadedEvent(List<Opportunity2> items) {
        this.items = items;
    }
}
