/*
 * Dagger factory for ReminderEditPresenter. Each get call takes both dependencies from their
 * providers and passes them to ReminderEditModule.providePresenter. Since that method always
 * builds a new ReminderEditPresenterImpl, every get returns a new presenter. create is a static
 * shortcut for the constructor.
 */
package com.galtaro.reachsfa.screen.reminders.edit;

import com.galtaro.reachsfa.datasource.reminder.ReminderRepository;
import com.galtaro.reachsfa.network.ReachRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ReminderPresenterFactory implements Factory<ReminderEditPresenter> {
    private final ReminderEditModule module;
    private final Provider<ReminderRepository> dataSourceProvider;
    private final Provider<ReachRepository> apiManagerProvider;

    public ReminderPresenterFactory(
            ReminderEditModule module,
            Provider<ReminderRepository> dataSourceProvider,
            Provider<ReachRepository> apiManagerProvider) {
        // The asserts check their arguments only when Java assertions are enabled.
        assert module != null;
        this.module = module;
        assert dataSourceProvider != null;
        this.dataSourceProvider = dataSourceProvider;
        assert apiManagerProvider != null;
        this.apiManagerProvider = apiManagerProvider;
    }

    @Override
    public ReminderEditPresenter get() {
        // A null result from providePresenter throws with this message; the module shown never
        // returns null.
        return Preconditions.checkNotNull(
                module.providePresenter(dataSourceProvider.get(), apiManagerProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ReminderEditPresenter> create(ReminderEditModule module,
        Provider<ReminderRepository> dataSource, Provider<ReachRepository> apiManager) {
        return new ReminderPresenterFactory(module, dataSource, apiManager);
    }
}
