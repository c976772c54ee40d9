/*
 * Wraps the exception from a failed opportunity refresh. The cache posts it sticky, so subscribers
 * that register later also receive it.
 */
package com.galtaro.reachsfa.datasource.cache;

import com.galtaro.reachsfa.interactor.error.InteractorException;

public class LoadErrorEvent {

    private final InteractorException error;

    public LoadErrorEvent(InteractorException error) {
        this.error = error;
    }

    public InteractorException getError() {
        return error;
    }
}
