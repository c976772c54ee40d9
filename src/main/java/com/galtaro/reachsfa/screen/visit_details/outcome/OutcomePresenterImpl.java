/*
 * Keeps the original outcome, its communication id and the current mode, and compares the original
 * with the view's entered text to decide whether saving or leaving needs work. save checks
 * connectivity, rejects empty text, treats unchanged text as an immediate success, and otherwise
 * calls saveOutcome on the repository. A successful save also updates the stored check-in record
 * when it belongs to the same visit. Every view call is guarded by a null-view check, so callbacks
 * that arrive after detach are dropped.
 */
package com.galtaro.reachsfa.screen.visit_details.outcome;

import com.galtaro.reachsfa.application.ConnectivityChecker;
import com.galtaro.reachsfa.interactor.base.Callback;
import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.mvp.BasePresenter;
import com.galtaro.reachsfa.network.ReachRepository;
import com.galtaro.reachsfa.preferences.PreferencesStore;
import com.galtaro.reachsfa.widget.CheckInItem;

/**
 * Outcome presenter implementation.
 */
class OutcomePresenterImpl extends BasePresenter<OutcomeView> implements OutcomePresenter {
    private final ReachRepository apiManager;
    private final PreferencesStore preferencesManager;
    private final ConnectivityChecker connectionChecker;
    /**
     * Set only by loadOutcome and later used as the id for saving and check-in matching.
     */
    private long communicationId;
    private String outcome;
    private int mode;

    OutcomePresenterImpl(ReachRepository apiManager, PreferencesStore preferencesManager,
                         ConnectivityChecker connectionChecker) {
        this.apiManager = apiManager;
        this.preferencesManager = preferencesManager;
        this.connectionChecker = connectionChecker;
    }

    @Override
    public int getMode() {
        return mode;
    }

    @Override
    public void loadOutcome(long communicationId, String outcome) {
        // Rejected only when both hold: id 0 with "" is accepted, id 0 with null is rejected, id 5
        // with null is accepted.
        if (communicationId <= 0 && outcome == null) {
            if (getView() != null) {
                getView().onIncorrectCommunicationLoaded();
            }
        } else {
            this.outcome = outcome;
            this.communicationId = communicationId;
            if (getView() != null) {
                getView().onOutcomeTextLoaded(this.outcome);
            }
        }
    }

    private boolean hasOutcomeChanged() {
        // Original "Met client" with entered "Met client." gives true; false whenever there is no
        // original outcome or no attached view.
        return this.outcome != null && getView() != null && !this.outcome.equals(getView().getEnteredText());
    }

    @Override
    public void save() {
        if (getView() == null) {
            return;
        }
        // Connectivity is checked before the text is read, so an offline user with an empty field
        // sees the no-internet message, not the empty-outcome dialog.
        if (!connectionChecker.isConnected()) {
            if (getView() != null) {
                getView().onNoInternetConnection();
            }
            return;
        }
        // Final so the callback below can capture it for the check-in update and the success
        // result.
        final String text = getView().getEnteredText();

        if (text.length() == 0) {
            getView().onEmptyOutcome();
        } else if (!hasOutcomeChanged()) {
            // Unchanged text finishes as a success without a network call.
            getView().onSaveOutcomeSuccessfully(text);
        } else {
            getView().showProgressIndicator();
            apiManager.saveVisitOutcome(communicationId, text, new Callback<Long>() {
                @Override
                public void onSuccess(Long result) {
                    CheckInItem checkInInfo = preferencesManager.getCheckInInfo();
                    // Only the stored check-in for this same visit gets the new text, so other
                    // visits' records stay as they are.
                    if (checkInInfo != null && checkInInfo.getVisitId() == communicationId) {
                        checkInInfo.setOutcome(text);
                        preferencesManager.setCheckInInfo(checkInInfo);
                    }
                    // If the view is detached the view result is dropped, and the progress
                    // indicator is not hidden here.
                    if (getView() == null) {
                        return;
                    }
                    getView().hideProgressIndicator();
                    getView().onSaveOutcomeSuccessfully(text);

                }

                @Override
                public void onError(InteractorException exception) {
                    if (getView() == null) {
                        return;
                    }
                    getView().hideProgressIndicator();
                    getView().onSaveOutcomeFailed(exception);
                }
            });
        }
    }

    @Override
    public boolean confirmDiscardChanges() {
        if (getView() == null) {
            return false;
        }
        // Showing the dialog is a side effect; a true return tells the caller not to leave yet.
        boolean wasChanged = hasOutcomeChanged();

        if (wasChanged) {
            getView().showAlertAboutOutcomeWasChanged();
        }
        return wasChanged;
    }

    @Override
    public void setMode(int mode) {
        // The mode is stored even with no view, so a later setMode call from onResume can apply
        // it.
        this.mode = mode;
        if (getView() != null) {
            switch (mode) {
                case EditOutcomeActivity.MODE_READ_ONLY:
                    getView().onScreenModeChangedToReadOnly();
                    break;
                case EditOutcomeActivity.MODE_VIEWING:
                    // Viewing an empty original switches to editing: outcome "" turns the mode
                    // into MODE_EDITING, so getMode then makes the menu show Save.
                    if (outcome.length() == 0) {
                        this.mode = EditOutcomeActivity.MODE_EDITING;
                        getView().onScreenModeChangedToEditing();
                    } else {
                        getView().onScreenModeChangedToViewing();
                    }

                    break;
                case EditOutcomeActivity.MODE_EDITING:
                    getView().onScreenModeChangedToEditing();
                    break;
            }
        }
    }
}
