/*
 * Callbacks the presenter uses to drive the timeline screen: loaded entries or failure, selection
 * outcome, no connection, and progress visibility.
 */
package com.galtaro.reachsfa.screen.timeline;

import com.galtaro.reachsfa.datasource.timeline.TimelineErrorEvent;
import com.galtaro.reachsfa.model.Communication;
import com.galtaro.reachsfa.model.TimelineEntry;
import com.galtaro.reachsfa.mvp.MvpView;

import java.util.List;

interface TimelineView extends MvpView {
    void onCommunicationSelected(Communication communication);

    void onNoInternetConnection();

    void onTimelineLoaded(List<TimelineEntry> result, long timelineId);

    void onTimelineLoadingFailed(TimelineErrorEvent error);

    void showProgressIndicator();

    void hideProgressIndicator();
}
