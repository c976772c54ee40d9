/*
 * Presenter contract for MainView: sync time and pending count, refresh, starting and stopping
 * sync, empty and progress view state, and showing, saving, updating or removing a Communication.
 */
package com.galtaro.reachsfa.screen.main;

import com.galtaro.reachsfa.model.Communication;
import com.galtaro.reachsfa.mvp.Presenter;

interface MainPresenter extends Presenter<MainView> {
    long getLastSyncTime();
    long getPendingCount();

    void onRefresh();

    void startSync();
    void stopSync();

    void showEmptyState();
    void hideProgress();

    void showCommunication(Communication communication);
    void saveCommunication(Communication communication);
    void updateCommunication(Communication communication);
    void removeCommunication(Communication communication);
}
