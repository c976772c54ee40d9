/*
 * Callbacks the presenter uses to show the loaded event and to ask for it to be opened outside the
 * app.
 */
package com.galtaro.reachsfa.screen.event;

import com.galtaro.reachsfa.model.TimelineEvent;
import com.galtaro.reachsfa.mvp.MvpView;

public interface EventView extends MvpView {

    void onEventLoaded(TimelineEvent event);
    void onEventShouldBeOpenedExternally(TimelineEvent event);
}
