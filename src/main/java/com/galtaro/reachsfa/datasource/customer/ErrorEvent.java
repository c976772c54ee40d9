/*
 * Sticky event reporting how a customer data load ended; a null error means the load succeeded.
 */
package com.galtaro.reachsfa.datasource.customer;

import com.galtaro.reachsfa.interactor.error.InteractorException;

public class ErrorEvent {
    private final InteractorException error;

    public ErrorEvent(InteractorException error) {
        this.error = error;
    }

    public InteractorException getError() {
        return error;
    }

}
