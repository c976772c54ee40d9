/*
 * Kinds of related-to list, each with a fixed int code that fromValue maps back to the constant.
 */
package com.galtaro.reachsfa.screen.relatedto;

public enum RelatedToType {

    ACCOUNT(0),
    PROSPECT(1);

    private final int mValue;

    RelatedToType(int mValue) {
        this.mValue = mValue;
    }

    public static RelatedToType fromValue(int value) {
        // Inverse of getValue: 0 gives ACCOUNT, 1 gives PROSPECT, and any other int throws a
        // RuntimeException.
        switch (value) {
            case 0:
                return ACCOUNT;
            case 1:
                return PROSPECT;
            default:
                throw new RuntimeException("Invalid related to type");
        }
    }

    public int getValue() {
        return mValue;
    }
}
