/*
 * Dagger factory that produces a DebugPresenter by resolving its three dependencies and calling
 * the module's provides method. Each get() builds a new presenter. The component wraps this
 * factory in DoubleCheck, so only the first presenter is kept.
 */
package com.galtaro.reachsfa.screen.debug;

import com.galtaro.reachsfa.calendar.CalendarHelper;
import com.galtaro.reachsfa.common.LocationProvider;
import com.galtaro.reachsfa.network.ReachRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DebugModuleProvideFactory implements Factory<DebugPresenter> {
  private final DebugModule module;

  private final Provider<ReachRepository> apiManagerProvider;

  private final Provider<LocationProvider> locationProvider;

  private final Provider<CalendarHelper> calendarManagerProvider;

  /**
   * Only the providers are stored; nothing is resolved until get() is called.
   */
  public DebugModuleProvideFactory(DebugModule module,
                                   Provider<ReachRepository> apiManagerProvider,
                                   Provider<LocationProvider> locationProvider,
                                   Provider<CalendarHelper> calendarManagerProvider) {
    assert module != null;
    this.module = module;
    assert apiManagerProvider != null;
    this.apiManagerProvider = apiManagerProvider;
    assert locationProvider != null;
    this.locationProvider = locationProvider;
    assert calendarManagerProvider != null;
    this.calendarManagerProvider = calendarManagerProvider;
  }

  @Override
  public DebugPresenter get() {
    // The dependencies are resolved in parameter order on every call. A null from the module
    // throws NullPointerException with this message.
    return Preconditions.checkNotNull(
      module.provideDebugPresenter(apiManagerProvider.get(), locationProvider.get(), calendarManagerProvider.get()),
      "Cannot return null from a non-@Nullable @Provides method"
    );
  }

  /**
   * Static factory used by the component's initialize; it is the same as the constructor.
   */
  public static Factory<DebugPresenter> create(DebugModule module,
                                               Provider<ReachRepository> apiManagerProvider,
                                               Provider<LocationProvider> locationProvider,
                                               Provider<CalendarHelper> calendarManagerProvider) {
    return new DebugModuleProvideFactory(module, apiManagerProvider, locationProvider, calendarManagerProvider);
  }
}
