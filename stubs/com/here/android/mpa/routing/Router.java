// Stand-in for the maps SDK interface Router, written for this app: holds the listener a route
// calculation reports to.
package com.here.android.mpa.routing;

public interface Router {
    interface Listener<T, E> {
        void onProgress(int percentage);

        void onCalculateRouteFinished(T result, E error);
    }
}
