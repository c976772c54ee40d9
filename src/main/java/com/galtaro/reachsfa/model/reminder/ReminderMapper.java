/*
 * Converts reminders between database rows and objects: fromCursor builds a Reminder from the
 * current cursor row, and toContentValues flattens one into column values. Both use the same
 * column names, store enums as integer codes and booleans as 1 or 0, and keep the address as a
 * JSON string through one shared Gson instance.
 */
package com.galtaro.reachsfa.model.reminder;

import android.content.ContentValues;
import android.database.Cursor;

import com.galtaro.reachsfa.model.Address;
import com.google.gson.Gson;

public class ReminderMapper {
    /**
     * One Gson instance is reused for every address conversion in both directions.
     */
    private static final Gson gson = new Gson();

    /**
     * Reads the row the cursor currently points at, so the caller must position it first; a stored
     * code outside an enum's range makes fromCode throw IllegalArgumentException.
     */
    public static Reminder fromCursor(Cursor cursor) {
        Reminder reminder = new Reminder();
        reminder.setReminderId(cursor.getLong(cursor.getColumnIndex("_id")));
        reminder.setReferencedTo(Reminder.ReferenceType.fromCode(cursor.getInt(cursor.getColumnIndex("referencedTo"))));
        reminder.setReferencedObjectId(cursor.getLong(cursor.getColumnIndex("referencedObjectId")));
        reminder.setUserId(cursor.getString(cursor.getColumnIndex("userId")));
        reminder.setTitle(cursor.getString(cursor.getColumnIndex("title")));
        reminder.setNextRemindTime(cursor.getLong(cursor.getColumnIndex("nextRemindTime")));
        reminder.setRepeat(Reminder.RepeatType.fromCode(cursor.getInt(cursor.getColumnIndex("repeat"))));
        reminder.setRepeatUntilTime(cursor.getLong(cursor.getColumnIndex("repeatUntilTime")));
        reminder.setPriority(Reminder.Priority.fromCode(cursor.getInt(cursor.getColumnIndex("priority"))));
        reminder.setNote(cursor.getString(cursor.getColumnIndex("note")));
        // Any positive value counts as true, which matches the 1 that toContentValues writes.
        reminder.setRemindWhenLeave(cursor.getInt(cursor.getColumnIndex("whenLeave")) > 0 );
        reminder.setRadius(cursor.getLong(cursor.getColumnIndex("radius")));
        // The address column holds the Address serialized as JSON
        String address = cursor.getString(cursor.getColumnIndex("address"));
        // A null or empty column leaves address null, mirroring toContentValues, which writes no
        // address key when the address is null.
        if (address != null && address.length() > 0) {
            reminder.setAddress(gson.fromJson(address, Address.class));
        }
        reminder.setDeleted(cursor.getInt(cursor.getColumnIndex("deleted")) > 0);
        return reminder;
    }

    public static ContentValues toContentValues(Reminder reminder) {
        ContentValues contentValues = new ContentValues();
        // An id of 0 or less is left out, so the values for a reminder without an id carry no _id.
        if (reminder.getReminderId() > 0)
            contentValues.put("_id", reminder.getReminderId());
        // referencedTo, repeat and priority must be non-null here or getCode throws
        // NullPointerException; only repeat has a default.
        contentValues.put("referencedTo", reminder.getReferencedTo().getCode());
        contentValues.put("referencedObjectId", reminder.getReferencedObjectId());
        contentValues.put("userId", reminder.getUserId());
        contentValues.put("title", reminder.getTitle());
        contentValues.put("nextRemindTime", reminder.getNextRemindTime());
        contentValues.put("repeat", reminder.getRepeat().getCode());
        contentValues.put("repeatUntilTime", reminder.getRepeatUntilTime());
        contentValues.put("priority", reminder.getPriority().getCode());
        contentValues.put("note", reminder.getNote());
        contentValues.put("whenLeave", reminder.isRemindWhenLeave() ? 1 : 0);
        contentValues.put("radius", reminder.getRadius());
        if (reminder.getAddress() != null)
            contentValues.put("address", gson.toJson(reminder.getAddress()));
        contentValues.put("deleted", reminder.isDeleted() ? 1 : 0);
        return contentValues;
    }
}
