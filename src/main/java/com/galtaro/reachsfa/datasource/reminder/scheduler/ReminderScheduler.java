/*
 * Sets or cancels every reminder trigger; cancelAll reports completion through its callback.
 */
package com.galtaro.reachsfa.datasource.reminder.scheduler;

public interface ReminderScheduler {
    void scheduleAll();

    void cancelAll(Runnable onCanceled);
}
