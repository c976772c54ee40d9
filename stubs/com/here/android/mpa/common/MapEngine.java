// Stand-in for the maps SDK class MapEngine, written for this app: init keeps the application
// context for positioning and always answers success.
package com.here.android.mpa.common;

import android.content.Context;

public class MapEngine {
    private static final MapEngine INSTANCE = new MapEngine();
    private static volatile Context context;

    public static MapEngine getInstance() {
        return INSTANCE;
    }

    public static boolean isInitialized() {
        return context != null;
    }

    public void init(Context context, OnEngineInitListener listener) {
        Context application = context.getApplicationContext();
        MapEngine.context = application != null ? application : context;
        listener.onEngineInitializationCompleted(OnEngineInitListener.Error.NONE);
    }

    static Context getContext() {
        return context;
    }
}
