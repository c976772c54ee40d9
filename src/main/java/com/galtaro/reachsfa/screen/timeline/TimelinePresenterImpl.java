/*
 * Presenter that links the timeline view to the timeline source through the default EventBus.
 * attachView registers for bus events and shows progress if the source is not ready; detachView
 * unregisters before detaching. Refresh, result and error events arrive on the main thread and
 * toggle progress and hand results or errors to the view, when one is attached. setDate starts a
 * load whose outcome comes back later as one of those events.
 */
package com.galtaro.reachsfa.screen.timeline;

import com.galtaro.reachsfa.application.ConnectivityChecker;
import com.galtaro.reachsfa.datasource.timeline.TimelineErrorEvent;
import com.galtaro.reachsfa.datasource.timeline.TimelineRefreshEvent;
import com.galtaro.reachsfa.datasource.timeline.TimelineResult;
import com.galtaro.reachsfa.datasource.timeline.TimelineSource;
import com.galtaro.reachsfa.model.Communication;
import com.galtaro.reachsfa.mvp.BasePresenter;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TimelinePresenterImpl extends BasePresenter<TimelineView> implements TimelinePresenter {

    private final ConnectivityChecker session;
    private final TimelineSource repository;

    TimelinePresenterImpl(ConnectivityChecker session,
                          TimelineSource repository) {
        this.session = session;
        this.repository = repository;
    }

    @Override
    public void selectCommunication(Communication communication) {
        // Without a connection the view is told so and the communication is not passed on.
        if (!session.isConnected()) {
            if (getView() != null) getView().onNoInternetConnection();
        } else {
            if (getView() != null) getView().onCommunicationSelected(communication);
        }
    }

    @Override
    public void attachView(TimelineView view) {
        super.attachView(view);

        // The check keeps a repeat attach from registering twice, which EventBus refuses with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        if (!repository.checkReady()) {
            getView().showProgressIndicator();
        }
    }

    @Override
    public void detachView() {
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);

        // Unregistering first stops bus events from arriving while the view is being detached.
        super.detachView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TimelineRefreshEvent event) {
        if (getView() != null) getView().showProgressIndicator();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TimelineResult result) {
        if (getView() != null) {
            getView().hideProgressIndicator();
            // Passes the source's timeline id with the entries so the view can tell which
            // communication is selected.
            getView().onTimelineLoaded(result.getEntries(), result.getTimelineId());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TimelineErrorEvent event) {
        if (getView() != null) {
            getView().hideProgressIndicator();
            getView().onTimelineLoadingFailed(event);
        }
    }

    @Override
    public Date getDate() {
        return repository.getStartDate();
    }

    @Override
    public void setDate(Date date) {
        // Progress is shown now and hidden when a result or error event arrives for the new date.
        if (isViewAttached()) getView().showProgressIndicator();
        repository.setDate(date);
    }

    @Override
    public long getSelectedCommunicationId() {
        // The selected communication id is the timeline id kept by the source.
        return repository.getTimelineId();
    }
}
