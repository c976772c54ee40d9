/*
 * Keeps an ongoing "in visit" notification in step with the check-in stored in PreferencesStore,
 * and checks the visit out when an outcome arrives. onDismiss reads the stored CheckInItem and
 * either cancels the notification or rebuilds and reposts it. The notification body opens the
 * visit details screen, and its action depends on the Android version. Before N the action opens
 * visit details; from N on it sends a broadcast to CheckOutReceiver with an inline text reply.
 * onOutcome checks out through ReachRepository and saves the result back to the same store, so a
 * later onDismiss sees the check-out and cancels.
 */
package com.galtaro.reachsfa.widget;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.RemoteInput;
import android.support.v4.app.TaskStackBuilder;
import android.text.TextUtils;
import android.widget.Toast;

import com.galtaro.reachsfa.R;
import com.galtaro.reachsfa.analytics.AnalyticsTracker;
import com.galtaro.reachsfa.intents.IntentFactory;
import com.galtaro.reachsfa.interactor.base.Callback;
import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.network.ReachRepository;
import com.galtaro.reachsfa.preferences.PreferencesStore;
import com.galtaro.reachsfa.screen.main.MainActivity;

import java.util.Date;

public class CheckInNotifier implements OutcomeHandler {

    /**
     * Taken once in the constructor; onDismiss posts through it and onOutcome cancels through it.
     */
    private final NotificationManager notificationManager;
    private final Context context;
    private final ReachRepository visitRepository;
    private final PreferencesStore visitStore;

    public CheckInNotifier(Context context, PreferencesStore visitStore, ReachRepository visitRepository) {
        this.context = context;
        this.visitRepository = visitRepository;
        this.visitStore = visitStore;
        this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Override
    public void onDismiss() {
        final CheckInItem info = visitStore.getCheckInInfo();
        // A check-in is active only while an item is stored and its check-out time is still zero.
        // In any other case the notification posted under id 1 is removed and nothing new is
        // built.
        if (info == null || info.getCheckOutTime() != 0) {
            // checked out, do not allow to show this notification
            notificationManager.cancel(1);
            return;
        }
        final String communicationRef = info.getCommunicationRef();
        Intent notificationIntent = IntentFactory.createVisitDetailsIntent(context, info.getVisitId());
        // Each call gets an action string it has not used before, and PendingIntent matching
        // compares actions, so the system treats this as a new intent rather than reusing a stale
        // one.
        notificationIntent.setAction(Long.toString(System.currentTimeMillis()));
        // Value 0 marks a tap on the notification body; the old-device "Log outcome" action sends
        // the same screen the value 1.
        notificationIntent.putExtra("check_in_notification", 0);

        // MainActivity sits below the visit details screen, so pressing Back from details lands in
        // the app instead of leaving it.
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addNextIntent(new Intent(context, MainActivity.class));
        stackBuilder.addNextIntentWithParentStack(notificationIntent);

        PendingIntent pendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);

        String inVisit = "In visit with " + info.getContactNames();
        final String CHANNEL_ID = "check-in";
        // From Android O a notification needs a registered channel to appear; creating a channel
        // with an id that already exists does not add a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence channelName = "Reach mobile check-in in progress";
            int notifyImportance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, channelName, notifyImportance);
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID);
        // setWhen with the window time plus setUsesChronometer makes the notification show a timer
        // counting up from that moment. setOngoing stops the user from swiping it away. The title
        // falls back to "Visit" when the communication reference is null or empty.
        builder.setSmallIcon(R.drawable.ic_app_icon).setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_visit))
                .setTicker("You have checked in").setWhen(info.getWindowMillis()).setUsesChronometer(true).setOngoing(true)
                .setColor(android.support.v4.content.ContextCompat.getColor(context, R.color.primary))
                .setContentIntent(pendingIntent).setContentTitle(TextUtils.isEmpty(communicationRef) ? "Visit" : communicationRef)
                .setContentText(inVisit).setStyle(new NotificationCompat.BigTextStyle().bigText(inVisit));

        // Inline text replies through RemoteInput exist only from Android N, so older devices get
        // an action that opens the visit details screen instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            // For old devices
            Intent completeNowIntent = IntentFactory.createVisitDetailsIntent(context, info.getVisitId());
            completeNowIntent.setAction(Long.toString(System.currentTimeMillis()));
            TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(context);
            taskStackBuilder.addNextIntent(new Intent(context, MainActivity.class));
            taskStackBuilder.addNextIntentWithParentStack(completeNowIntent);
            completeNowIntent.putExtra("check_in_notification", 1);
            // Request code 1 differs from the content intent's 0, so FLAG_UPDATE_CURRENT cannot
            // overwrite the content intent's extra even when both actions are equal.
            PendingIntent completeNow = taskStackBuilder.getPendingIntent(1, PendingIntent.FLAG_UPDATE_CURRENT);
            builder.addAction(0, "Log outcome", completeNow);
        } else {
            // Key for the string that's delivered in the action's intent
            String keyTextReply = "key_outcome";
            // The text the user types in the notification is returned in the broadcast's result
            // bundle under this key.
            RemoteInput remoteInput = new RemoteInput.Builder(keyTextReply)
                    .setLabel("Log outcome")
                    .build();
            // The broadcast goes to CheckOutReceiver, whose presenter field is filled by
            // CheckOutReceiverInjector.
            Intent checkOutIntent = new Intent(context, CheckOutReceiver.class);
            checkOutIntent.setAction(Long.toString(System.currentTimeMillis()));
            PendingIntent checkOutPendingIntent = PendingIntent.getBroadcast(context, 1001, checkOutIntent, 2);
            builder.addAction(new NotificationCompat.Action.Builder(0, "Check out now", checkOutPendingIntent).addRemoteInput(remoteInput).build());
        }

        Notification notification = builder.build();
        // Posting under the same id 1 replaces a notification that is already shown instead of
        // adding a second one.
        notificationManager.notify(1, notification);
    }

    @Override
    public void onOutcome(final String outcome) {
        final CheckInItem info = visitStore.getCheckInInfo();
        // Uses the same active check-in test as onDismiss, so no check-out request is sent for an
        // item that is already checked out.
        if (info == null || info.getCheckOutTime() != 0) {
            // no active check-in
            return;
        }

        // The time is taken before the request starts, so it records when the outcome arrived
        // rather than when the server answered.
        final long checkOutTime = new Date().getTime();
        visitRepository.checkOutVisit(info, new Callback<Void>() {
            @Override
            public void onSuccess(Void result) {
                AnalyticsTracker.sendEvent("Visit", "Check-out", "Visit-Check-Out-Succeeded");
                info.setStep(CheckInItem.Step.CHECKED_OUT);
                info.setOutcome(outcome);
                info.setCheckOutTime(checkOutTime);
                // Integer seconds since the check-in window began; for example, a window at
                // 1,000,000 ms and a check-out at 1,095,500 ms gives 95,500 / 1000 = 95.
                AnalyticsTracker.sendEventWithValue(null, null, "VisitDuration", (checkOutTime - info.getWindowMillis()) / 1000);
                // The item is saved before the screen opens, so the visit details screen reads the
                // checked-out state.
                visitStore.setCheckInInfo(info);
                Intent completeLaterIntent = IntentFactory.createVisitDetailsIntent(context, info.getVisitId());
                completeLaterIntent.putExtra("check_in_notification", 1);
                // Started from the application context, so it needs a task of its own.
                completeLaterIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(completeLaterIntent);
                notificationManager.cancel(1);
            }

            @Override
            public void onError(InteractorException error) {
                AnalyticsTracker.sendEvent("Visit", "Check-out", "Visit-Check-Out-Failed");
                Toast.makeText(context, R.string.check_out_error, Toast.LENGTH_LONG).show();
                // The check-out time was never set, so onDismiss sees an active check-in and
                // reposts the notification with its action.
                onDismiss();
            }
        });
    }
}
