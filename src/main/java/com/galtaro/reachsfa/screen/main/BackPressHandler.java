/*
 * Lets the current fragment consume a back press; returning true stops MainActivity's default
 * handling.
 */
package com.galtaro.reachsfa.screen.main;

public interface BackPressHandler {
    boolean onBackButtonPressed();
}
