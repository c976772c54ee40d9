// Stand-in for the maps SDK class Request, written for this app: a search request that answers
// from the place list at once, on the calling thread.
package com.here.android.mpa.search;

public abstract class Request<T> {
    /**
     * Always starts, so the answer (and any error) goes to the listener and NONE is returned.
     */
    public ErrorCode execute(ResultListener<T> listener) {
        answer(listener);
        return ErrorCode.NONE;
    }

    abstract void answer(ResultListener<T> listener);
}
