/*
 * Dagger module that binds ReminderEditPresenter to ReminderEditPresenterImpl, built from a
 * ReminderRepository and a ReachRepository taken from the graph.
 */
package com.galtaro.reachsfa.screen.reminders.edit;

import com.galtaro.reachsfa.datasource.reminder.ReminderRepository;
import com.galtaro.reachsfa.network.ReachRepository;

import dagger.Module;
import dagger.Provides;

@Module
public class ReminderEditModule {
    @Provides
    ReminderEditPresenter providePresenter(ReminderRepository dataSource, ReachRepository apiManager) {
        return new ReminderEditPresenterImpl(dataSource, apiManager);
    }
}
