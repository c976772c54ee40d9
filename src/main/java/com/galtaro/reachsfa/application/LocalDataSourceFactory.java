/*
 * Builds a TimelineSource by pulling a ReachRepository, ConnectivityChecker, CalendarHelper and
 * Integer from their providers and handing them to AppModule.provideTimelineSource, rejecting a
 * null result. The providers are read afresh on each get(), so whether instances are shared
 * depends on how those providers are scoped.
 */
package com.galtaro.reachsfa.application;

import com.galtaro.reachsfa.calendar.CalendarHelper;
import com.galtaro.reachsfa.datasource.timeline.TimelineSource;
import com.galtaro.reachsfa.network.ReachRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LocalDataSourceFactory implements Factory<TimelineSource> {
  private final AppModule module;

  private final Provider<ReachRepository> apiService;

  private final Provider<ConnectivityChecker> connectivity;

  private final Provider<CalendarHelper> settings;

  private final Provider<Integer> cacheSize;

  @Override
  public TimelineSource get() {
    return provide();
  }

  public LocalDataSourceFactory(AppModule module, Provider<ReachRepository> apiService,
                                Provider<ConnectivityChecker> connectivity, Provider<CalendarHelper> settings, Provider<Integer> cacheSize) {
    // These asserts run only when assertions are enabled in the JVM; with them off, a null
    // provider is stored and fails later, at the first provide().
    assert module != null;
    this.module = module;
    assert apiService != null;
    this.apiService = apiService;
    assert connectivity != null;
    this.connectivity = connectivity;
    assert settings != null;
    this.settings = settings;
    assert cacheSize != null;
    this.cacheSize = cacheSize;
  }

  public TimelineSource provide() {
    // Java evaluates arguments left to right, so the four providers are queried in declaration
    // order before the module method runs.
    return Preconditions.checkNotNull(
        module.provideTimelineSource(apiService.get(), connectivity.get(), settings.get(), cacheSize.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<TimelineSource> create(AppModule module, Provider<ReachRepository> apiService,
      Provider<ConnectivityChecker> connectivity, Provider<CalendarHelper> settings, Provider<Integer> cacheSize) {
    return new LocalDataSourceFactory(module, apiService, connectivity, settings, cacheSize);
  }
}
