/*
 * Handles broadcasts from reminder alarms and geofence transitions and turns each into a
 * notification. An intent carrying a positive reminder id comes from an alarm. For a repeating
 * reminder, the alarm path first moves the next remind time forward from now, stores it,
 * reschedules everything and posts a ReminderEvent, then shows the notification. Any other intent
 * is read as a geofencing event whose fence request ids are reminder ids. showNotification opens
 * the referenced record on top of MainActivity, and the injected fields must be set before either
 * path runs.
 */
package com.galtaro.reachsfa.datasource.reminder;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.app.TaskStackBuilder;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.galtaro.reachsfa.R;
import com.galtaro.reachsfa.application.ReachApplication;
import com.galtaro.reachsfa.datasource.reminder.scheduler.ReminderScheduler;
import com.galtaro.reachsfa.intents.IntentFactory;
import com.galtaro.reachsfa.model.reminder.Reminder;
import com.galtaro.reachsfa.screen.main.MainActivity;
import com.galtaro.reachsfa.storage.PlaceReminderStore;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.Calendar;

import javax.inject.Inject;

public class ReminderTriggeredReceiver extends BroadcastReceiver {
    @Inject
    public ReminderScheduler scheduler;
    @Inject
    public PlaceReminderStore reminderDao;
    @Inject public Context context;
    /**
     * Created again from the injected context on each broadcast; showNotification posts through
     * it.
     */
    private NotificationManagerCompat notificationManager;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Injected here rather than in the constructor: a host may create receivers before the
        // app component exists.
        ReachApplication.getAppComponent().inject(this);

        //noinspection ConstantConditions
        notificationManager = NotificationManagerCompat.from(this.context);

        // The extra defaults to 0 when absent. The scheduler sets it only on alarm intents, and
        // the shared geofence PendingIntent carries no extra, which is how the two sources are
        // told apart.
        long remId = intent.getLongExtra("arg_reminder_id", 0);

        // Without a reminder id the intent comes from a geofence transition
        if (remId <= 0) {
            GeofencingEvent event = GeofencingEvent.fromIntent(intent);
            if (event.hasError()) {
                Log.d(getClass().getName(), "Geo fence error");
            } else {
                for (Geofence g : event.getTriggeringGeofences()) {
                    // The scheduler uses the decimal reminder id as the fence request id. A
                    // non-numeric id is caught per fence, so the remaining fences are still
                    // handled.
                    String id = g.getRequestId();try {
                        long reminderId = Long.valueOf(id);
                        if (reminderId > 0) {
                            showNotification(reminderDao.getReminder(reminderId));
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            Reminder reminder = reminderDao.getReminder(remId);

            // Only repeating reminders that still have a remind time get moved forward. With
            // NEVER, or a time of 0, the notification is shown and nothing is stored.
            if (reminder.getNextRemindTime() > 0 && reminder.getRepeat() != Reminder.RepeatType.NEVER) {
                // The next time is computed from the moment the broadcast arrives, not from the
                // old remind time. For example, a DAILY alarm set for 09:00 that is delivered at
                // 09:05 next fires at 09:05 the following day.
                Calendar cal = Calendar.getInstance();
                switch (reminder.getRepeat()) {
                    case DAILY:
                        cal.add(Calendar.DAY_OF_YEAR, 1);
                        break;
                    case WEEKLY:
                        cal.add(Calendar.DAY_OF_YEAR, 7);
                        break;
                    case BIWEEKLY:
                        cal.add(Calendar.DAY_OF_YEAR, 14);
                        break;
                    case MONTHLY:
                        // Calendar clamps the day to the target month, so Jan 31 plus one month
                        // gives the last day of February.
                        cal.add(Calendar.MONTH, 1);
                        break;
                    case YEARLY:
                        cal.add(Calendar.YEAR, 1);
                        break;
                }

                long nextTime = cal.getTime().getTime();
                // A repeatUntilTime of 0 means no end date. When the next time lies past the end
                // date, the stored time stays at the one just fired, scheduleAll skips past times,
                // and so the series stops after this notification.
                if (nextTime <= reminder.getRepeatUntilTime() || reminder.getRepeatUntilTime() == 0) {
                    reminder.setNextRemindTime(nextTime);
                    reminderDao.replaceReminder(reminder);
                    // scheduleAll cancels and re-creates every alarm and geofence for the user,
                    // which picks up the time just stored.
                    scheduler.scheduleAll();

                    EventBus.getDefault().post(new ReminderEvent(remId));
                }
            }

            // Shown whether or not the reminder was moved forward; if it was, the object already
            // holds the new time.
            showNotification(reminder);
        }
    }

    /**
     * Builds one notification per reminder id; tapping it opens the record the reminder points to.
     */
    private void showNotification(Reminder reminder) {
        Intent addIntent = null;
        switch (reminder.getReferencedTo()) {
            case VISIT:
                addIntent = IntentFactory.createVisitDetailsIntent(context, reminder.getReferencedObjectId());
                break;
            case ACCOUNT:
                addIntent = IntentFactory.createAccountCardIntent(context, reminder.getReferencedObjectId());
                break;
            case PROSPECT:
                addIntent = IntentFactory.createProspectCardIntent(context, reminder.getReferencedObjectId());
                break;
            case OPPORTUNITY:
                addIntent = IntentFactory.createOpportunityCardIntent(context, reminder.getReferencedObjectId());
                break;
        }

        // PendingIntent matching ignores extras. A distinct action per call keeps this pending
        // intent from matching an earlier notification's, so FLAG_UPDATE_CURRENT does not
        // overwrite the earlier notification's target id.
        addIntent.setAction(Long.toString(System.currentTimeMillis()));

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        // MainActivity sits at the bottom of the stack, so Back from the opened record leads to
        // the main screen; parents declared for the target are added above it.
        stackBuilder.addNextIntent(new Intent(context, MainActivity.class));
        stackBuilder.addNextIntentWithParentStack(addIntent);

        PendingIntent pendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);

        // Notification channels exist only from Android O. Creating a channel with an id that
        // already exists leaves the user's settings for it in place, so doing this on every
        // notification does not reset them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            if (notificationManager != null) {
                NotificationChannel channel = new NotificationChannel("reminder", "Reach mobile reminders", NotificationManager.IMPORTANCE_DEFAULT);
                notificationManager.createNotificationChannel(channel);
            }
        }

        // The channel id matches the channel created above; before O the builder ignores it.
        Notification notification = new NotificationCompat.Builder(context, "reminder")
                .setSmallIcon(R.drawable.ic_app_icon)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_reminder_notification))
                .setTicker("You have a new reminder")
                .setWhen(0)
                .setAutoCancel(true)
                .setGroup("Reminders")
                .setGroupSummary(true)
                .setCategory("Reminders")
                .setVibrate(new long[]{1000, 300, 500, 300, 100, 300})
                .setLights(ContextCompat.getColor(context, R.color.primary), 3000, 3000)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setUsesChronometer(false)
                .setOngoing(false)
                .setColor(ContextCompat.getColor(context, R.color.primary))
                .setContentIntent(pendingIntent)
                .setContentTitle(reminder.getTitle())
                .setContentText(reminder.getNote())
                .setStyle(new NotificationCompat.BigTextStyle().bigText(reminder.getNote()))
                .build();

        // Tag plus id identify the notification, so a later trigger of the same reminder replaces
        // its notification rather than adding one. The id is the reminder id cast to int.
        notificationManager.notify("Reminders", (int) reminder.getReminderId(), notification);
    }
}
