/*
 * Adapts ReminderDetailsModule into a Factory. get() takes the repository from its provider, calls
 * the module's provider method and rejects a null presenter.
 */
package com.galtaro.reachsfa.screen.reminders.details;

import com.galtaro.reachsfa.datasource.reminder.ReminderRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ReminderDetailsModuleFactory implements Factory<ReminderDetailsPresenter> {
  private final ReminderDetailsModule module;

  private final Provider<ReminderRepository> dataSourceProvider;

  /**
   * The asserts check only when Java assertions are enabled. Otherwise a null provider fails
   * later, inside get().
   */
  public ReminderDetailsModuleFactory(
      ReminderDetailsModule module, Provider<ReminderRepository> dataSourceProvider) {
    assert module != null;
    this.module = module;
    assert dataSourceProvider != null;
    this.dataSourceProvider = dataSourceProvider;
  }

  /**
   * Builds a new presenter on every call. The component wraps this factory in DoubleCheck, so it
   * runs once per component.
   */
  @Override
  public ReminderDetailsPresenter get() {
    return Preconditions.checkNotNull(
        module.provideReminderDetailsPresenter(dataSourceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ReminderDetailsPresenter> create(
      ReminderDetailsModule module, Provider<ReminderRepository> dataSourceProvider) {
    return new ReminderDetailsModuleFactory(module, dataSourceProvider);
  }
}
