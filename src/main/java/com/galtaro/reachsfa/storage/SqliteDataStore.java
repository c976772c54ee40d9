/*
 * Persists per-event reminder minutes, marked places and reminders in a local SQLite database
 * whose schema comes from SQL script assets. The public class forwards every call to a private
 * helper, which opens one writable connection when constructed and creates or upgrades the schema
 * by running create.sql and numbered upgrade scripts. Places and reminders are hidden by setting a
 * deleted flag; a purge then removes the flagged rows for good, or a restore clears every flag.
 * List queries skip flagged rows, while lookups by id do not.
 */
package com.galtaro.reachsfa.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;

import com.galtaro.reachsfa.model.MarkedPlace;
import com.galtaro.reachsfa.model.reminder.Reminder;
import com.galtaro.reachsfa.model.reminder.ReminderMapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class SqliteDataStore implements PlaceReminderStore {
    private final DatabaseHelper helper;

    /**
     * The database is opened, and if needed created or upgraded, here rather than on first use, so
     * construction can be slow and fails hard if the database cannot be opened.
     */
    public SqliteDataStore(Context context) {
        this.helper = new DatabaseHelper(context);
    }

    @Override
    public int getReminderMinutes(long eventId) {
        return helper.getReminderMinutes(eventId);
    }

    @Override
    public void setReminderMinutes(long eventId, int minutes) {
        helper.setReminderMinutes(eventId, minutes);
    }

    // Places //

    @Override
    public List<MarkedPlace> getPlaces() {
        return helper.getPlaces();
    }

    @Override
    public boolean insertPlace(MarkedPlace place) {
        return helper.insertPlace(place);
    }

    @Override
    public MarkedPlace getPlace(long id) {
        return helper.getPlace(id);
    }

    @Override
    public void markPlacesDeleted(Set<Long> ids) {
        helper.markPlacesDeleted(ids);
    }

    @Override
    public void purgeDeletedPlaces() {
        helper.purgeDeletedPlaces();
    }

    @Override
    public void restorePlaces() {
        helper.restorePlaces();
    }

    @Override
    public boolean replacePlace(MarkedPlace place) {
        return helper.replacePlace(place);
    }

    // Reminders //

    @Override
    public List<Reminder> getReminders(String userId) {
        return helper.getReminders(userId);
    }

    @Override
    public boolean insertReminder(Reminder reminder) {
        return helper.insertReminder(reminder);
    }

    @Override
    public Reminder getReminder(long id) {
        return helper.getReminder(id);
    }

    @Override
    public void markRemindersDeleted(Set<Long> ids) {
        helper.markRemindersDeleted(ids);
    }

    @Override
    public void purgeDeletedReminders() {
        helper.purgeDeletedReminders();
    }

    @Override
    public void restoreReminders() {
        helper.restoreReminders();
    }

    @Override
    public boolean replaceReminder(Reminder reminder) {
        return helper.replaceReminder(reminder);
    }

    /**
     * Holds the single writable connection that every query below shares.
     */
    private static class DatabaseHelper extends SQLiteOpenHelper implements PlaceReminderStore {
        /**
         * Drives both the create and upgrade loops; raising it to N needs an asset
         * sql/upgradeN.sql for each new step.
         */
        private static final int DATABASE_VERSION = 2;
        public static final String DATABASE_NAME = "reach_sfa";
        private SQLiteDatabase database;
        private final Context context;

        DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
            this.context = context;
            try {
                // Opening the database runs onConfigure, then onCreate or onUpgrade as the stored
                // version requires.
                this.database = this.getWritableDatabase();
                this.database.setForeignKeyConstraintsEnabled(true);
            } catch (SQLException e) {
                Log.e(this.toString(), "Error while getting database");
                // An Error is not caught by handlers for Exception, so a database that cannot be
                // opened stops the app here.
                throw new Error("The end");
            }
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            try {
                Log.d("DataBaseHelper", "create database");
                runSqlFile("create.sql", db);
                // A fresh install runs create.sql and then every upgrade script up to the current
                // version, so new and upgraded databases end with the same schema; at version 2
                // this runs create.sql, then upgrade2.sql.
                for (int i = 2; i <= DATABASE_VERSION; i++) {
                    Log.d("DataBaseHelper", "upgrade database to version " + i);
                    runSqlFile(String.format(Locale.ENGLISH, "upgrade%d.sql", i), db);
                }
            } catch (IOException ex) {
                throw new RuntimeException("Database creation failed", ex);
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Each step's script runs in order; going from version 1 to 2 runs only upgrade2.sql.
            for (int i = oldVersion + 1; i <= newVersion; i++) {
                try {
                    Log.d("DataBaseHelper", "upgrade database to version " + i);
                    runSqlFile(String.format(Locale.ENGLISH, "upgrade%d.sql", i), db);
                } catch (IOException ex) {
                    throw new RuntimeException("Database creation failed", ex);
                }
            }
        }

        @Override
        public void onConfigure(SQLiteDatabase db) {
            // Enable foreign keys
            db.setForeignKeyConstraintsEnabled(true);
            // onConfigure runs before onCreate and onUpgrade, so the scripts run with foreign keys
            // already enforced.
            super.onConfigure(db);
        }

        void runSqlFile(String sqlFile, SQLiteDatabase db) throws SQLException, IOException {
            Log.i("DataBaseHelper", "exec sql file: " + sqlFile);
            // Scripts are read from the assets "sql" folder, so "upgrade2.sql" loads
            // "sql/upgrade2.sql".
            List<String> sqlList = SqlScriptReader.readSqlFile("sql/" + sqlFile, this.context.getAssets());
            for (String command : sqlList) {
                Log.d("DataBaseHelper", "sql: " + command);
                // Statements are run one at a time because execSQL takes a single statement.
                db.execSQL(command);
            }
        }

        @Override
        public int getReminderMinutes(long eventId) {
            // Returns the reminder column of the first matching row, or -1 when there is no row or
            // no cursor.
            Cursor c = database.query("events", null, "event_id=?",
                    new String[]{String.valueOf(eventId)}, null, null, null);
            if (c != null) {
                int value = -1;
                if (c.moveToFirst()) {
                    value = c.getInt(c.getColumnIndex("reminder"));
                }
                c.close();
                return value;
            }
            return -1;
        }

        @Override
        public void setReminderMinutes(long eventId, int minutes) {
            ContentValues values = new ContentValues();
            values.put("event_id", eventId);
            values.put("reminder", minutes);
            // Replace removes any row that conflicts on a unique key before inserting, so repeated
            // calls can overwrite an earlier value instead of failing.
            database.replace("events", null, values);
        }

        // Places //

        @Override
        public List<MarkedPlace> getPlaces() {
            // Lists only places not marked deleted, sorted by title.
            Cursor c = database.query("places", null, "[deleted] = ?",
                    new String[]{"0"}, null, null, "[title] ASC");
            List<MarkedPlace> result = new ArrayList<>();
            if (c != null) {
                if (c.moveToFirst()) {
                    do {
                        result.add(MarkedPlace.fromCursor(c));
                    } while (c.moveToNext());
                }
                c.close();
                return result;
            }
            return result;
        }

        @Override
        public MarkedPlace getPlace(long id) {
            // No deleted filter here, so a place marked deleted can still be fetched by id until
            // it is purged.
            Cursor c = database.query("places", null, "[_id] = ?",
                    new String[]{String.valueOf(id)}, null, null, null);
            if (c != null) {
                MarkedPlace result = null;
                if (c.moveToFirst()) {
                    result = MarkedPlace.fromCursor(c);
                }
                c.close();
                return result;
            }
            return null;
        }

        @Override
        public boolean insertPlace(MarkedPlace place) {
            long result = database.insert("places", null, place.toContentValues());
            // Insert returns -1 on failure, so any positive row id counts as success. The new row
            // id is kept on the place, which callers hand on (e.g. to the map's flyout).
            if (result > 0) place.setId(result);
            return result > 0;
        }

        @Override
        public void markPlacesDeleted(Set<Long> ids) {
            // The ids are inlined into the statement, so {3, 7} becomes "UPDATE [places] SET
            // [deleted] = 1 WHERE _id IN (3, 7);".
            String whereClause = TextUtils.join(", ", ids);
            String sql = "UPDATE [places] SET [deleted] = 1 WHERE _id IN (%s);";
            String query = String.format(Locale.getDefault(), sql, whereClause);
            database.execSQL(query);
        }

        @Override
        public void purgeDeletedPlaces() {
            // Removes for good only the rows flagged by markPlacesDeleted.
            String sql = "DELETE FROM [places] WHERE [deleted] == 1;";
            database.execSQL(sql);
        }

        @Override
        public void restorePlaces() {
            // Clears every deleted flag at once, not just those from the last mark.
            String sql = "UPDATE [places] SET [deleted] = 0 WHERE [deleted] == 1";
            database.execSQL(sql);
        }

        @Override
        public boolean replacePlace(MarkedPlace place) {
            // Replace keeps the place's own id if it has one, so an existing row with that id is
            // overwritten.
            long result = database.replace("places", null, place.toContentValues());
            return result > 0;
        }

        // Reminders //

        @Override
        public List<Reminder> getReminders(String userId) {
            // Lists one user's reminders not marked deleted, oldest timestamp first.
            Cursor c = database.query("reminders", null,
            "[deleted] = ? AND [userId] = ?",
                    new String[]{"0", userId}, null, null, "[ts] ASC");
            List<Reminder> result = new ArrayList<>();
            if (c != null) {
                if (c.moveToFirst()) {
                    do {
                        result.add(ReminderMapper.fromCursor(c));
                    } while (c.moveToNext());
                }
                c.close();
                return result;
            }
            return result;
        }

        @Override
        public boolean insertReminder(Reminder reminder) {
            // Uses replace, so a reminder whose id already exists overwrites that row; the new row
            // id is not written back to the reminder.
            long result = database.replace("reminders", null, ReminderMapper.toContentValues(reminder));
            return result > 0;
        }

        @Override
        public Reminder getReminder(long id) {
            // Like getPlace, this lookup ignores the deleted flag.
            Cursor c = database.query("reminders", null, "[_id] = ?",
                    new String[]{String.valueOf(id)}, null, null, null);
            if (c != null) {
                Reminder result = null;
                if (c.moveToFirst()) {
                    result = ReminderMapper.fromCursor(c);
                }
                c.close();
                return result;
            }
            return null;
        }

        @Override
        public void markRemindersDeleted(Set<Long> ids) {
            // Builds the same inlined id list as markPlacesDeleted, against the reminders table.
            String whereClause = TextUtils.join(", ", ids);
            String sql = "UPDATE [reminders] SET [deleted] = 1 WHERE _id IN (%s);";
            String query = String.format(Locale.getDefault(), sql, whereClause);
            database.execSQL(query);
        }

        @Override
        public void purgeDeletedReminders() {
            String sql = "DELETE FROM [reminders] WHERE [deleted] == 1;";
            database.execSQL(sql);
        }

        @Override
        public void restoreReminders() {
            String sql = "UPDATE [reminders] SET [deleted] = 0 WHERE [deleted] == 1";
            database.execSQL(sql);
        }

        @Override
        public boolean replaceReminder(Reminder reminder) {
            long result = database.replace("reminders", null, ReminderMapper.toContentValues(reminder));
            return result > 0;
        }

    }
}
