// Stand-in for the maps SDK enum ErrorCode, written for this app: the outcome of a search request.
package com.here.android.mpa.search;

public enum ErrorCode {
    NONE,
    /** No place of the list lies near enough to the coordinate. */
    NOT_FOUND
}
