/*
 * Opens a version 1 SQLite database with no custom cursor factory and hands its creation to a
 * caller-supplied SchemaInitializer. SQLiteOpenHelper calls onCreate only when the database file
 * does not yet exist, so the initializer builds the schema once per file.
 */
package com.here.sdk.analytics.identity;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.here.sdk.analytics.internal.AnalyticsLog;

public class DatabaseHelper extends SQLiteOpenHelper {
    private static final String TAG = AnalyticsLog.makeTag(DatabaseHelper.class);
    private SchemaInitializer initializer;

    public interface SchemaInitializer {
        void populate(SQLiteDatabase database);
    }

    public DatabaseHelper(Context context, String name, SchemaInitializer initializer) {
        super(context, name, null, 1);
        AnalyticsLog.log(TAG, "Constructing SQLiteDatabaseConnectOpenHelper: filename=" + name);
        this.initializer = initializer;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        AnalyticsLog.log(TAG, "Database is being created");
        // Schema setup is delegated entirely to the initializer given at construction.
        this.initializer.populate(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
    }
}
