/*
 * Loads the timeline for one day and reports progress on the EventBus: TimelineRefreshEvent when a
 * load starts, TimelineResult with sorted entries when ready, and TimelineErrorEvent on failure or
 * no connectivity. The loading and loaded flags drive the flow. setDate starts a request, and its
 * success callback marks the data loaded and calls checkReady. checkReady then publishes the
 * result, or starts a new load for the current date when nothing is loaded or loading.
 * updateCommunication patches a loaded timeline in place. The CalendarHelper goes to the
 * repository on every load and is emptied by drainQueue.
 */
package com.galtaro.reachsfa.datasource.timeline;

import com.galtaro.reachsfa.application.ConnectivityChecker;
import com.galtaro.reachsfa.interactor.base.Callback;
import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.interactor.error.NoInternetException;
import com.galtaro.reachsfa.model.Communication;
import com.galtaro.reachsfa.model.TimelineEntry;
import com.galtaro.reachsfa.model.TimelineEntry.EntryKind;
import com.galtaro.reachsfa.model.TimelineGroup;
import com.galtaro.reachsfa.calendar.CalendarHelper;
import com.galtaro.reachsfa.model2.CalendarInfo;
import com.galtaro.reachsfa.network.ReachRepository;
import com.galtaro.reachsfa.util.DayUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.Collections;
import java.util.Date;
import java.util.List;

public class TimelineSourceImpl implements TimelineSource {

    /**
     * Passed unchanged to every loadTimeline call.
     */
    private final int kind;
    private final ReachRepository api;
    private final ConnectivityChecker session;
    private final CalendarHelper queue;
    private TimelineGroup timeline;
    /**
     * Defaults to the current moment, so reload or checkReady before any setDate loads today.
     */
    private Date date = new Date();
    private boolean loading = false;
    private boolean loaded = false;

    public TimelineSourceImpl(ReachRepository api, ConnectivityChecker session,
                              CalendarHelper queue, int kind) {
        this.api = api;
        this.session = session;
        this.queue = queue;
        this.kind = kind;
    }

    @Override
    public boolean checkReady() {
        // While a request is pending this returns false and does nothing, and the success callback
        // calls it again.
        if (!loading) {
            if (loaded) {
                // Sorting on every publish puts entries appended by updateCommunication into date
                // order.
                sortEntries();
                EventBus.getDefault().post(new TimelineResult(timeline));
                return true;
            } else {
                // Reached on the first call, after reset, or after a failed or dropped load. It
                // starts a load and returns false, and the data arrives later as a TimelineResult.
                setDate(date);
            }
        }
        return false;
    }

    @Override
    public Date getStartDate() {
        return date;
    }

    @Override
    public List<TimelineEntry> getEntries() {
        // Null after reset or a failed load.
        if (timeline != null) {
            return timeline.getEntries();
        }
        return null;
    }

    @Override
    public long getTimelineId() {
        if (timeline != null) {
            return timeline.getTimestamp();
        }
        return 0L;
    }

    @Override
    public void reload() {
        setDate(date);
    }

    @Override
    public void setDate(Date date) {
        // The date is stored before the connectivity check, so a later reload retries the same day
        // even when this call was refused offline.
        this.date = date;

        // Offline, the flags stay as they were, so a timeline that was already loaded keeps being
        // served.
        if (!session.isConnected()) {
            EventBus.getDefault().post(new TimelineErrorEvent(new NoInternetException()));
            return;
        }
        // Clearing loaded stops checkReady from publishing stale data or starting a second request
        // while this one runs.
        loading = true;
        loaded = false;

        EventBus.getDefault().post(new TimelineRefreshEvent());

        api.loadTimeline(queue, date, kind, new Callback<TimelineGroup>() {
            @Override
            public void onSuccess(TimelineGroup timelineGroup) {
                loading = false;
                // Cleared first so a result dropped for inactive settings leaves the source
                // unloaded, and the next checkReady starts a new load.
                loaded = false;
                if (api.getSettings() == null || !api.getSettings().isActive()) {
                    return;
                }
                timeline = timelineGroup;
                loaded = true;
                // Publishes at once, since loading is now false and loaded is true.
                checkReady();
            }

            @Override
            public void onError(InteractorException error) {
                loading = false;
                loaded = false;
                if (api.getSettings() == null || !api.getSettings().isActive()) {
                    return;
                }
                // After an error getEntries returns null and getTimelineId returns 0. loaded stays
                // false, so the next checkReady retries.
                timeline = null;
                EventBus.getDefault().post(new TimelineErrorEvent(error));
            }
        });
    }

    private void sortEntries() {
        if (timeline != null && timeline.getEntries() != null) {
            Collections.sort(timeline.getEntries(), new EntryComparator());
        }
    }

    @Override
    public void updateCommunication(Communication item) {
        // Only a loaded, idle timeline is patched; otherwise the call has no effect.
        if (loaded && !loading) {
            synchronized (this) {
                // A loaded timeline without entries falls back to a full reload of the current
                // date.
                if (timeline == null || timeline.getEntries() == null) {
                    reload();
                    return;
                }
                for (TimelineEntry entry : timeline.getEntries()) {
                    if (entry.getKind() == EntryKind.COMMUNICATION &&
                            ((Communication) entry.getItem()).getId() == item.getId()) {
                        // A known communication is replaced if it still falls on the displayed day
                        // and removed if it moved. For example, a call moved from today to
                        // tomorrow disappears. The loop returns right after changing the list.
                        if (DayUtils.isSameDay(item.getDateFrom(), date)) {
                            entry.setItem(item);
                        } else {
                            timeline.getEntries().remove(entry);
                        }
                        checkReady();
                        return;
                    }
                }
                // An unknown communication is added only when it belongs to the displayed day.
                if (DayUtils.isSameDay(item.getDateFrom(), date)) {
                    timeline.getEntries().add(TimelineEntry.ofCommunication(item));
                }
                // Re-sorts and republishes the patched timeline.
                checkReady();
            }
        }
    }

    @Override
    public void drainQueue() {
        // Removes every calendar of the app, one at a time, until the query returns null.
        CalendarInfo item = queue.queryCalendar();
        while (item != null) {
            queue.deleteCalendar(item.getId());
            item = queue.queryCalendar();
        }
    }

    @Override
    public void reset() {
        // Clears state without cancelling a request. A load still in flight later sets both flags
        // from its own callback.
        timeline = null;
        loading = false;
        loaded = false;
    }
}
