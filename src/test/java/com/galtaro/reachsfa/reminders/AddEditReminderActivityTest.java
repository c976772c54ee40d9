package com.galtaro.reachsfa.reminders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galtaro.reachsfa.R;
import com.galtaro.reachsfa.TestApp;
import com.galtaro.reachsfa.intents.IntentFactory;
import com.galtaro.reachsfa.map.MapScreen;
import com.galtaro.reachsfa.model.reminder.Reminder;
import com.galtaro.reachsfa.screen.reminders.edit.AddEditReminderActivity;
import com.galtaro.reachsfa.screen.reminders.edit.location.ReminderLocationActivity;
import com.galtaro.reachsfa.screen.reminders.edit.repeat.RepeatSelectActivity;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.LocationServices;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;
import java.util.List;

/**
 * A new reminder for an opportunity with a day and time, a weekly repeat picked in
 * RepeatSelectActivity and a place picked in ReminderLocationActivity; saving stores it and
 * schedules an exact alarm and a geofence. Editing only its note keeps its time, repeat, end and
 * alarm.
 */
@RunWith(RobolectricTestRunner.class)
public class AddEditReminderActivityTest {

    @After
    public void leaveEngine() {
        TestApp.forgetMapsEngine();
    }

    @BeforeClass
    public static void backend() {
        TestApp.startBackend();
    }

    /**
     * Runs the screen the form asked for while the form is stopped, then brings the form back with
     * the result in this platform's order (onStart, onActivityResult, onResume).
     */
    private static <T extends Activity> void answer(ActivityController<?> form, Class<T> expected, java.util.function.Consumer<T> user) {
        ShadowActivity.IntentForResult request = shadowOf(form.get()).getNextStartedActivityForResult();
        assertEquals(expected.getName(), request.intent.getComponent().getClassName());
        form.pause();
        T child = Robolectric.buildActivity(expected, request.intent).setup().get();
        form.stop();
        user.accept(child);
        assertTrue(child.isFinishing());
        // One turn of the main thread, as on a device: nothing queued runs between the two.
        shadowOf(Looper.getMainLooper()).runPaused(() -> {
            form.restart();
            shadowOf(form.get()).receiveResult(request.intent, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        });
        form.resume();
    }

    @Test
    public void createsAWeeklyReminderWithAPlaceSchedulesItAndEditsItsNote() {
        MapScreen.prepareDevice();
        TestApp.signIn(Robolectric.buildActivity(Activity.class).setup().get());
        Intent intent = IntentFactory.createAddReminderIntent(RuntimeEnvironment.getApplication(), Reminder.ReferenceType.OPPORTUNITY, 5002, "Renew tyre contract");
        ActivityController<AddEditReminderActivity> form = Robolectric.buildActivity(AddEditReminderActivity.class, intent).setup();
        AddEditReminderActivity activity = form.get();
        assertEquals("Renew tyre contract", ((EditText) activity.findViewById(R.id.etTitle)).getText().toString());

        ((SwitchCompat) activity.findViewById(R.id.switchRemindMeOnADay)).performClick();
        Calendar when = Calendar.getInstance();
        when.add(Calendar.DAY_OF_YEAR, 2);
        activity.findViewById(R.id.tvRemindDate).performClick();
        TestApp.pump(100);
        DatePickerDialog date = (DatePickerDialog) ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("date_picker")).getDialog();
        date.updateDate(when.get(Calendar.YEAR), when.get(Calendar.MONTH), when.get(Calendar.DAY_OF_MONTH));
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.pump(100);
        activity.findViewById(R.id.tvRemindTime).performClick();
        TestApp.pump(100);
        TimePickerDialog time = (TimePickerDialog) ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("time_picker")).getDialog();
        time.updateTime(9, 30);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.pump(100);

        activity.findViewById(R.id.tvRepeat).performClick();
        answer(form, RepeatSelectActivity.class, repeat -> {
            ListView list = repeat.findViewById(R.id.lvRepeat);
            list.performItemClick(null, Reminder.RepeatType.WEEKLY.ordinal(), 0);
        });
        assertEquals("Weekly", ((TextView) activity.findViewById(R.id.tvRepeat)).getText().toString());

        ((SwitchCompat) activity.findViewById(R.id.switchRemindMeAtALocation)).performClick();
        activity.findViewById(R.id.tvSelectAddress).performClick();
        answer(form, ReminderLocationActivity.class, location -> {
            ((EditText) location.findViewById(R.id.etSearch)).setText("Brandenburger");
            TestApp.pump(500);
            RecyclerView results = location.findViewById(R.id.rvAddresses);
            results.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            results.layout(0, 0, 480, 800);
            results.getChildAt(1).performClick();
            TestApp.pump(300);
            location.findViewById(R.id.btnWhenLeave).performClick();
            assertTrue(shadowOf(location).getOptionsMenu().findItem(R.id.menuDone).isEnabled());
            shadowOf(location).clickMenuItem(R.id.menuDone);
        });
        String shown = ((TextView) activity.findViewById(R.id.tvAddress)).getText().toString();
        assertTrue(shown, shown.startsWith("Leaving: ") && shown.contains("Pariser Platz"));

        TestApp.pump(100);
        assertTrue(shadowOf(activity).getOptionsMenu().findItem(R.id.menuSave).isEnabled());
        shadowOf(activity).clickMenuItem(R.id.menuSave);
        TestApp.pump(300);
        assertTrue(activity.isFinishing());

        List<Reminder> stored = Reminders.repository().getRemindersForSession("test.user");
        assertEquals(1, stored.size());
        Reminder reminder = stored.get(0);
        assertEquals(Reminder.ReferenceType.OPPORTUNITY, reminder.getReferencedTo());
        assertEquals(5002, reminder.getReferencedObjectId());
        assertEquals(Reminder.RepeatType.WEEKLY, reminder.getRepeat());
        when.set(Calendar.HOUR_OF_DAY, 9);
        when.set(Calendar.MINUTE, 30);
        when.set(Calendar.SECOND, 0);
        assertEquals(when.getTimeInMillis() / 1000, reminder.getNextRemindTime() / 1000);
        assertTrue(reminder.isRemindWhenLeave());
        assertTrue(reminder.getRadius() > 0);

        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertNotNull(alarm);
        assertEquals(reminder.getNextRemindTime(), alarm.getTriggerAtMs());
        Geofence fence = null;
        for (Geofence kept : LocationServices.KeptGeofences.getGeofences()) {
            if (kept.getRequestId().equals(String.valueOf(reminder.getReminderId()))) {
                fence = kept;
            }
        }
        assertNotNull(fence);

        reminder.setRepeatUntilTime(reminder.getNextRemindTime() + 30 * 86400000L);
        Reminders.save(reminder);
        intent = IntentFactory.createEditReminderIntent(RuntimeEnvironment.getApplication(), reminder.getReminderId());
        AddEditReminderActivity edit = Robolectric.buildActivity(AddEditReminderActivity.class, intent).setup().get();
        ((EditText) edit.findViewById(R.id.etNote)).setText("Bring the contract");
        shadowOf(edit).clickMenuItem(R.id.menuSave);
        TestApp.pump(300);
        Reminder edited = Reminders.repository().getReminder(reminder.getReminderId());
        assertEquals("Bring the contract", edited.getNote());
        assertEquals(reminder.getNextRemindTime(), edited.getNextRemindTime());
        assertEquals(Reminder.RepeatType.WEEKLY, edited.getRepeat());
        assertEquals(reminder.getRepeatUntilTime(), edited.getRepeatUntilTime());
        assertEquals(reminder.getNextRemindTime(), shadowOf(alarms).getNextScheduledAlarm().getTriggerAtMs());
    }

    /** On a tall (portrait) screen the place's reminder radius is drawn as a circle, not as a dot. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void thePlacesRadiusIsDrawnAsACircleInPortrait() {
        MapScreen.prepareDevice();
        Intent intent = IntentFactory.createReminderLocationIntent(RuntimeEnvironment.getApplication(),
                Reminders.address("Dubai", "Street 8", 25.1372, 55.2311), 200, false);
        ReminderLocationActivity location = Robolectric.buildActivity(ReminderLocationActivity.class, intent).setup().get();
        TestApp.pump(300);
        Canvas canvas = new Canvas();
        location.findViewById(R.id.viewRadiusOverlay).draw(canvas);
        float radius = shadowOf(canvas).getDrawnCircle(0).radius;
        assertTrue("radius " + radius, radius > 0);
    }
}
