/*
 * Supplies the ReminderRepository by resolving a PlaceReminderStore and a ReminderScheduler and
 * passing both to AppModule.provideReminderRepository.
 */
package com.galtaro.reachsfa.application;

import com.galtaro.reachsfa.datasource.reminder.ReminderRepository;
import com.galtaro.reachsfa.datasource.reminder.scheduler.ReminderScheduler;
import com.galtaro.reachsfa.storage.PlaceReminderStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideReminderRepositoryFactory implements Factory {
  private final AppModule module;

  private final Provider<PlaceReminderStore> placeReminderStoreProvider;

  /**
   * Held as a provider, so the scheduler, whose module method needs its own PlaceReminderStore and
   * PreferencesStore, is built only when get() runs.
   */
  private final Provider<ReminderScheduler> reminderSchedulerProvider;

  public ProvideReminderRepositoryFactory(
      AppModule module,
      Provider<PlaceReminderStore> placeReminderStoreProvider,
      Provider<ReminderScheduler> reminderSchedulerProvider) {
    assert module != null;
    this.module = module;
    assert placeReminderStoreProvider != null;
    this.placeReminderStoreProvider = placeReminderStoreProvider;
    assert reminderSchedulerProvider != null;
    this.reminderSchedulerProvider = reminderSchedulerProvider;
  }

  @Override
  public ReminderRepository get() {
    // The store is resolved before the scheduler, following the module method's parameter order;
    // each call produces a new ReminderRepositoryImpl.
    return Preconditions.checkNotNull(
        module.provideReminderRepository(
            placeReminderStoreProvider.get(),
            reminderSchedulerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Takes the same two providers as the constructor, in the same order.
   */
  public static Factory<ReminderRepository> create(
          AppModule module,
          Provider<PlaceReminderStore> placeReminderStoreProvider,
          Provider<ReminderScheduler> reminderSchedulerProvider) {
    return new ProvideReminderRepositoryFactory(module, placeReminderStoreProvider, reminderSchedulerProvider);
  }
}
