/*
 * A failure whose fixed message ErrorMessageHandler displays unchanged.
 */
package com.galtaro.reachsfa.interactor.error;

public class TimeoutException extends InteractorException {
    public TimeoutException() {
        super("Timed out. Please, try again later.");
    }
}
