/*
 * Turns the current user's stored reminders into exact alarms for timed reminders and geofences
 * for place reminders, all delivered to ReminderTriggeredReceiver. A GoogleApiClient starts
 * connecting at construction. A scheduleAll call made before any connection outcome only sets a
 * flag, and onConnected replays it. Each scheduling run first goes through cancelAll, whose
 * callback fires only after geofence removal finishes, and then registers the new alarms and
 * fences. Three volatile flags are shared between the client callbacks and callers of scheduleAll.
 */
package com.galtaro.reachsfa.datasource.reminder.scheduler;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.galtaro.reachsfa.datasource.reminder.ReminderTriggeredReceiver;
import com.galtaro.reachsfa.model.reminder.Reminder;
import com.galtaro.reachsfa.preferences.PreferencesStore;
import com.galtaro.reachsfa.storage.PlaceReminderStore;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationServices;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ReminderSchedulerImpl implements ReminderScheduler {
    public ReminderSchedulerImpl(Context context,
                                 PlaceReminderStore reminderDao,
                                 PreferencesStore sessionManager) {
        this.context = context;
        this.reminderDao = reminderDao;

        // The callbacks below are the only writers of the two connection flags.
        googleApiClient = new GoogleApiClient.Builder(context)
                .addConnectionCallbacks((GoogleApiClient.ConnectionCallbacks) new GoogleApiClient.ConnectionCallbacks() {
                    @Override
                    public void onConnected(Bundle bundle) {
                        googleApiConnected = true;
                        connectionAttempted = true;

                        // Replays a scheduleAll that arrived before connecting. The flag is never
                        // cleared, so every later onConnected also reschedules.
                        if (scheduleRequested) scheduleAll();
                    }

                    @Override
                    public void onConnectionSuspended(int i) {
                        // After a suspension, scheduling goes on with alarms only until
                        // onConnected runs again.
                        connectionAttempted = true;
                        googleApiConnected = false;
                    }
                })
                .addOnConnectionFailedListener((GoogleApiClient.OnConnectionFailedListener) result -> {
                    // A failed connection still unblocks scheduleAll, but geofences are skipped;
                    // only onConnected replays a deferred request.
                    connectionAttempted = true;
                    googleApiConnected = false;
                })
                .addApi(LocationServices.API)
                .build();
        this.sessionManager = sessionManager;
        // Connecting is asynchronous, and its outcome arrives only through the callbacks above.
        googleApiClient.connect();

        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    @Override
    public void scheduleAll() {
        // Nothing is scheduled until the client reports some outcome, so a call this early returns
        // without scheduling anything now.
        if (!connectionAttempted) {
            // Scheduling is retried once the Google API connection is established
            scheduleRequested = true;
        } else {
            // Everything is cancelled first so changed reminders keep no stale alarms or geofences;
            // removed ones had theirs cancelled by ReminderRepositoryImpl.deleteReminders.
            cancelAll(() -> {
                String sessionId = sessionManager.getUserId();
                // With no user, the earlier cancel step has already run and nothing new is
                // scheduled.
                if (sessionId == null) {
                    Log.d("ReminderSchedulerImpl", "Scheduling: Session is invalid.");
                } else {
                    List<Reminder> reminders = reminderDao.getReminders(sessionId);

                    for (Reminder reminder : reminders) {
                        // A time of 0 means no timed trigger, and a time already past gets no
                        // alarm, so it is not fired late.
                        if (reminder.getNextRemindTime() > 0) {
                            Date now = new Date();
                            if (reminder.getNextRemindTime() > now.getTime()) {
                                PendingIntent alarmIntent = buildPendingIntent(reminder);
                                // RTC_WAKEUP takes wall-clock milliseconds and wakes the device.
                                // Each reminder has its own request code, so setting one alarm
                                // does not replace another.
                                alarmManager.setExact(AlarmManager.RTC_WAKEUP, reminder.getNextRemindTime(), alarmIntent);
                            }
                        }
                    }
                    Log.d("ReminderSchedulerImpl", "Scheduling: All alarm reminders have been scheduled.");

                    // Connection state is read when the cancel callback runs, not when scheduleAll
                    // was called.
                    if (googleApiConnected) {
                        List<Geofence> fences = new ArrayList<>();

                        for (Reminder reminder : reminders) {
                            // A reminder with both a future time and an address gets both an alarm
                            // and a fence.
                            if (reminder.getAddress() != null && reminder.getRadius() > 0) {
                                fences.add(buildGeofence(reminder));
                            }
                        }

                        Intent intent = new Intent(context, ReminderTriggeredReceiver.class);
                        // All fences share this one PendingIntent, with request code 0 and no
                        // reminder id extra; cancelAll builds the same intent to remove them all
                        // at once.
                        PendingIntent alarmIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

                        // GeofencingRequest.Builder.build rejects an empty fence list, so with no
                        // place reminders nothing is registered.
                        if (fences.size() > 0) {
                            // Geofencing calls throw SecurityException when location permission is
                            // not granted.
                            try {
                                LocationServices.GeofencingApi.addGeofences(googleApiClient, buildGeofencingRequest(fences), alarmIntent)
                                        .setResultCallback((ResultCallback<Status>) status -> {
                                            if (status.isSuccess()) {
                                                Log.i("ReminderSchedulerImpl", "Scheduling: All geo reminders has been scheduled.");
                                            } else {
                                                Log.e("ReminderSchedulerImpl", "Registering geofence failed: " + status.getStatusCode() + " : " + status.getStatusMessage());
                                            }
                                        });
                            } catch (SecurityException e) {
                                Log.e("ReminderSchedulerImpl", "Error");
                            }
                        }
                    } else {
                        Log.d("ReminderSchedulerImpl", "Scheduling: geo reminders scheduling failed. GoogleAPI is not connected.");
                    }
                }
            });
        }
    }

    @Override
    public void cancelAll(Runnable onCanceled) {
        // Alarms are found per reminder of the current user, so another user's reminders, and
        // reminders already marked deleted, are not cancelled here.
        String sessionId = sessionManager.getUserId();
        // With no user, nothing is cancelled and the callback runs at once.
        if (sessionId == null) {
            Log.d("ReminderSchedulerImpl", "Cancelling: Session is invalid.");
            onCanceled.run();
        } else {
            List<Reminder> reminders = reminderDao.getReminders(sessionId);

            // Each alarm is cancelled by rebuilding its PendingIntent with the same request code
            // and target class.
            for (Reminder reminder : reminders) {
                PendingIntent alarmIntent = buildPendingIntent(reminder);
                alarmManager.cancel(alarmIntent);
            }
            Log.d("ReminderSchedulerImpl", "Cancelling: All alarm reminders has been cancelled.");

            // When not connected, registered geofences are left in place and the callback runs
            // without removing them.
            if (googleApiConnected) {
                Intent intent = new Intent(context, ReminderTriggeredReceiver.class);
                PendingIntent alarmIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

                try {
                    LocationServices.GeofencingApi.removeGeofences(googleApiClient, alarmIntent)
                            .setResultCallback((ResultCallback<Status>) status -> {
                                if (status.isSuccess()) {
                                    Log.i("ReminderSchedulerImpl", "Cancelling: All geo reminders has been cancelled.");
                                } else {
                                    Log.e("ReminderSchedulerImpl", "Cancelling geofence failed: " + status.getStatusCode() + " : " + status.getStatusMessage());
                                }

                                // Runs after removal completes, whatever the status, so
                                // scheduleAll adds new fences only once the old ones are gone.
                                onCanceled.run();
                            });
                } catch (SecurityException e) {
                    Log.e("ReminderSchedulerImpl", "Error");
                    // The callback still runs, so a scheduling run continues without removing
                    // fences.
                    onCanceled.run();
                }
            } else {
                onCanceled.run();
            }
        }
    }

    /**
     * The reminder id extra is what sends the receiver down its alarm path.
     */
    private PendingIntent buildPendingIntent(Reminder reminder) {
        Intent intent = new Intent(context, ReminderTriggeredReceiver.class);
        intent.putExtra("arg_reminder_id", reminder.getReminderId());

        // One request code per reminder so that alarms do not replace each other
        return PendingIntent.getBroadcast(context, (int) reminder.getReminderId(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * The transition is exit when the reminder fires on leaving the place and enter otherwise. An
     * expiration of -1 is Geofence.NEVER_EXPIRE, so fences stay registered until removed.
     */
    private Geofence buildGeofence(Reminder reminder) {
        return new Geofence.Builder()
                .setRequestId(reminder.getReminderId() + "")
                .setTransitionTypes(reminder.isRemindWhenLeave() ? Geofence.GEOFENCE_TRANSITION_EXIT : Geofence.GEOFENCE_TRANSITION_ENTER)
                .setCircularRegion(reminder.getAddress().getLatitude(), reminder.getAddress().getLongitude(), reminder.getRadius())
                .setExpirationDuration(-1).build();
    }

    private GeofencingRequest buildGeofencingRequest(List<Geofence> fences) {
        GeofencingRequest.Builder builder = new GeofencingRequest.Builder();
        // With a dwell initial trigger on enter and exit fences, being inside a fence when it is
        // registered raises no alert. Without that, scheduleAll's re-registration after every
        // change would alert again for each fence the device is in.
        builder.setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_DWELL);
        builder.addGeofences((List) fences);
        return builder.build();
    }

    private final GoogleApiClient googleApiClient;
    /**
     * True from onConnected until a suspension or failure. Geofence registration and removal are
     * skipped while it is false.
     */
    private volatile boolean googleApiConnected = false;
    /**
     * Set by the first connection outcome of any kind and never reset. Until then scheduleAll only
     * defers.
     */
    private volatile boolean connectionAttempted = false;
    /**
     * Set when scheduleAll had to defer, and read by onConnected.
     */
    private volatile boolean scheduleRequested = false;
    private final PlaceReminderStore reminderDao;
    private final PreferencesStore sessionManager;
    private final Context context;
    private final AlarmManager alarmManager;
}
