// Stand-in for the maps SDK interface OnEngineInitListener, written for this app: told when
// MapEngine.init has finished.
package com.here.android.mpa.common;

public interface OnEngineInitListener {
    void onEngineInitializationCompleted(Error error);

    enum Error {
        NONE
    }
}
