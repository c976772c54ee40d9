/*
 * Immutable value pairing a communication id with its outcome text; both are fixed at construction
 * and exposed only through getters.
 */
package com.galtaro.reachsfa.screen.visit_details.outcome;

public class OutcomeChangedEvent {
    private final long communicationId;
    private final String outcome;

    public OutcomeChangedEvent(long communicationId, String outcome) {
        this.communicationId = communicationId;
        this.outcome = outcome;
    }

    public long getCommunicationId() {
        return communicationId;
    }

    public String getOutcome() {
        return outcome;
    }
}
