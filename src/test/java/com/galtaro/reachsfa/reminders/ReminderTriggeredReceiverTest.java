package com.galtaro.reachsfa.reminders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.galtaro.reachsfa.TestApp;
import com.galtaro.reachsfa.model.reminder.Reminder;
import com.galtaro.reachsfa.screen.account_details.AccountCardActivity;
import com.galtaro.reachsfa.screen.main.MainActivity;
import com.galtaro.reachsfa.screen.pipeline.opportunity_card.OpportunityCardActivity;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.LocationServices;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.List;

/**
 * The exact alarm of a daily reminder fires: it moves to the next day, its alarm is set again,
 * and it notifies; the notification opens the account card over the main screen. A location
 * reminder's geofence fires: one notification for it.
 */
@RunWith(RobolectricTestRunner.class)
public class ReminderTriggeredReceiverTest {

    @BeforeClass
    public static void backend() {
        TestApp.startBackend();
    }

    @Test
    public void anAlarmReschedulesADailyReminderAndAGeofenceNotifies() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestApp.signIn(Robolectric.buildActivity(Activity.class).setup().get());
        Reminder daily = Reminders.reminder("Call Yousef", "test.user", Reminder.ReferenceType.ACCOUNT, 1001);
        daily.setNextRemindTime(System.currentTimeMillis() + 60000);
        daily.setRepeat(Reminder.RepeatType.DAILY);
        daily.setNote("About the lubricant delivery");
        long dailyId = Reminders.save(daily).getReminderId();
        TestApp.pump(100);

        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertNotNull(alarm);
        long before = System.currentTimeMillis();
        alarm.operation.send();
        TestApp.pump(200);

        long next = Reminders.repository().getReminder(dailyId).getNextRemindTime();
        // a day later, by the local calendar (23 to 25 hours across a clock change)
        assertTrue(next >= before + 23 * 3600000L && next <= System.currentTimeMillis() + 25 * 3600000L);
        ShadowAlarmManager.ScheduledAlarm tomorrow = shadowOf(alarms).peekNextScheduledAlarm();
        assertNotNull(tomorrow);
        assertEquals(next, tomorrow.getTriggerAtMs());
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(notifications).getNotification("Reminders", (int) dailyId);
        assertNotNull(shown);
        assertEquals("reminder", shown.getChannelId());
        assertEquals("Call Yousef", shadowOf(shown).getContentTitle().toString());
        assertEquals("About the lubricant delivery", shadowOf(shown).getContentText().toString());
        Intent[] stack = shadowOf(shown.contentIntent).getSavedIntents();
        assertEquals(MainActivity.class.getName(), stack[0].getComponent().getClassName());
        assertEquals(AccountCardActivity.class.getName(), stack[stack.length - 1].getComponent().getClassName());

        Reminder place = Reminders.reminder("At the hotel", "test.user", Reminder.ReferenceType.OPPORTUNITY, 5003);
        place.setAddress(Reminders.address("Dubai", "Al Maktoum Road", 25.2631, 55.3246));
        place.setRadius(300);
        long placeId = Reminders.save(place).getReminderId();
        TestApp.pump(100);
        assertEquals(1, LocationServices.KeptGeofences.trigger(String.valueOf(placeId), Geofence.GEOFENCE_TRANSITION_ENTER, null));
        TestApp.pump(200);

        Notification arrived = shadowOf(notifications).getNotification("Reminders", (int) placeId);
        assertNotNull(arrived);
        assertEquals("At the hotel", shadowOf(arrived).getContentTitle().toString());
        Intent[] placeStack = shadowOf(arrived.contentIntent).getSavedIntents();
        assertEquals(OpportunityCardActivity.class.getName(), placeStack[placeStack.length - 1].getComponent().getClassName());
    }
}
