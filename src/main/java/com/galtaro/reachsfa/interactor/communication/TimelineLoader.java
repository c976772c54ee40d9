/*
 * Builds the timeline for one day. It loads the day's communications from the backend and the
 * user's events from the graph API, and wraps both as timeline entries. When includeCalendarEvents
 * is set, it also writes the communications into a device calendar and appends that calendar's
 * events for the day. It then counts overlapping entries. compute calls reset, which runs the
 * whole pipeline on the calling thread; the graph request is made with a synchronous Retrofit
 * execute, so the thread blocks until it returns.
 */
package com.galtaro.reachsfa.interactor.communication;

import com.galtaro.reachsfa.executor.MainThreadPoster;
import com.galtaro.reachsfa.executor.TaskRunner;
import com.galtaro.reachsfa.interactor.base.BaseInteractor;
import com.galtaro.reachsfa.interactor.base.Callback;
import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.model.Communication;
import com.galtaro.reachsfa.model.TimelineEntry;
import com.galtaro.reachsfa.model.TimelineEvent;
import com.galtaro.reachsfa.model.TimelineGroup;
import com.galtaro.reachsfa.calendar.CalendarHelper;
import com.galtaro.reachsfa.model2.CalendarInfo;
import com.galtaro.reachsfa.network.api.CommunicationApi;
import com.galtaro.reachsfa.network.azure.graph.AzureGraphAPI;
import com.galtaro.reachsfa.network.azure.graph.CalendarEvent;
import com.galtaro.reachsfa.network.azure.graph.EventList;
import com.galtaro.reachsfa.network.log.LogStore;
import com.galtaro.reachsfa.screen.reminder.ReminderManager;
import com.galtaro.reachsfa.storage.PlaceReminderStore;
import com.galtaro.reachsfa.util.DayUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Response;

public class TimelineLoader extends BaseInteractor {

    private final CommunicationApi communicationApi;
    /**
     * Day being loaded. Only its calendar day is used, through start-of-day millis, the same-day
     * checks and the today check in countOverlaps.
     */
    private final Date date;
    private final String userId;
    /**
     * Passed to insertCalendar only when queryCalendar still finds no calendar after its retries.
     */
    private final int calendarId;
    /**
     * Local calendar store. scheduleReminders queries or creates a calendar here, clears the day,
     * and saves communications into it; addTodayEvents reads the day's events back.
     */
    private final CalendarHelper eventCache;
    /**
     * When false, the local calendar is neither written nor read, so the timeline holds only
     * communications and graph events.
     */
    private final boolean includeCalendarEvents;
    private final AzureGraphAPI graphApi;
    /**
     * Looked up by communication id for reminder minutes; a negative result is replaced by the
     * default reminder.
     */
    private final PlaceReminderStore categoryResolver;


    public TimelineLoader(String userId, CalendarHelper eventCache, Date date,
                          boolean includeCalendarEvents, int calendarId,
                          LogStore log,
                          PlaceReminderStore categoryResolver,
                          CommunicationApi communicationApi,
                          AzureGraphAPI graphApi,
                          TaskRunner taskRunner,
                          MainThreadPoster mainThreadPoster,
                          Callback<TimelineGroup> callback) {
        super(log, taskRunner, mainThreadPoster, callback);
        this.communicationApi = communicationApi;
        this.date = date;
        this.categoryResolver = categoryResolver;
        this.userId = userId;
        this.eventCache = eventCache;
        this.includeCalendarEvents = includeCalendarEvents;
        this.calendarId = calendarId;
        this.graphApi = graphApi;
    }

    /**
     * Keeps only graph events that start on the loaded day. An unsuccessful status, a null body, a
     * null or empty event array, or an IOException all yield an empty array instead of an
     * exception, so reset can still show communications.
     */
    private TimelineEvent[] fetchUserEvents() {
        Call<EventList> call = graphApi.getUserEvents(userId);

        try {
            Response<EventList> response = call.execute();
            if (response.isSuccessful()) {
                final EventList eventList = response.body();
                if (eventList == null) {
                    return new TimelineEvent[]{};
                }

                final CalendarEvent[] calendarEvents = eventList.getEvents();
                if (calendarEvents == null || calendarEvents.length == 0) {
                    return new TimelineEvent[]{};
                }

                ArrayList<TimelineEvent> events = new ArrayList<>(calendarEvents.length);

                for (CalendarEvent calendarEvent : calendarEvents) {
                    TimelineEvent timelineEvent = TimelineEvent.fromGraphEvent(calendarEvent);

                    // countOverlaps compares both dates of every event entry, so events lacking
                    // either are dropped here.
                    if (timelineEvent.getStartDate() == null || timelineEvent.getEndDate() == null) {
                        continue; // skip events without start or end date
                    }
                    // Only the start is compared, so an event that begins the day before and runs
                    // into this day is not kept.
                    if (DayUtils.isSameDay(date, timelineEvent.getStartDate())) {
                        events.add(timelineEvent);
                    }
                }
                return events.toArray(new TimelineEvent[events.size()]);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return new TimelineEvent[]{};
    }

    public TimelineGroup reset() throws InteractorException {
        // Requested by the day's start in milliseconds; unlike graph failures in fetchUserEvents,
        // nothing here catches errors from this call.
        List<Communication> comms = communicationApi.getCommunications(DayUtils.startOfDayMillis(date));
        TimelineEvent[] events = fetchUserEvents();
        ArrayList<TimelineEntry> timelineEntries = new ArrayList<>();

        for (Communication c : comms) {
            TimelineEntry timelineEntry = TimelineEntry.ofCommunication(c);
            timelineEntries.add(timelineEntry);
        }

        for (TimelineEvent event : events) {
            TimelineEntry timelineEntry = TimelineEntry.ofEvent(event);
            timelineEntries.add(timelineEntry);
        }


        // scheduleReminders also appends local calendar events to timelineEntries, so it must run
        // before countOverlaps for those events to be counted.
        if (includeCalendarEvents) {
            scheduleReminders(timelineEntries);
        }

        long overlaps = countOverlaps(timelineEntries);

        return new TimelineGroup(timelineEntries, overlaps);
    }

    /**
     * Counts distinct entries whose time range starts inside another's; past or future
     * days always return 0.
     */
    private long countOverlaps(List<TimelineEntry> timelineEntries) {
        if (!DayUtils.isToday(date.getTime())) {
            return 0;
        }
        // A set counts each entry once even if it overlaps several others. The COMM_/EVENT_ prefix
        // keeps a communication and an event with the same numeric id apart.
        Set<String> overlaps = new LinkedHashSet<>();
        // Each unordered pair is visited once because j starts after i, and only entry1's id is
        // recorded. For example, A 10:00-11:00 followed by B 10:30-11:30 adds A alone, giving 1.
        for (int i = 0; i < timelineEntries.size(); i++) {
            for (int j = i + 1; j < timelineEntries.size(); j++) {
                TimelineEntry entry1 = timelineEntries.get(i);
                TimelineEntry entry2 = timelineEntries.get(j);

                if (entry1.getKind() == TimelineEntry.EntryKind.EVENT && ((TimelineEvent) entry1.getItem()).isAllDay()) {
                    // skip all day events
                    continue;
                }

                if (entry2.getKind() == TimelineEntry.EntryKind.EVENT && ((TimelineEvent) entry2.getItem()).isAllDay()) {
                    // skip all day events
                    continue;
                }

                // Equal entries are not compared, so a duplicate in the list does not count as
                // overlapping itself.
                if (entry1.equals(entry2)) {
                    continue;
                }

                Date beginDate1 = getStartDate(entry1);
                Date endDate1 = getEndDate(entry1);

                Date beginDate2 = getStartDate(entry2);
                Date endDate2 = getEndDate(entry2);


                // Ranges that only touch, e.g. 10:00-11:00 and 11:00-12:00, do not count as
                // overlapping; ranges that start at the same instant do.
                if ((beginDate2.compareTo(beginDate1) >= 0 && beginDate2.compareTo(endDate1) < 0) ||
                        (beginDate1.compareTo(beginDate2) > 0 && beginDate1.compareTo(endDate2) < 0)) {
                    String id = entry1.getKind() == TimelineEntry.EntryKind.COMMUNICATION
                            ? "COMM_" + ((Communication) entry1.getItem()).getId()
                            : "EVENT_" + ((TimelineEvent) entry1.getItem()).getEventId();

                    overlaps.add(id);
                }
            }
        }

        return overlaps.size();
    }

    /**
     * Any kind other than COMMUNICATION is cast to TimelineEvent; reset and addTodayEvents build
     * only these two kinds.
     */
    private Date getStartDate(TimelineEntry e) {
        return e.getKind() == TimelineEntry.EntryKind.COMMUNICATION
                ? ((Communication) e.getItem()).getDateFrom()
                : ((TimelineEvent) e.getItem()).getStartDate();
    }

    private Date getEndDate(TimelineEntry e) {
        return e.getKind() == TimelineEntry.EntryKind.COMMUNICATION
                ? ((Communication) e.getItem()).getDateTo()
                : ((TimelineEvent) e.getItem()).getEndDate();
    }

    /**
     * queryCalendar is tried up to 11 times in total before insertCalendar creates a calendar. An
     * id above 0 clears the day and saves each communication with its reminder minutes. An id of 0
     * or less skips writing but still adds the day's calendar events.
     */
    private void scheduleReminders(List<TimelineEntry> timelineEntries) {
        CalendarInfo calendar = eventCache.queryCalendar();
        // query the default calendar again up to 10 times
        for (int i = 0; i < 10 && calendar == null; i++) {
            calendar = eventCache.queryCalendar();
        }
        long id = calendar == null ? eventCache.insertCalendar(calendarId) : calendar.getId();
        if (id > 0) {
            // addTodayEvents runs after the day is cleared and before this pass saves anything, so
            // it reads none of the communications saved below. Those are already in the list as
            // communication entries.
            eventCache.deleteEventsForDay(id, date);
            addTodayEvents(timelineEntries);
            for (TimelineEntry c : timelineEntries) {
                if (c.getKind() != TimelineEntry.EntryKind.COMMUNICATION) {
                    continue;
                }
                Communication comm = (Communication) c.getItem();
                // For example, a stored 15 is used as is, while -1 falls back to the default
                // reminder's value.
                int remindTime = categoryResolver.getReminderMinutes(comm.getId());
                if (remindTime < 0) {
                    remindTime = ReminderManager.defaultReminder().getValue();
                }
                CommunicationSaver.saveCommunication(comm, eventCache, remindTime, id);
            }
        } else {
            addTodayEvents(timelineEntries);
        }
    }

    /**
     * A null list from getEventsForDay adds nothing.
     */
    private void addTodayEvents(List<TimelineEntry> timelineEntries) {
        List<com.galtaro.reachsfa.model2.CalendarEvent> eventsOn = eventCache.getEventsForDay(date);
        Calendar forCompareDate = new GregorianCalendar();
        forCompareDate.setTime(date);

        if (eventsOn == null) {
            return;
        }
        for (com.galtaro.reachsfa.model2.CalendarEvent event : eventsOn) {
            Calendar eventCalendar = new GregorianCalendar();
            eventCalendar.setTime(event.getBegin());
            // Compares day of year only, not the year, as a filter on top of the list that
            // getEventsForDay returns.
            if (eventCalendar.get(Calendar.DAY_OF_YEAR) == forCompareDate.get(Calendar.DAY_OF_YEAR)) {
                timelineEntries.add(TimelineEntry.ofEvent(TimelineEvent.fromCalendarEvent(event)));
            }
        }
    }

    /**
     * Delegates to reset, whose TimelineGroup is the result.
     */
    @Override
    public Object compute() throws InteractorException {
        return reset();
    }

}
