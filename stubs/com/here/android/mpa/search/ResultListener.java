// Stand-in for the maps SDK interface ResultListener, written for this app: receives the answer
// of a search request.
package com.here.android.mpa.search;

public interface ResultListener<T> {
    void onCompleted(T data, ErrorCode error);
}
