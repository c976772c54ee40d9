/*
 * Supplies the reminders list presenter to dependency injection by building a
 * RemindersPresenterImpl from the reminder repository and the network repository.
 */
package com.galtaro.reachsfa.screen.reminders;

import com.galtaro.reachsfa.datasource.reminder.ReminderRepository;
import com.galtaro.reachsfa.network.ReachRepository;

import dagger.Module;
import dagger.Provides;

@Module
public class RemindersModule {

    @Provides
    RemindersPresenter provideRemindersPresenter(ReminderRepository dataSource, ReachRepository reachRepository) {
        return new RemindersPresenterImpl(dataSource, reachRepository);
    }

}
