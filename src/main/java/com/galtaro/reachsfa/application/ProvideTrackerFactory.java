/*
 * Supplies the analytics Tracker that AppModule.provideTracker creates through GoogleAnalytics.
 */
package com.galtaro.reachsfa.application;

import com.google.android.gms.analytics.Tracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideTrackerFactory implements Factory {
  private final AppModule module;

  public ProvideTrackerFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Tracker get() {
    // Every call asks GoogleAnalytics for a new tracker, so how many trackers exist depends on how
    // often this get() runs.
    return Preconditions.checkNotNull(
        module.provideTracker(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Tracker> create(AppModule module) {
    return new ProvideTrackerFactory(module);
  }
}
