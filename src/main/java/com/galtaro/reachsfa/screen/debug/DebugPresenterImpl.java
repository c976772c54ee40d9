/*
 * Presenter for the debug screen, holding a toggle, a location provider and a calendar helper. It
 * pushes the last location and the map status to the view when attached, and it forwards position
 * events from the default EventBus. Registration happens in attachView and removal in detachView,
 * so events reach a view only between the two.
 */
package com.galtaro.reachsfa.screen.debug;

import com.galtaro.reachsfa.application.Toggle;
import com.galtaro.reachsfa.calendar.CalendarHelper;
import com.galtaro.reachsfa.common.LocationProvider;
import com.galtaro.reachsfa.mvp.BasePresenter;
import com.galtaro.reachsfa.common.PositionEvent;
import com.here.android.mpa.common.GeoPosition;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DebugPresenterImpl extends BasePresenter<DebugView> implements DebugPresenter {

    /**
     * Backs both reads and writes of the address-substitution flag.
     */
    private final Toggle            preferencesManager;
    private final LocationProvider          hereMapsManager;
    private final CalendarHelper calendarManager;

    DebugPresenterImpl(Toggle preferencesManager, LocationProvider hereMapsManager, CalendarHelper calendarManager) {
        this.preferencesManager = preferencesManager;
        this.hereMapsManager = hereMapsManager;
        this.calendarManager = calendarManager;
    }

    @Override
    public boolean isAddressSubstitution() {
        return preferencesManager.isEnabled();
    }

    @Override
    public void setAddressSubstitution(boolean value) {
        preferencesManager.setEnabled(value);
    }

    @Override
    public void attachView(DebugView view) {
        super.attachView(view);

        // Registering the same subscriber twice would throw in EventBus, so a repeated attach is
        // skipped.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Pushed right away so the view shows a location and status without waiting for an event.
        // This relies on super.attachView having set the view.
        getView().onLocationUpdated(new GeoPosition(hereMapsManager.getLastLocation()));
        getView().onHereMapsStatusUpdated(hereMapsManager.getStatus());
    }

    @Override
    public void detachView() {
        // Unregistering before super.detachView stops new events while the view is still set.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        super.detachView();
    }

    /**
     * MAIN delivers on the UI thread so the view can be touched; the null check drops events that
     * arrive after detach.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PositionEvent event) {
        if (getView() != null) {
            getView().onLocationUpdated(event.getPosition());
        }
    }

    @Override
    public void removeCalendars() {
        // Calendars are deleted even when no view is attached; only the report is skipped.
        int count = calendarManager.deleteAllCalendars();
        if (getView() != null) {
            getView().onCalendarsRemoved(count);
        }
    }
}
