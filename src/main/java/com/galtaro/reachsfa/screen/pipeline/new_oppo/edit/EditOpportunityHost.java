/*
 * Callbacks from the edit fragment to its container: ready after injection, progress indicator on
 * and off, short and long messages, and the saved record.
 */
package com.galtaro.reachsfa.screen.pipeline.new_oppo.edit;

import com.galtaro.reachsfa.model.RecordReference;

public interface EditOpportunityHost {
    void onEditOpportunityFragmentIsReady(EditOpportunityView view);
    void showProgressIndicator();
    void hideProgressIndicator();
    void showLongErrorMessage(String message);
    void showErrorMessage(String message);
    void onOpportunitySaved(RecordReference reference, String objectiveId);
}
