/*
 * Adapts RemindersModule into a Factory. Each get() pulls both repositories from their providers,
 * passes them to the module's provider method and rejects a null result.
 */
package com.galtaro.reachsfa.screen.reminders;

import com.galtaro.reachsfa.datasource.reminder.ReminderRepository;
import com.galtaro.reachsfa.network.ReachRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RemindersModuleFactory implements Factory<RemindersPresenter> {
  private final RemindersModule module;

  private final Provider<ReminderRepository> dataSourceProvider;

  private final Provider<ReachRepository> apiManagerProvider;

  /**
   * Java asserts run only when assertions are enabled. Otherwise a null argument is stored and
   * fails later, with a NullPointerException, when get() runs.
   */
  public RemindersModuleFactory(
      RemindersModule module,
      Provider<ReminderRepository> dataSourceProvider,
      Provider<ReachRepository> apiManagerProvider) {
    assert module != null;
    this.module = module;
    assert dataSourceProvider != null;
    this.dataSourceProvider = dataSourceProvider;
    assert apiManagerProvider != null;
    this.apiManagerProvider = apiManagerProvider;
  }

  /**
   * Nothing here caches the result, so every call creates a new presenter. A null from the module
   * throws a NullPointerException carrying the given message.
   */
  @Override
  public RemindersPresenter get() {
    return Preconditions.checkNotNull(
        module.provideRemindersPresenter(dataSourceProvider.get(), apiManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RemindersPresenter> create(
      RemindersModule module,
      Provider<ReminderRepository> dataSourceProvider,
      Provider<ReachRepository> apiManagerProvider) {
    return new RemindersModuleFactory(module, dataSourceProvider, apiManagerProvider);
  }
}
