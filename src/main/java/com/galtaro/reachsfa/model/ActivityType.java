/*
 * Pairs check-in and check-out with the numeric codes 1 and 2, which getCode returns.
 */
package com.galtaro.reachsfa.model;

public enum ActivityType {
    CHECK_IN(1), CHECK_OUT(2);

    private final int mCode;

    ActivityType(int code) {
        this.mCode = code;
    }

    public int getCode() {
        return mCode;
    }
}
