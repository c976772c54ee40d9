/*
 * Abstraction for scheduling a runnable to run on the main thread.
 */
package com.galtaro.reachsfa.executor;

public interface MainThreadPoster {
    void post(Runnable runnable);
}
