package com.galtaro.reachsfa.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.galtaro.reachsfa.application.ReachApplication;
import com.galtaro.reachsfa.datasource.reminder.scheduler.ReminderScheduler;
import com.galtaro.reachsfa.widget.OutcomeHandler;

import javax.inject.Inject;

/**
 * On a boot broadcast, resets the widget and reschedules every reminder.
 */
public class BootCompleteReceiver extends BroadcastReceiver
{
    @Inject
    public ReminderScheduler reminderManager;

    @Inject
    public OutcomeHandler widgetUpdater;

    @Override
    public void onReceive(Context context, Intent intent)
    {
        // The system creates receivers itself, so constructor injection is not possible; the
        // fields are injected here, since a host may create receivers before the application has
        // built its component.
        ReachApplication.getAppComponent().inject(this);
        this.widgetUpdater.onDismiss();
        // Scheduled reminders need to be restored after boot, so scheduleAll is called here each
        // time the device starts.
        this.reminderManager.scheduleAll();
    }
}
