package com.galtaro.reachsfa.model.reminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;

import com.galtaro.reachsfa.model.Address;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReminderMapperTest {

    private static final String[] COLUMNS = {"_id", "referencedTo", "referencedObjectId", "userId", "title",
            "nextRemindTime", "repeat", "repeatUntilTime", "priority", "note", "whenLeave", "radius", "address", "deleted"};

    /**
     * A table row as the database would return it after inserting the values.
     */
    private static Cursor row(ContentValues values, long id) {
        MatrixCursor cursor = new MatrixCursor(COLUMNS);
        Object[] row = new Object[COLUMNS.length];
        for (int i = 0; i < COLUMNS.length; i++) {
            row[i] = COLUMNS[i].equals("_id") ? id : values.get(COLUMNS[i]);
        }
        cursor.addRow(row);
        cursor.moveToFirst();
        return cursor;
    }

    private static Reminder reminder() {
        Reminder reminder = new Reminder();
        reminder.setReferencedTo(Reminder.ReferenceType.OPPORTUNITY);
        reminder.setReferencedObjectId(5);
        reminder.setUserId("user-1");
        reminder.setTitle("Call back");
        reminder.setNextRemindTime(1520158500000L);
        reminder.setRepeat(Reminder.RepeatType.WEEKLY);
        reminder.setRepeatUntilTime(1522836900000L);
        reminder.setPriority(Reminder.Priority.HIGH);
        reminder.setNote("bring samples");
        reminder.setRemindWhenLeave(true);
        reminder.setRadius(150);
        return reminder;
    }

    @Test
    public void aNewReminderGoesToARowAndBack() {
        Reminder reminder = reminder();
        reminder.setAddress(new Gson().fromJson("{\"city\":\"Amman\",\"latitude\":31.95,\"longitude\":35.91}", Address.class));

        ContentValues values = ReminderMapper.toContentValues(reminder);

        assertFalse(values.containsKey("_id"));
        assertEquals(3, (int) values.getAsInteger("referencedTo"));
        assertEquals(2, (int) values.getAsInteger("repeat"));
        assertEquals(3, (int) values.getAsInteger("priority"));
        assertEquals(1, (int) values.getAsInteger("whenLeave"));

        Reminder read = ReminderMapper.fromCursor(row(values, 12));

        assertEquals(12, read.getReminderId());
        assertEquals(Reminder.ReferenceType.OPPORTUNITY, read.getReferencedTo());
        assertEquals(5, read.getReferencedObjectId());
        assertEquals("user-1", read.getUserId());
        assertEquals("Call back", read.getTitle());
        assertEquals(1520158500000L, read.getNextRemindTime());
        assertEquals(Reminder.RepeatType.WEEKLY, read.getRepeat());
        assertEquals(1522836900000L, read.getRepeatUntilTime());
        assertEquals(Reminder.Priority.HIGH, read.getPriority());
        assertEquals("bring samples", read.getNote());
        assertTrue(read.isRemindWhenLeave());
        assertEquals(150, read.getRadius());
        assertEquals("Amman", read.getAddress().getCity());
        assertEquals(35.91, read.getAddress().getLongitude(), 0);
        assertFalse(read.isDeleted());
    }

    @Test
    public void aSavedReminderKeepsItsIdAndMayHaveNoAddress() {
        Reminder reminder = reminder();
        reminder.setReminderId(12);
        reminder.setDeleted(true);

        ContentValues values = ReminderMapper.toContentValues(reminder);

        assertEquals(12L, (long) values.getAsLong("_id"));
        assertFalse(values.containsKey("address"));

        Reminder read = ReminderMapper.fromCursor(row(values, 12));
        assertNull(read.getAddress());
        assertTrue(read.isDeleted());
    }
}
