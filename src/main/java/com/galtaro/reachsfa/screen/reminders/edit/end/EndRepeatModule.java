/*
 * Supplies ReminderEndPresenter as a new ReminderEndPresenterImpl that needs no dependencies.
 */
package com.galtaro.reachsfa.screen.reminders.edit.end;

import dagger.Module;
import dagger.Provides;

@Module
public class EndRepeatModule {
    @Provides
    ReminderEndPresenter provideEndRepeatPresenter() {
        return new ReminderEndPresenterImpl();
    }
}
