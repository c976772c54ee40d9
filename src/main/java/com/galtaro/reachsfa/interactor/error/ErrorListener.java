/*
 * Receives the final, already formatted error text to display.
 */
package com.galtaro.reachsfa.interactor.error;

public interface ErrorListener {
    void notifyAboutError(String text);
}
