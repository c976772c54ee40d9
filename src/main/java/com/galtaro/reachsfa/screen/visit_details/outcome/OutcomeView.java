/*
 * Callbacks the presenter uses to drive the outcome screen: mode changes, the loaded text, save
 * progress and results, and dialogs for empty text, unsaved changes and no connection.
 * getEnteredText supplies the current text, which the presenter compares with the original and
 * sends when saving.
 */
package com.galtaro.reachsfa.screen.visit_details.outcome;

import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.mvp.MvpView;

interface OutcomeView extends MvpView {
    void onIncorrectCommunicationLoaded();

    void onOutcomeTextLoaded(String outcome);

    void onScreenModeChangedToEditing();

    void onScreenModeChangedToViewing();

    void onScreenModeChangedToReadOnly();

    /**
     * Shows the alert to confirm discarding of changes.
     */
    void showAlertAboutOutcomeWasChanged();

    void onSaveOutcomeSuccessfully(String outcomeText);

    void onSaveOutcomeFailed(InteractorException error);

    void showProgressIndicator();

    void hideProgressIndicator();

    String getEnteredText();

    void onEmptyOutcome();

    void onNoInternetConnection();
}
