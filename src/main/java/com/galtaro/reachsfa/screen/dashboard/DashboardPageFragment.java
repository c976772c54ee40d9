package com.galtaro.reachsfa.screen.dashboard;

import com.galtaro.reachsfa.mvp.BaseFragment;

/**
 * The fragment to be an inner page on the screen, which has a tabs
 */
public abstract class DashboardPageFragment extends BaseFragment {

    /**
     * Called by the parent fragment for the page that is selected at the moment.
     */
    public abstract void showProgressIndicator();

    public abstract void hideProgressIndicator();

    /**
     * The method to be executed by the parent fragment which contains tabs, when it load the
     * current fragment which contains data
     */
    public abstract void onFragmentSelected(DashboardLoader dashboardLoader);
}
