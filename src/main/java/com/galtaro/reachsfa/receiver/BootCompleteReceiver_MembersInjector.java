package com.galtaro.reachsfa.receiver;

import com.galtaro.reachsfa.datasource.reminder.scheduler.ReminderScheduler;
import com.galtaro.reachsfa.widget.OutcomeHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector that fills BootCompleteReceiver's public injected fields from the given
 * providers.
 */
public final class BootCompleteReceiver_MembersInjector implements MembersInjector<BootCompleteReceiver> {
  private final Provider<ReminderScheduler> reminderManagerProvider;

  private final Provider<OutcomeHandler> widgetUpdaterProvider;

  public BootCompleteReceiver_MembersInjector(
      Provider<ReminderScheduler> reminderManagerProvider,
      Provider<OutcomeHandler> widgetUpdaterProvider) {
    // These asserts run only when assertions are enabled; otherwise a null provider fails later,
    // in injectMembers.
    assert reminderManagerProvider != null;
    this.reminderManagerProvider = reminderManagerProvider;
    assert widgetUpdaterProvider != null;
    this.widgetUpdaterProvider = widgetUpdaterProvider;
  }

  public static MembersInjector<BootCompleteReceiver> create(
      Provider<ReminderScheduler> reminderManagerProvider,
      Provider<OutcomeHandler> widgetUpdaterProvider) {

      return new BootCompleteReceiver_MembersInjector(reminderManagerProvider, widgetUpdaterProvider);
  }

  @Override
  public void injectMembers(BootCompleteReceiver instance) {
    // A null receiver is rejected explicitly, so the failure names the cause instead of surfacing
    // as a bare NullPointerException on the field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // A new value is fetched from each provider on every injection; whether that is a shared
    // instance depends on the provider's scope.
    instance.reminderManager = reminderManagerProvider.get();
    instance.widgetUpdater = widgetUpdaterProvider.get();
  }
}
