package com.galtaro.reachsfa.model2;

/**
 * Plain holder for one device calendar; only the id has a getter.
 */
public class CalendarInfo {

    private final long id;
    private final String displayName;
    private final String accountName;
    private final String ownerName;

    public CalendarInfo(long id, String displayName, String accountName, String ownerName) {
        this.id = id;
        this.displayName = displayName;
        this.accountName = accountName;
        this.ownerName = ownerName;
    }

    public long getId() {
        return id;
    }
}
