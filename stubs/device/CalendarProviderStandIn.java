// Plain stand-in for the device's calendar provider (authority com.android.calendar), written for this app:
// Robolectric's device has none. The start (src/test/java/com/galtaro/reachsfa/Launcher.java) and the
// tests register it with Robolectric.setupContentProvider(CalendarProviderStandIn.class, "com.android.calendar").
package device;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Attendees;
import android.provider.CalendarContract.Calendars;
import android.provider.CalendarContract.Events;
import android.provider.CalendarContract.Instances;
import android.provider.CalendarContract.Reminders;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The tables and columns of CalendarContract that the app reads and writes (calendar/CalendarHelper),
 * kept in an in-memory SQLite database: calendars, events, attendees, reminders, and the instances
 * of a time range (one per event that touches it; recurrence is not expanded). As on a device,
 * reading needs READ_CALENDAR and writing WRITE_CALENDAR (SecurityException otherwise), calendars
 * are added only through a sync adapter URI, and deleting a calendar or an event deletes what hangs
 * on it.
 */
public class CalendarProviderStandIn extends ContentProvider {

    private static final int CALENDARS = 1;
    private static final int CALENDAR_ID = 2;
    private static final int EVENTS = 3;
    private static final int EVENT_ID = 4;
    private static final int ATTENDEES = 5;
    private static final int REMINDERS = 6;
    private static final int INSTANCES = 7;

    private final UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        String a = CalendarContract.AUTHORITY;
        matcher.addURI(a, "calendars", CALENDARS);
        matcher.addURI(a, "calendars/#", CALENDAR_ID);
        matcher.addURI(a, "events", EVENTS);
        matcher.addURI(a, "events/#", EVENT_ID);
        matcher.addURI(a, "attendees", ATTENDEES);
        matcher.addURI(a, "reminders", REMINDERS);
        matcher.addURI(a, "instances/when/#/#", INSTANCES);

        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE Calendars (" + Calendars._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + Calendars.ACCOUNT_NAME + " TEXT, " + Calendars.ACCOUNT_TYPE + " TEXT, "
                + Calendars.CALENDAR_DISPLAY_NAME + " TEXT, " + Calendars.OWNER_ACCOUNT + " TEXT, "
                + Calendars.CALENDAR_ACCESS_LEVEL + " INTEGER, " + Calendars.CALENDAR_COLOR + " INTEGER, "
                + Calendars.VISIBLE + " INTEGER NOT NULL DEFAULT 1, " + Calendars.SYNC_EVENTS + " INTEGER)");
        db.execSQL("CREATE TABLE Events (" + Events._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + Events.CALENDAR_ID + " INTEGER NOT NULL, " + Events.DTSTART + " INTEGER, "
                + Events.DTEND + " INTEGER, " + Events.TITLE + " TEXT, " + Events.DESCRIPTION + " TEXT, "
                + Events.EVENT_TIMEZONE + " TEXT, " + Events.EVENT_LOCATION + " TEXT, "
                + Events.ALL_DAY + " INTEGER NOT NULL DEFAULT 0)");
        db.execSQL("CREATE TABLE Attendees (" + Attendees._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + Attendees.EVENT_ID + " INTEGER, " + Attendees.ATTENDEE_NAME + " TEXT, "
                + Attendees.ATTENDEE_EMAIL + " TEXT, " + Attendees.ATTENDEE_TYPE + " INTEGER, "
                + Attendees.ATTENDEE_RELATIONSHIP + " INTEGER, " + Attendees.ATTENDEE_STATUS + " INTEGER)");
        db.execSQL("CREATE TABLE Reminders (" + Reminders._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + Reminders.EVENT_ID + " INTEGER, " + Reminders.MINUTES + " INTEGER, "
                + Reminders.METHOD + " INTEGER)");
        db.execSQL("CREATE TRIGGER calendar_cleanup DELETE ON Calendars BEGIN DELETE FROM Events WHERE "
                + Events.CALENDAR_ID + " = old._id; END");
        db.execSQL("CREATE TRIGGER events_cleanup DELETE ON Events BEGIN DELETE FROM Attendees WHERE "
                + Attendees.EVENT_ID + " = old._id; DELETE FROM Reminders WHERE " + Reminders.EVENT_ID
                + " = old._id; END");
        return true;
    }

    private void require(String permission) {
        if (getContext().checkCallingOrSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            throw new SecurityException("Permission Denial: requires " + permission);
        }
    }

    private String table(Uri uri) {
        switch (matcher.match(uri)) {
            case CALENDARS:
            case CALENDAR_ID:
                return "Calendars";
            case EVENTS:
            case EVENT_ID:
                return "Events";
            case ATTENDEES:
                return "Attendees";
            case REMINDERS:
                return "Reminders";
            default:
                throw new IllegalArgumentException("Unknown URL " + uri);
        }
    }

    /** The selection, narrowed to the row a .../# URI names. */
    private static String byId(Uri uri, String selection, int match) {
        if (match != CALENDAR_ID && match != EVENT_ID) {
            return selection;
        }
        String id = "_id = " + ContentUris.parseId(uri);
        return selection == null ? id : id + " AND (" + selection + ")";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        require(Manifest.permission.READ_CALENDAR);
        int match = matcher.match(uri);
        if (match == INSTANCES) {
            List<String> segments = uri.getPathSegments();
            List<String> args = new ArrayList<>(Arrays.asList(segments.get(3), segments.get(2)));
            if (selectionArgs != null) {
                args.addAll(Arrays.asList(selectionArgs));
            }
            String instances = "(SELECT Events._id AS " + Instances.EVENT_ID + ", " + Events.DTSTART + " AS "
                    + Instances.BEGIN + ", " + Events.DTEND + " AS " + Instances.END + ", " + Calendars.VISIBLE
                    + " FROM Events JOIN Calendars ON Events." + Events.CALENDAR_ID + " = Calendars._id WHERE "
                    + Events.DTSTART + " <= ? AND " + Events.DTEND + " >= ?)";
            return db.rawQuery("SELECT " + (projection == null ? "*" : String.join(", ", projection))
                    + " FROM " + instances + (selection == null ? "" : " WHERE " + selection)
                    + (sortOrder == null ? "" : " ORDER BY " + sortOrder), args.toArray(new String[0]));
        }
        return db.query(table(uri), projection, byId(uri, selection, match), selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        require(Manifest.permission.WRITE_CALENDAR);
        int match = matcher.match(uri);
        if (match == CALENDARS && !uri.getBooleanQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, false)) {
            throw new IllegalArgumentException("Only sync adapters may insert calendars: " + uri);
        }
        if (match != CALENDARS && match != EVENTS && match != ATTENDEES && match != REMINDERS) {
            throw new IllegalArgumentException("Unknown URL " + uri);
        }
        long id = db.insertOrThrow(table(uri), null, values);
        return ContentUris.withAppendedId(uri.buildUpon().clearQuery().build(), id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        require(Manifest.permission.WRITE_CALENDAR);
        int match = matcher.match(uri);
        return db.delete(table(uri), byId(uri, selection, match), selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("The app updates no calendar rows");
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
