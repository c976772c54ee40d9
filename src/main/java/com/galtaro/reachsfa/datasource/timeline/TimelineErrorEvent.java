/*
 * Wraps the exception from a failed or refused timeline load. The package-private constructor
 * means only this package creates it.
 */
package com.galtaro.reachsfa.datasource.timeline;

import com.galtaro.reachsfa.interactor.error.InteractorException;

public class TimelineErrorEvent {

    private final InteractorException error;

    TimelineErrorEvent(InteractorException error) {
        this.error = error;
    }

    public InteractorException getError() {
        return error;
    }
}
