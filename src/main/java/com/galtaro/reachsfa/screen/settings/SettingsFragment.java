/*
 * Shows the settings screen inside a host MainView and offers a link to the reminders screen. The
 * host arrives through onAttached and is cleared in onDetach. onViewCreated builds a fresh
 * DaggerSettingsComponent to inject the presenter, which onStart attaches to this view and onStop
 * detaches. The floating action button is hidden for this screen.
 */
package com.galtaro.reachsfa.screen.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galtaro.reachsfa.R;
import com.galtaro.reachsfa.analytics.AnalyticsTracker;
import com.galtaro.reachsfa.application.ReachApplication;
import com.galtaro.reachsfa.intents.IntentFactory;
import com.galtaro.reachsfa.mvp.BaseFragment;
import com.galtaro.reachsfa.mvp.MvpView;
import com.galtaro.reachsfa.screen.main.MainFabListener;
import com.galtaro.reachsfa.screen.main.MainView;

import javax.inject.Inject;

public class SettingsFragment extends BaseFragment implements MainFabListener, SettingsView {
    @Inject
    public SettingsPresenter mPresenter;
    /**
     * Set only in onAttached and cleared in onDetach, so it is null outside that window.
     */
    private MainView mainPresenter;

    public SettingsFragment() {
    }

    public static SettingsFragment newInstance() {
        SettingsFragment fragment = new SettingsFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        TextView myReminders = (TextView) view.findViewById(R.id.btnMyReminders);
        myReminders.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The analytics event is logged before the reminders screen starts.
                AnalyticsTracker.sendEvent("Reminders", "Open", "Settings-Open-Reminders");
                startActivity(IntentFactory.createRemindersIntent(getContext()));
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each created view gets a new component and so a new presenter. Injection has to happen
        // here, before onStart uses mPresenter.
        DaggerSettingsComponent.builder()
                .setAppComponent(ReachApplication.getAppComponent())
                .setModule(new SettingsModule())
                .build()
                .inject(this);

        // Relies on onAttached having already set mainPresenter; otherwise this throws
        // NullPointerException.
        mainPresenter.setTitle(getString(R.string.settings));
        AnalyticsTracker.sendScreen("Settings");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onAttached(MvpView mvpView) {
        // The host passed in must be a MainView, or this cast throws ClassCastException.
        mainPresenter = (MainView) mvpView;
        mainPresenter.fragmentOpened(this);
        // The FAB is hidden on this screen, and onFABPressed below is left empty.
        mainPresenter.showFAB(false);
    }

    @Override
    public void onDetach() {
        // Cleared before super, so the fragment keeps no reference to the host once it is
        // detached.
        mainPresenter = null;
        super.onDetach();
    }

    @Override
    public void onFABPressed() {
    }

    @Override
    public void onStart() {
        super.onStart();
        mPresenter.attachView(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        mPresenter.detachView();
    }

}
