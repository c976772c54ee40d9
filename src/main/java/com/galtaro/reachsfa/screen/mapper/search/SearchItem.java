package com.galtaro.reachsfa.screen.mapper.search;

/**
 * Common type for search list entries; the adapter casts getItem by the implementing class.
 */
public interface SearchItem {
    Object getItem();
}
