package com.galtaro.reachsfa.mvp;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * Fragments attach to an activity that must implement MvpView; otherwise the cast in onAttach
 * throws.
 */
public abstract class BaseFragment extends Fragment implements MvpView {

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            onAttached((MvpView) context);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The support Fragment's onAttach(Context) also calls onAttach(Activity); the API level
        // guards keep onAttached to one call.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            onAttached((MvpView) activity);
        }
    }

    protected abstract void onAttached(MvpView view);

    protected BaseActivity getBaseActivity() {
        return (BaseActivity) getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sendGAScreenOpenedEvent();
    }

    //override this with real google analytics event
    protected void sendGAScreenOpenedEvent() {
    }
}
