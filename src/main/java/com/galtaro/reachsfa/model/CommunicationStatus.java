/*
 * Maps each communication status to a numeric code and a display name. Lookups work in both
 * directions by scanning the four constants in order.
 */
package com.galtaro.reachsfa.model;

public enum CommunicationStatus {
    PENDING(1, "Pending"),
    CANCELLED(2, "Cancelled"),
    COMPLETED(3, "Completed"),
    DRAFT(4, "Draft");

    /**
     * Returns the constant whose code matches, so codes 1 to 4 give PENDING through DRAFT. Any
     * other code throws a RuntimeException instead of returning null.
     */
    public static CommunicationStatus fromStatusCode(int statusCode) {
        for (CommunicationStatus status : CommunicationStatus.values()) {
            if (status.getStatusCode() == statusCode) {
                return status;
            }
        }

        throw new RuntimeException("Unknown status code");
    }

    /**
     * The name must match exactly, including case: "Pending" gives PENDING, but "pending" or null
     * finds no match and throws.
     */
    public static CommunicationStatus fromName(String name) {
        for (CommunicationStatus status : CommunicationStatus.values()) {
            if (status.getName().equals(name)) {
                return status;
            }
        }

        throw new RuntimeException("Unknown status name");
    }

    private final int mStatusCode;
    private final String mName;

    CommunicationStatus(int statusCode, String name) {
        mStatusCode = statusCode;
        mName = name;
    }

    public int getStatusCode() {
        return mStatusCode;
    }

    public String getName() {
        return mName;
    }
}
