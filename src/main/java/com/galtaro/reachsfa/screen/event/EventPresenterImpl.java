/*
 * Holds the event for the screen and pushes it to the view. setEvent stores it, attachView
 * delivers it at once through onEventLoaded, and openExternally forwards it only while a view is
 * attached.
 */
package com.galtaro.reachsfa.screen.event;

import com.galtaro.reachsfa.model.TimelineEvent;
import com.galtaro.reachsfa.mvp.BasePresenter;

public class EventPresenterImpl extends BasePresenter<EventView> implements EventPresenter {

    private TimelineEvent event;

    @Override
    public void setEvent(TimelineEvent event) {
        this.event = event;
    }

    @Override
    public void attachView(EventView mvpView) {
        super.attachView(mvpView);
        // setEvent must come first, otherwise the view receives null.
        getView().onEventLoaded(event);
    }

    @Override
    public void openExternally() {
        if (isViewAttached()) {
            getView().onEventShouldBeOpenedExternally(event);
        }
    }
}
