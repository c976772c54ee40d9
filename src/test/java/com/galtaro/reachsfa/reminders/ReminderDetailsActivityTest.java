package com.galtaro.reachsfa.reminders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.galtaro.reachsfa.R;
import com.galtaro.reachsfa.TestApp;
import com.galtaro.reachsfa.intents.IntentFactory;
import com.galtaro.reachsfa.model.reminder.Reminder;
import com.galtaro.reachsfa.screen.reminders.details.ReminderDetailsActivity;
import com.galtaro.reachsfa.screen.reminders.edit.AddEditReminderActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** One reminder's details; edit opens the reminder editor on it, delete removes it and its alarm and closes. */
@RunWith(RobolectricTestRunner.class)
public class ReminderDetailsActivityTest {

    @BeforeClass
    public static void backend() {
        TestApp.startBackend();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheReminderThenEditsOrDeletesIt() {
        TestApp.signIn(Robolectric.buildActivity(Activity.class).setup().get());
        Reminder reminder = Reminders.reminder("Renew tyre contract", "test.user", Reminder.ReferenceType.OPPORTUNITY, 5002);
        reminder.setPriority(Reminder.Priority.HIGH);
        reminder.setNextRemindTime(System.currentTimeMillis() + 86400000L);
        reminder.setRepeat(Reminder.RepeatType.WEEKLY);
        reminder.setNote("Bring the new price list");
        reminder.setAddress(Reminders.address("Dubai", "Road 1", 25.0112, 55.0621));
        reminder.setRadius(200);
        reminder.setRemindWhenLeave(true);
        long id = Reminders.save(reminder).getReminderId();

        Intent intent = IntentFactory.createReminderDetailsIntent(RuntimeEnvironment.getApplication(), id);
        ReminderDetailsActivity activity = Robolectric.buildActivity(ReminderDetailsActivity.class, intent).setup().get();
        AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());

        assertEquals("!!! Renew tyre contract", text(activity, R.id.tvTitle));
        assertEquals("Weekly", text(activity, R.id.tvRepeat));
        assertEquals(getString(R.string.end_repeat_never), text(activity, R.id.tvRemindEndDate));
        assertEquals("Leaving: Dubai, Road 1", text(activity, R.id.tvLocation));
        assertEquals("Bring the new price list", text(activity, R.id.tvNote));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.sectionAlarm).getVisibility());

        shadowOf(activity).clickMenuItem(R.id.menuEdit);
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddEditReminderActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(id, edit.getLongExtra(AddEditReminderActivity.ARG_REMINDER_ID, 0));

        shadowOf(activity).clickMenuItem(R.id.menuDelete);
        assertTrue(activity.isFinishing());
        assertNull(Reminders.repository().getReminder(id));
        assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());
    }

    private static String getString(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
