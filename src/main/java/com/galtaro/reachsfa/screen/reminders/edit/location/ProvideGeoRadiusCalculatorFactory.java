/*
 * Dagger Factory that supplies a MainThreadPoster by calling
 * ReminderLocationModule.provideGeoRadiusCalculator on every get, so each call returns a new
 * HandlerMainThreadPoster.
 */
package com.galtaro.reachsfa.screen.reminders.edit.location;

import com.galtaro.reachsfa.executor.MainThreadPoster;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideGeoRadiusCalculatorFactory implements Factory<MainThreadPoster> {
  private final ReminderLocationModule module;

  public ProvideGeoRadiusCalculatorFactory(ReminderLocationModule module) {
    // The assert only runs when Java assertions are enabled.
    assert module != null;
    this.module = module;
  }

  @Override
  public MainThreadPoster get() {
    return provideGeoRadiusCalculator();
  }

  public static Factory<MainThreadPoster> create(ReminderLocationModule module) {
    return new ProvideGeoRadiusCalculatorFactory(module);
  }

  /** Proxies {@link ReminderLocationModule#provideGeoRadiusCalculator()}. */
  public MainThreadPoster provideGeoRadiusCalculator() {
    // A null from the module throws NullPointerException with this message instead of being
    // returned.
    return Preconditions.checkNotNull(
        module.provideGeoRadiusCalculator(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
