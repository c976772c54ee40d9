/*
 * Declares the callback that receives a check-out outcome string or a dismissal; CheckOutReceiver
 * calls onOutcome with the reply text.
 */
package com.galtaro.reachsfa.widget;

public interface OutcomeHandler {
    void onOutcome(String outcome);
    void onDismiss();
}
