/*
 * Wraps ContentResolver calls on CalendarContract so the app can create its own local calendar,
 * add events, attendee rows and reminders to it, list one day's events, and delete by day or by
 * calendar. Inserts return the new row id parsed from the returned URI, deletes return a row
 * count, and reads turn cursor rows into model objects through static read helpers whose column
 * indexes follow the projection arrays. getEventsForDay chains three queries: Instances for the
 * day's occurrences, then Events for each id, then Attendees for each event found.
 */
package com.galtaro.reachsfa.calendar;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import com.galtaro.reachsfa.model2.CalendarEvent;
import com.galtaro.reachsfa.model2.CalendarInfo;
import com.galtaro.reachsfa.model2.CalendarItem;
import com.galtaro.reachsfa.model2.ScheduleEntry;
import com.galtaro.reachsfa.model2.TimeRange;
import com.galtaro.reachsfa.model2.ViewConfig;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Reads and writes the device calendar through CalendarContract for a local calendar under the
 * account name "galtaro_reach_app". Every provider call catches SecurityException, so a missing
 * calendar permission shows up as 0, null or an empty result instead of an exception.
 */
public class CalendarHelper
{
    /**
     * Used only to reach the ContentResolver for every query, insert and delete.
     */
    private final Context context;
    /**
     * queryInstances reads these positions as longs, so reordering the array changes which value
     * lands in the id, start and end of each TimeRange.
     */
    private static final String[] INSTANCE_PROJECTION = new String[] {
            CalendarContract.Instances.EVENT_ID,      // 0
            CalendarContract.Instances.BEGIN,         // 1
            CalendarContract.Instances.END            // 2
    };
    /**
     * readCalendarInfo reads by these positions and passes display name (2) before account name
     * (1) to the CalendarInfo constructor, so the array order and that call must change together.
     */
    private static final String[] CALENDAR_PROJECTION = new String[] {
            CalendarContract.Calendars._ID,                           // 0
            CalendarContract.Calendars.ACCOUNT_NAME,                  // 1
            CalendarContract.Calendars.CALENDAR_DISPLAY_NAME,         // 2
            CalendarContract.Calendars.OWNER_ACCOUNT                  // 3
    };
    /**
     * readEvent depends on this exact order; the trailing comma is legal Java and adds no element,
     * so the array has nine columns.
     */
    private static final String[] EVENT_PROJECTION = new String[] {
            CalendarContract.Events._ID,                              // 0
            CalendarContract.Events.DTSTART,                          // 1
            CalendarContract.Events.DTEND,                            // 2
            CalendarContract.Events.TITLE,                            // 3
            CalendarContract.Events.DESCRIPTION,                      // 4
            CalendarContract.Events.CALENDAR_ID,                      // 5
            CalendarContract.Events.EVENT_TIMEZONE,                   // 6
            CalendarContract.Events.EVENT_LOCATION,                   // 7
            CalendarContract.Events.ALL_DAY,                          // 8
    };
    /**
     * Unlike the other projections this is an instance field; queryAttendees takes element 1 as
     * the column for its selection as well as passing the whole array to the query.
     */
    private final String[] ATTENDEE_PROJECTION = new String[] {
            CalendarContract.Attendees._ID,                           // 0
            CalendarContract.Attendees.EVENT_ID,                      // 1
            CalendarContract.Attendees.ATTENDEE_NAME,                 // 2
            CalendarContract.Attendees.ATTENDEE_EMAIL,                // 3
            CalendarContract.Attendees.ATTENDEE_TYPE,                 // 4
            CalendarContract.Attendees.ATTENDEE_RELATIONSHIP,         // 5
            CalendarContract.Attendees.ATTENDEE_STATUS,               // 6
    };

    public CalendarHelper(Context context)
    {
        this.context = context;
    }

    /**
     * Appends three query parameters that mark the request as coming from a sync adapter for the
     * given account; insertCalendar uses it so the new calendar is created as a sync adapter for
     * its own account.
     */
    private static Uri buildSyncAdapterUri(Uri uri, String accountName, String accountType)
    {
        return uri.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, accountName)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, accountType)
                .build();
    }

    /**
     * Reads the row the cursor currently points at, so the caller must already have moved it onto
     * a row, as queryCalendar does with moveToFirst.
     */
    private static CalendarInfo readCalendarInfo(Cursor cursor)
    {
        long calId = cursor.getLong(0);
        String displayName = cursor.getString(2);
        String accountName = cursor.getString(1);
        String ownerName = cursor.getString(3);
        return new CalendarInfo(calId, displayName, accountName, ownerName);
    }

    /**
     * DTSTART and DTEND are epoch milliseconds and become Dates unchanged, though getEventsForDay
     * later replaces both with the occurrence's own times.
     */
    private static CalendarEvent readEvent(Cursor cursor)
    {
        long eventId = cursor.getLong(0);
        long startTime = cursor.getLong(1);
        long endTime =  cursor.getLong(2);
        String title = cursor.getString(3);
        String description = cursor.getString(4);
        long calendarId = cursor.getLong(5);
        String timezone = cursor.getString(6);
        String location = cursor.getString(7);
        // Any stored value other than 1 counts as not all-day.
        boolean allDay = cursor.getInt(8) == 1;

        CalendarEvent event = new CalendarEvent();
        event.setEventId(eventId);
        event.setBegin(new Date(startTime));
        event.setEnd(new Date(endTime));
        event.setTitle(title);
        event.setDescription(description);
        event.setCalendarId(calendarId);
        event.setTimezone(timezone);
        event.setLocation(location);
        event.setAllDay(allDay);

        return event;
    }

    /**
     * Fills the CalendarItem by projection position, whatever the local names say: column 2
     * (attendee name) into name, 3 (email) into code, 5 (relationship) into startIndex, 6 (status)
     * into sortOrder and 4 (type) into count.
     */
    private static CalendarItem readAttendee(Cursor cursor)
    {
        long id = cursor.getLong(0);

        String relationship = cursor.getString(2);
        String type = cursor.getString(3);

        int status = cursor.getInt(5);
        int visibility = cursor.getInt(6);

        int count = cursor.getInt(4);

        CalendarItem event = new CalendarItem();

        event.setId(id);
        event.setName(relationship);
        event.setCode(type);
        event.setStartIndex(status);
        event.setSortOrder(visibility);
        event.setCount(count);

        return event;
    }

    /**
     * Takes the new row's id from the last path segment of an insert URI, so a URI ending in /42
     * gives 42. Used by all four insert methods; a null URI, a null last segment or non-numeric
     * text all leave 0, because Long.valueOf throws NumberFormatException for both null and
     * non-numbers.
     */
    private static long parseEventId(Uri uri)
    {
        long eventId = 0;
        try {
            if (uri != null)
            {
                eventId = Long.valueOf(uri.getLastPathSegment());
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        return eventId;
    }

    /**
     * Appending the id to the Calendars URI addresses that single calendar row; the returned count
     * is what deleteAllCalendars uses to decide whether to keep going.
     */
    public int deleteCalendar(long calendarId)
    {
        Uri uri = CalendarContract.Calendars.CONTENT_URI;

        Uri.Builder builder = uri.buildUpon();
        ContentUris.appendId(builder, calendarId);
        uri = builder.build();
        int rows = 0;
        try
        {
            rows = context.getContentResolver().delete(uri, null, null);
        }
        catch (SecurityException e)
        {
            e.printStackTrace();
        }

        return rows;
    }

    /**
     * Returns the new event id, or 0 when the insert fails or gives no parsable URI. Both dates
     * must be non-null: getTime runs before the try block, so a null date throws
     * NullPointerException out of this method instead of returning 0.
     */
    public long addEvent(long calendarId, ScheduleEntry entry)
    {
        ContentValues values = new ContentValues();

        Date startDate = entry.getStartDate();
        Date endDate = entry.getEndDate();

        values.put(CalendarContract.Events.DTSTART, startDate.getTime());
        values.put(CalendarContract.Events.DTEND, endDate.getTime());
        values.put(CalendarContract.Events.TITLE, entry.getName());
        values.put(CalendarContract.Events.DESCRIPTION, entry.getNote());
        values.put(CalendarContract.Events.CALENDAR_ID, calendarId);
        // The entry's place is stored in the timezone column and its code in the location column;
        // readEvent reads them back through those same columns into timezone and location.
        values.put(CalendarContract.Events.EVENT_TIMEZONE, entry.getPlace());
        values.put(CalendarContract.Events.EVENT_LOCATION, entry.getCode());

        Uri uri = null;
        long eventId = 0;
        try
        {
            uri = context.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, values);
            eventId = parseEventId(uri);
        }
        catch (SecurityException e)
        {
            e.printStackTrace();
        }

        return eventId;
    }

    /**
     * Inserts an Attendees row tied to the event by its id and returns the new row id or 0;
     * queryAttendees finds the row again through that same event id.
     */
    public long addView(long eventId, ViewConfig config)
    {
        ContentValues values = new ContentValues();

        values.put(CalendarContract.Attendees.ATTENDEE_NAME, config.getTitle());
        values.put(CalendarContract.Attendees.ATTENDEE_EMAIL, config.getSubtitle());
        values.put(CalendarContract.Attendees.ATTENDEE_RELATIONSHIP, config.getColumnCount());
        values.put(CalendarContract.Attendees.ATTENDEE_TYPE, config.getRowCount());
        values.put(CalendarContract.Attendees.ATTENDEE_STATUS, config.getSpacing());
        values.put(CalendarContract.Attendees.EVENT_ID, eventId);

        Uri uri = null;
        long reminderId = 0;
        try
        {
            uri = context.getContentResolver().insert(CalendarContract.Attendees.CONTENT_URI, values);
            reminderId = parseEventId(uri);
        }
        catch (SecurityException e)
        {
            e.printStackTrace();
        }

        return reminderId;
    }

    /**
     * Creates the app's calendar with owner access, visible and syncing, and returns its id or 0.
     * Nothing here checks for an existing one, so repeated calls can leave several calendars under
     * the same account name, which is why deleteAllCalendars loops.
     */
    public long insertCalendar(int color)
    {
        String accountName = "galtaro_reach_app";
        String accountType = "LOCAL";
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Calendars.ACCOUNT_NAME, accountName);
        values.put(CalendarContract.Calendars.ACCOUNT_TYPE, accountType);
        values.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, "ReachApp");
        values.put(CalendarContract.Calendars.OWNER_ACCOUNT, accountName);
        values.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        values.put(CalendarContract.Calendars.CALENDAR_COLOR, color);
        values.put(CalendarContract.Calendars.VISIBLE, 1);
        values.put(CalendarContract.Calendars.SYNC_EVENTS, 1);

        Uri uri = null;
        long calId = 0;

        try
        {
            // the sync adapter URI carries the same account name and type as the values
            uri = context.getContentResolver().insert(buildSyncAdapterUri(CalendarContract.Calendars.CONTENT_URI, accountName, accountType), values);
            calId = parseEventId(uri);
        }
        catch (SecurityException e)
        {
            e.printStackTrace();
        }

        return calId;
    }

    /**
     * Returns the first calendar whose account name equals the app's account, or null when none
     * matches, the cursor is null or permission is missing; with several matches the provider's
     * row order decides which one, since no sort order is given.
     */
    public CalendarInfo queryCalendar()
    {
        String selection = "((" + CalendarContract.Calendars.ACCOUNT_NAME + " = ?))";
        String[] selectionArgs = new String[] { "galtaro_reach_app" };
        Cursor cursor = null;
        CalendarInfo calendarInfo = null;

        try
        {
            cursor = context.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI, CALENDAR_PROJECTION, selection, selectionArgs, null);
            if (cursor == null) {
                return calendarInfo;
            }

            if (cursor.moveToFirst()){
                calendarInfo = readCalendarInfo(cursor);
            }

            cursor.close();
        }
        catch (SecurityException e)
        {
            e.printStackTrace();
        }

        return calendarInfo;
    }

    /**
     * Loads one event by id and attaches its attendee rows through setReminders; returns null if
     * no Events row has that id. The event cursor is closed before queryAttendees opens its own.
     */
    private CalendarEvent queryEvent(long eventId)
    {
        CalendarEvent event = null;
        String selection = "((" + CalendarContract.Events._ID + " = ?))";
        String[] selectionArgs = new String[] { String.valueOf(eventId) };
        Cursor cursor = null;

        try
        {
            cursor = context.getContentResolver().query(CalendarContract.Events.CONTENT_URI, EVENT_PROJECTION, selection, selectionArgs, null);
            if (cursor == null) {
                return event;
            }

            if (cursor.moveToFirst()){
                event = readEvent(cursor);
            }

            cursor.close();

            if (event != null) {
                //query attendees
                CalendarItem[] attendees = queryAttendees(eventId);
                event.setReminders(attendees);
            }
        }
        catch (SecurityException e)
        {
            e.printStackTrace();
        }

        return event;
    }

    /**
     * Returns every Attendees row for the event as an array. The result is empty rather than null
     * when the cursor is null, nothing matches or any exception occurs, so callers need no null
     * check.
     */
    private CalendarItem[] queryAttendees(long eventId)
    {
        String selection = "((" + ATTENDEE_PROJECTION[1] + " = ?))";
        String[] selectionArgs = new String[] { String.valueOf(eventId) };
        Cursor cursor = null;
        CalendarItem[] attendees = new CalendarItem[]{};
        List<CalendarItem> attendeeList;

        try
        {
            cursor = context.getContentResolver().query(CalendarContract.Attendees.CONTENT_URI, ATTENDEE_PROJECTION, selection, selectionArgs, null);
            if (cursor == null) {
                return attendees;
            }

            attendeeList = new ArrayList<>();
            if (cursor.moveToFirst()){
                do
                {
                    CalendarItem attendee = readAttendee(cursor);
                    attendeeList.add(attendee);
                } while (cursor.moveToNext());
            }

            cursor.close();
            attendees = attendeeList.toArray(new CalendarItem[attendeeList.size()]);
        }
        catch (SecurityException e)
        {
            e.printStackTrace();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return attendees;
    }

    /**
     * Lists every occurrence that overlaps the given local day, as full events. Instances expands
     * recurring events, so one series can yield several entries with the same event id but
     * different times; for each one the Events row is reloaded and its start and end are replaced
     * by that occurrence's times. Ids whose event cannot be read are dropped.
     */
    public List<CalendarEvent> getEventsForDay(Date date)
    {
        Calendar beginTime = Calendar.getInstance();
        beginTime.setTime(date);
        // Calendar.getInstance uses the default time zone, so for a date at 15:30 the window runs
        // from that local day's 00:00:00 to 23:59:59.
        beginTime.set(Calendar.HOUR_OF_DAY, 0);
        beginTime.set(Calendar.MINUTE, 0);
        beginTime.set(Calendar.SECOND, 0);
        long begin = beginTime.getTimeInMillis();

        Calendar endTime = Calendar.getInstance();
        endTime.setTime(date);
        endTime.set(Calendar.HOUR_OF_DAY, 23);
        endTime.set(Calendar.MINUTE, 59);
        endTime.set(Calendar.SECOND, 59);
        long end = endTime.getTimeInMillis();

        List<CalendarEvent> calendarEvents = new ArrayList<>();
        List<TimeRange> values = queryInstances(begin, end);

        // queryInstances returns null when the cursor is null or permission is missing; that case
        // yields the empty list.
        if (values != null){

            for (TimeRange timeRange : values) {
                CalendarEvent event = queryEvent(timeRange.getId());

                if (event != null) {
                    event.setBegin(timeRange.getStartTime());
                    event.setEnd(timeRange.getEndTime());

                    // A null or empty title is replaced so every returned event has display text.
                    if (event.getTitle() == null || event.getTitle().length() == 0){
                        event.setTitle("No title");
                    }

                    calendarEvents.add(event);
                }
            }
        }

        return calendarEvents;
    }

    /**
     * Adds a reminder the given number of minutes ahead of the event, using the provider's default
     * alert method, and returns the reminder row id or 0.
     */
    public long addReminder(long eventId, long minutes)
    {
        ContentValues values = new ContentValues();

        values.put(CalendarContract.Reminders.EVENT_ID, eventId);
        values.put(CalendarContract.Reminders.MINUTES, minutes);
        values.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_DEFAULT);

        Uri uri = null;
        long reminderId = 0;
        try
        {
            uri = context.getContentResolver().insert(CalendarContract.Reminders.CONTENT_URI, values);
            reminderId = parseEventId(uri);
        }
        catch (SecurityException e)
        {
            e.printStackTrace();
        }

        return reminderId;
    }

    /**
     * Returns one TimeRange per occurrence between begin and end, or null on a null cursor or
     * SecurityException. The cursor starts before the first row, so moveToNext in the while loop
     * visits every row, and no matches give an empty list rather than null.
     */
    private List<TimeRange> queryInstances(long begin, long end)
    {
        Cursor cursor = null;
        List<TimeRange> values = null;

        try
        {
            cursor = CalendarContract.Instances.query(context.getContentResolver(), INSTANCE_PROJECTION, begin, end);
            if (cursor == null) {
                return values;
            }

            values = new ArrayList<>();
            while (cursor.moveToNext())
            {
                TimeRange item = new TimeRange();
                item.setId(cursor.getLong(0));
                item.setStartTime(new Date(cursor.getLong(1)));
                item.setEndTime(new Date(cursor.getLong(2)));
                values.add(item);
            }

            cursor.close();
        }
        catch (SecurityException e)
        {
            e.printStackTrace();
        }

        return values;
    }

    /**
     * Deletes one calendar's events whose start falls within the local day of the date and returns
     * the removed row count, or 0 on SecurityException. Only DTSTART is tested, so an event that
     * began the previous day and runs into this one is kept.
     */
    public int deleteEventsForDay(long calendarId, Date date)
    {
        int rows = 0;
        Calendar startTime = Calendar.getInstance();
        startTime.setTime(date);
        startTime.set(Calendar.HOUR_OF_DAY, 0);
        startTime.set(Calendar.MINUTE, 0);
        startTime.set(Calendar.SECOND, 0);
        startTime.set(Calendar.MILLISECOND, 0);
        long start = startTime.getTimeInMillis();

        Calendar endTime = Calendar.getInstance();
        endTime.setTime(date);
        endTime.set(Calendar.HOUR_OF_DAY, 23);
        endTime.set(Calendar.MINUTE, 59);
        endTime.set(Calendar.SECOND, 59);
        long end = endTime.getTimeInMillis();

        String calId = String.valueOf(calendarId);
        String startStr = String.valueOf(start);
        String endStr = String.valueOf(end);
        // SQL BETWEEN includes both ends, so events starting exactly at midnight or at 23:59:59
        // are included; the bounds travel as selection arguments rather than being joined into the
        // string.
        String selection = "((" + CalendarContract.Events.CALENDAR_ID + " = ?) AND (" + CalendarContract.Events.DTSTART + " BETWEEN ? AND ?))";
        String[] args = new String[] {calId, startStr, endStr};

        try
        {
            rows = context.getContentResolver().delete(CalendarContract.Events.CONTENT_URI, selection, args);
        }
        catch (SecurityException e)
        {
            e.printStackTrace();
        }

        return rows;
    }

    public int deleteAllCalendars()
    {
        CalendarInfo infos = queryCalendar();
        int deleted = 0;

        // queryCalendar returns one calendar at a time, so it is asked again after each delete
        // until none is left or a delete removes no row. Only deletes that removed a row are counted.
        while (infos != null)
        {
            int rows = deleteCalendar(infos.getId());
            if (rows > 0) {
                deleted++;
            } else {
                // Without this break, a calendar that cannot be deleted, for example when
                // permission is missing and deleteCalendar returns 0, would be found again by
                // queryCalendar and the loop would never end.
                break;
            }
            infos = queryCalendar();
        }

        return deleted;
    }
}
