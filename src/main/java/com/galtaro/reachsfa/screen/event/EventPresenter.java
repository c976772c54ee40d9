/*
 * Presenter contract for the event screen: it receives the event, then handles the open-externally
 * request.
 */
package com.galtaro.reachsfa.screen.event;

import com.galtaro.reachsfa.model.TimelineEvent;
import com.galtaro.reachsfa.mvp.Presenter;

public interface EventPresenter extends Presenter<EventView> {

    void setEvent(TimelineEvent event);
    void openExternally();
}
