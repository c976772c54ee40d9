/*
 * Contract the outcome screen uses to drive its presenter. The mode is set and read back to build
 * the menu, loadOutcome seeds the original text, save persists the entered text, and
 * confirmDiscardChanges reports unsaved edits while showing the warning.
 */
package com.galtaro.reachsfa.screen.visit_details.outcome;

import com.galtaro.reachsfa.mvp.Presenter;

interface OutcomePresenter extends Presenter<OutcomeView> {
    /**
     * Sets screen mode.
     *
     * @param mode screen mode to set.
     */
    void setMode(int mode);

    /**
     * Gets screen mode.
     */
    int getMode();

    /**
     * Loads outcome to view.
     * @param communicationId id of communication.
     * @param outcome outcome text.
     */
    void loadOutcome(long communicationId, String outcome);

    /**
     * Saves outcome for current communication.
     */
    void save();

    /**
     * Confirms discarding of changes. If changes were made, then view shows the
     * warning about discarding changes.
     */
    boolean confirmDiscardChanges();
}
