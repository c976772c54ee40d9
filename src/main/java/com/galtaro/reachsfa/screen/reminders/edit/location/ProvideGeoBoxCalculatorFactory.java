/*
 * Dagger Factory that supplies a TaskRunner by calling
 * ReminderLocationModule.provideGeoBoxCalculator on every get, so each call returns a new
 * SingleThreadRunner.
 */
package com.galtaro.reachsfa.screen.reminders.edit.location;

import com.galtaro.reachsfa.executor.TaskRunner;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideGeoBoxCalculatorFactory implements Factory<TaskRunner> {
  private final ReminderLocationModule module;

  public ProvideGeoBoxCalculatorFactory(ReminderLocationModule module) {
    // The assert only runs when Java assertions are enabled.
    assert module != null;
    this.module = module;
  }

  @Override
  public TaskRunner get() {
    return provideGeoBoxCalculator();
  }

  public static Factory<TaskRunner> create(ReminderLocationModule module) {
    return new ProvideGeoBoxCalculatorFactory(module);
  }

  /** Proxies {@link ReminderLocationModule#provideGeoBoxCalculator()}. */
  public TaskRunner provideGeoBoxCalculator() {
    // A null from the module throws NullPointerException with this message instead of being
    // returned.
    return Preconditions.checkNotNull(
        module.provideGeoBoxCalculator(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
