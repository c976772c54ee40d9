/*
 * Contract for turning interactor failures into user messages and sharing the target listener with
 * receivers.
 */
package com.galtaro.reachsfa.interactor.error;

public interface ErrorHandler {
    void handle(InteractorException error);
    void handleWithPrefix(String requestNamePrefix, InteractorException error);
    void accept(Receiver receiver);

    public interface Receiver {
        void bindListener(ErrorListener listener);
    }
}
