package com.galtaro.reachsfa.dialog;

import android.content.Context;

/**
 * Modal progress dialog with a message, shown by BaseActivity while work is running.
 */
public class ProgressDialog extends android.app.ProgressDialog {

    public ProgressDialog(Context context) {
        super(context);
    }
}
