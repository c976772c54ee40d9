/*
 * Bottom sheet for the open-opportunity mode. Its factory stores MODE_OPEN_OPPORTUNITY in the
 * arguments, so the base class shows the add layout, and both button hooks forward clicks to an
 * optional Callback.
 */
package com.galtaro.reachsfa.screen.pipeline.linker;

import android.os.Bundle;

public class AddOpportunityBottomSheet extends BaseOpportunityBottomSheet {
    /**
     * Not kept in the arguments, so an instance recreated by the framework has a null callback
     * until setCallback is called again, and its clicks then only dismiss.
     */
    private AddOpportunityBottomSheet.Callback callback;

    public static AddOpportunityBottomSheet newOpportunityLinker() {
        AddOpportunityBottomSheet fragment = new AddOpportunityBottomSheet();
        Bundle args = new Bundle();
        args.putInt(ARG_MODE, MODE_OPEN_OPPORTUNITY);

        fragment.setArguments(args);
        return fragment;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    protected void onButton1Pressed() {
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
