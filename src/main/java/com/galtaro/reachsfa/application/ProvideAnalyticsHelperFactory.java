/*
 * Hands Dagger the ContextHelper from AppModule.provideDeviceInfo, and builds a new one on each
 * get() call.
 */
package com.galtaro.reachsfa.application;

import com.galtaro.reachsfa.calendar.CalendarHelper;
import com.galtaro.reachsfa.helper.ContextHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideAnalyticsHelperFactory implements Factory {
  private final AppModule module;

  public ProvideAnalyticsHelperFactory(AppModule module) {
    // Java asserts run only when assertions are enabled; otherwise a null module is stored and
    // fails later, in get().
    assert module != null;
    this.module = module;
  }

  @Override
  public ContextHelper get() {
    return Preconditions.checkNotNull(
        module.provideDeviceInfo(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CalendarHelper> create(AppModule module) {
    return new ProvideAnalyticsHelperFactory(module);
  }
}
