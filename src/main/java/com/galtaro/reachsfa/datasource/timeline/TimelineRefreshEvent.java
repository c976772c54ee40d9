package com.galtaro.reachsfa.datasource.timeline;

/**
 * This event is fired every time timeline refreshing is started.
 */
public class TimelineRefreshEvent {
}
