/*
 * Callback interface with one no-argument method, onFABPressed.
 */
package com.galtaro.reachsfa.screen.main;

public interface MainFabListener {
    void onFABPressed();
}
