/*
 * Supplies the reminder details presenter to injection by building a ReminderDetailsPresenterImpl
 * around the reminder repository.
 */
package com.galtaro.reachsfa.screen.reminders.details;

import com.galtaro.reachsfa.datasource.reminder.ReminderRepository;

import dagger.Module;
import dagger.Provides;

@Module
public class ReminderDetailsModule {

    @Provides
    ReminderDetailsPresenter provideReminderDetailsPresenter(ReminderRepository dataSource) {
        return new ReminderDetailsPresenterImpl(dataSource);
    }
}
