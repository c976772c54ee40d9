/*
 * Produces a ReminderScheduler from AppModule.provideReminderScheduler, feeding it a
 * PlaceReminderStore and a PreferencesStore taken from the injected providers on each call. get()
 * and provide() take the same path, and create() only wraps the constructor.
 */
package com.galtaro.reachsfa.application;

import com.galtaro.reachsfa.datasource.reminder.scheduler.ReminderScheduler;
import com.galtaro.reachsfa.preferences.PreferencesStore;
import com.galtaro.reachsfa.storage.PlaceReminderStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ReminderRepositoryFactory implements Factory<ReminderScheduler> {
  private final AppModule module;

  /**
   * get() is called on this provider once per provide(), so each new scheduler may receive a
   * different store unless the provider itself is scoped.
   */
  private final Provider<PlaceReminderStore> dataProvider;

  private final Provider<PreferencesStore> settingsProvider;

  @Override
  public ReminderScheduler get() {
    return provide();
  }

  public ReminderRepositoryFactory(AppModule module,
      Provider<PlaceReminderStore> dataProvider,
      Provider<PreferencesStore> settingsProvider) {
    assert module != null;
    this.module = module;
    assert dataProvider != null;
    this.dataProvider = dataProvider;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
  }

  public ReminderScheduler provide() {
    // A null scheduler from the module becomes a NullPointerException here instead of being
    // returned.
    return Preconditions.checkNotNull(
        module.provideReminderScheduler(dataProvider.get(), settingsProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ReminderScheduler> create(AppModule module,
      Provider<PlaceReminderStore> dataProvider,
      Provider<PreferencesStore> settingsProvider) {
    return new ReminderRepositoryFactory(module, dataProvider, settingsProvider);
  }
}
