/*
 * A no-argument callback whose onComplete signals that some work has ended.
 */
package com.galtaro.reachsfa.network;

public interface Completion {
    void onComplete();
}
