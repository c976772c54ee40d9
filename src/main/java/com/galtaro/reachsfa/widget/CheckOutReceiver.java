/*
 * Receives a broadcast carrying a RemoteInput reply, reads the text stored under "key_outcome" and
 * hands it to the injected OutcomeHandler, logging the value either way.
 */
package com.galtaro.reachsfa.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.RemoteInput;
import android.util.Log;

import com.galtaro.reachsfa.application.ReachApplication;

import javax.inject.Inject;

public class CheckOutReceiver extends BroadcastReceiver {

    @Inject
    public OutcomeHandler presenter;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Injection runs here because the system creates receivers itself, possibly before the
        // app component exists.
        ReachApplication.getAppComponent().inject(this);
        // Returns null when the intent carries no RemoteInput results; that takes the else branch,
        // which only logs.
        Bundle remoteInput = RemoteInput.getResultsFromIntent(intent);

        if (remoteInput != null) {
            CharSequence outcome = remoteInput.getCharSequence("key_outcome");

            Log.d("OUTCOME", String.valueOf(outcome));
            // String.valueOf turns a missing key into the text "null" rather than a null
            // reference, so onOutcome always receives a non-null string.
            presenter.onOutcome(String.valueOf(outcome));
        } else {
            Log.d("OUTCOME", "Empty");
        }
    }
}
