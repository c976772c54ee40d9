/*
 * Orders timeline entries by ascending date, reading the date from whichever item type the entry's
 * kind says it wraps. The raw compare casts both arguments, so each must be a TimelineEntry.
 */
package com.galtaro.reachsfa.datasource.timeline;

import com.galtaro.reachsfa.model.Communication;
import com.galtaro.reachsfa.model.TimelineEntry;
import com.galtaro.reachsfa.model.TimelineEntry.EntryKind;
import com.galtaro.reachsfa.model.TimelineEvent;

import java.util.Comparator;
import java.util.Date;

class EntryComparator implements Comparator {

    @Override
    public int compare(Object o1, Object o2) {
        return compareEntries((TimelineEntry) o1, (TimelineEntry) o2);
    }

    public int compareEntries(TimelineEntry entryA, TimelineEntry entryB) {
        Date date1, date2;
        // Communications use dateFrom and every other kind is read as a TimelineEvent start date.
        // For example, a 09:00 communication sorts before a 10:00 event. Both dates must be
        // non-null.
        if (entryA.getKind() == EntryKind.COMMUNICATION) {
            date1 = ((Communication) entryA.getItem()).getDateFrom();
        } else {
            date1 = ((TimelineEvent) entryA.getItem()).getStartDate();
        }
        if (entryB.getKind() == EntryKind.COMMUNICATION) {
            date2 = ((Communication) entryB.getItem()).getDateFrom();
        } else {
            date2 = ((TimelineEvent) entryB.getItem()).getStartDate();
        }
        return date1.compareTo(date2);
    }
}
