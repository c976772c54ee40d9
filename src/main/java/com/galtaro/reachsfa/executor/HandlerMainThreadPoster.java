/*
 * Posts runnables to the main looper's message queue through a single Handler, so they run later
 * on the main thread.
 */
package com.galtaro.reachsfa.executor;

import android.os.Handler;
import android.os.Looper;

import javax.inject.Inject;

public class HandlerMainThreadPoster implements MainThreadPoster {
    private final Handler handler;

    @Inject
    public HandlerMainThreadPoster() {
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void post(Runnable runnable) {
        handler.post(runnable);
    }
}
