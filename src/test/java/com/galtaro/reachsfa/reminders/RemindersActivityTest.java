package com.galtaro.reachsfa.reminders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.galtaro.reachsfa.R;
import com.galtaro.reachsfa.TestApp;
import com.galtaro.reachsfa.model.reminder.Reminder;
import com.galtaro.reachsfa.screen.reminders.RemindersActivity;
import com.galtaro.reachsfa.screen.reminders.details.ReminderDetailsActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Set;

/** The signed-in user's reminders from SQLite; delete all with undo, or let it stand; a tap opens its details. */
@RunWith(RobolectricTestRunner.class)
public class RemindersActivityTest {

    @BeforeClass
    public static void backend() {
        TestApp.startBackend();
    }

    private static Set<String> titles(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        Set<String> titles = new HashSet<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.tvTitle)).getText().toString());
        }
        return titles;
    }

    @Test
    public void listsTheUsersRemindersAndDeletesAllWithUndo() {
        TestApp.signIn(Robolectric.buildActivity(Activity.class).setup().get());
        Reminder call = Reminders.save(Reminders.reminder("Call Yousef", "test.user", Reminder.ReferenceType.ACCOUNT, 1001));
        Reminders.save(Reminders.reminder("Send price list", "test.user", Reminder.ReferenceType.PROSPECT, 2101));
        Reminders.save(Reminders.reminder("Not mine", "sara.haddad", Reminder.ReferenceType.ACCOUNT, 1004));

        RemindersActivity activity = Robolectric.buildActivity(RemindersActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rvReminders);
        Set<String> mine = new HashSet<>(java.util.Arrays.asList("Call Yousef", "Send price list"));
        assertEquals(mine, titles(list));

        shadowOf(activity).clickMenuItem(R.id.menuDeleteAll);
        TestApp.pump(200);
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvEmpty).getVisibility());
        View undo = activity.findViewById(android.support.design.R.id.snackbar_action);
        assertEquals("2 reminders deleted", ((TextView) activity.findViewById(android.support.design.R.id.snackbar_text)).getText().toString());
        undo.performClick();
        TestApp.pump(500);
        assertEquals(mine, titles(list));

        list.getChildAt(0).performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReminderDetailsActivity.class.getName(), details.getComponent().getClassName());

        shadowOf(activity).clickMenuItem(R.id.menuDeleteAll);
        TestApp.pump(4000);
        assertTrue(Reminders.repository().getRemindersForSession("test.user").isEmpty());
        assertNull(Reminders.repository().getReminder(call.getReminderId()));
        assertEquals(1, Reminders.repository().getRemindersForSession("sara.haddad").size());
    }
}
