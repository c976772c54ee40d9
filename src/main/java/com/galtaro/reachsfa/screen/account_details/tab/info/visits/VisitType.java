/*
 * Kinds of record whose visit history can be shown, each tied to an int code that travels through
 * intents and saved bundles.
 */
package com.galtaro.reachsfa.screen.account_details.tab.info.visits;

public enum VisitType {
    OPPORTUNITY(0),
    ACCOUNT(2),
    PROSPECT(3);

    private final int mValue;

    VisitType(int value) {
        this.mValue = value;
    }

    /**
     * Linear search over the constants. A code with no match, such as 1, throws a RuntimeException
     * instead of returning null.
     */
    public static VisitType fromValue(int value) {
        for (VisitType type : VisitType.values()) {
            if (type.getValue() == value) {
                return type;
            }
        }
        throw new RuntimeException("Incorrect visit history type.");
    }

    public int getValue() {
        return mValue;
    }
}
