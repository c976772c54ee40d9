package com.galtaro.reachsfa.reminders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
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
import com.galtaro.reachsfa.application.ReachApplication;
import com.galtaro.reachsfa.model.reminder.Reminder;
import com.galtaro.reachsfa.widget.CheckInItem;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.LocationServices;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Collections;

/** After a reboot (alarms and geofences gone) the boot broadcast restores them and reposts the check-in notification. */
@RunWith(RobolectricTestRunner.class)
public class BootCompleteReceiverTest {

    @BeforeClass
    public static void backend() {
        TestApp.startBackend();
    }

    private static boolean fenced(long id) {
        for (Geofence fence : LocationServices.KeptGeofences.getGeofences()) {
            if (fence.getRequestId().equals(String.valueOf(id))) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void theBootBroadcastRestoresAlarmsGeofencesAndTheCheckInNotification() {
        Application app = RuntimeEnvironment.getApplication();
        TestApp.signIn(Robolectric.buildActivity(Activity.class).setup().get());
        Reminder reminder = Reminders.reminder("Quarterly review", "test.user", Reminder.ReferenceType.VISIT, 4005);
        reminder.setNextRemindTime(System.currentTimeMillis() + 3600000L);
        reminder.setAddress(Reminders.address("Dubai", "Road 1", 25.0112, 55.0621));
        reminder.setRadius(150);
        long id = Reminders.save(reminder).getReminderId();
        TestApp.pump(100);
        ReachApplication.getAppComponent().getPreferences().setCheckInInfo(
                CheckInItem.fromJson("{\"visitId\":4005,\"communicationRef\":\"Tyre contract renewal\",\"contactNames\":\"Daniel Mercer\"}"));

        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        alarms.cancel(alarm.operation);
        LocationServices.GeofencingApi.removeGeofences(new GoogleApiClient.Builder(app).build(), Collections.singletonList(String.valueOf(id)));
        assertNull(shadowOf(alarms).getNextScheduledAlarm());
        assertTrue(!fenced(id));

        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        TestApp.pump(200);

        ShadowAlarmManager.ScheduledAlarm restored = shadowOf(alarms).getNextScheduledAlarm();
        assertNotNull(restored);
        assertEquals(reminder.getNextRemindTime(), restored.getTriggerAtMs());
        assertEquals(AlarmManager.RTC_WAKEUP, restored.getType());
        assertTrue(fenced(id));
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification checkIn = shadowOf(notifications).getNotification(1);
        assertNotNull(checkIn);
        assertEquals("Tyre contract renewal", shadowOf(checkIn).getContentTitle().toString());
    }
}
