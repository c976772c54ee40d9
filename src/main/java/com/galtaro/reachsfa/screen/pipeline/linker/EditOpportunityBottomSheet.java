/*
 * Bottom sheet for an existing opportunity. The factory stores MODE_NO_ABILITY_TO_EDIT when its
 * flag is true and MODE_EDIT_OPPORTUNITY when it is false, and the base class shows both with the
 * edit layout. The button hooks forward clicks to an optional Callback.
 */
package com.galtaro.reachsfa.screen.pipeline.linker;

import android.os.Bundle;

public class EditOpportunityBottomSheet extends BaseOpportunityBottomSheet {
    private EditOpportunityBottomSheet.Callback callback;

    public static EditOpportunityBottomSheet newOpportunityLinker(boolean isNoAbilityToEdit) {
        EditOpportunityBottomSheet fragment = new EditOpportunityBottomSheet();
        Bundle args = new Bundle();

        if (isNoAbilityToEdit) {
            args.putInt(ARG_MODE, MODE_NO_ABILITY_TO_EDIT);
        } else {
            args.putInt(ARG_MODE, MODE_EDIT_OPPORTUNITY);
        }

        fragment.setArguments(args);
        return fragment;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    protected void onButton1Pressed() {
        // With no callback set, a click only dismisses the sheet.
        if (callback != null) {
            callback.onButton1Clicked();
        }
    }

    @Override
    protected void onButton2Pressed() {
        if (callback != null) {
            callback.onButton2Clicked();
        }
    }

    public interface Callback {
        void onButton1Clicked();

        void onButton2Clicked();
    }
}
