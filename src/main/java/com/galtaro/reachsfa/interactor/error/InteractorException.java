/*
 * Extends Throwable directly, so it is checked and not caught by catch (Exception).
 */
package com.galtaro.reachsfa.interactor.error;

public class InteractorException extends Throwable {
    public InteractorException() {}
    public InteractorException(String message) {
        super(message);
    }

    public InteractorException(Throwable cause) {
        super(cause);
    }
}
