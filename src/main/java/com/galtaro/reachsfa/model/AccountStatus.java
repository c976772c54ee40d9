/*
 * Maps the three account statuses to and from their display labels.
 */
package com.galtaro.reachsfa.model;

public enum AccountStatus {
    ACTIVE("Active"), INACTIVE("Inactive"), CLOSED("Closed");

    private final String mName;

    AccountStatus(String name) {
        this.mName = name;
    }

    /**
     * Matches the labels exactly and with case, so "active" or a null label finds nothing and
     * throws a RuntimeException instead of returning null.
     */
    public static AccountStatus fromLabel(String label) {
        for (AccountStatus status : values()) {
            if (status.mName.equals(label)) {
                return status;
            }
        }

        throw new RuntimeException("Unknown account status");
    }

    public String getLabel() {
        return mName;
    }
}
