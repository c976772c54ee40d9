/*
 * Produces the ReachServices facade by handing a LogStore and a ReachApi, both taken fresh from
 * their providers, to NetworkModule.provideDataSource; a null result throws NullPointerException.
 */
package com.galtaro.reachsfa.network;

import com.galtaro.reachsfa.network.log.LogStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ReachServiceFactory implements Factory<ReachServices> {
  private final NetworkModule module;

  private final Provider<LogStore> requestLoggerProvider;

  private final Provider<ReachApi> reachApiProvider;

  public ReachServiceFactory(
      NetworkModule module,
      Provider<LogStore> requestLoggerProvider,
      Provider<ReachApi> reachApiProvider) {
    assert module != null;
    this.module = module;
    assert requestLoggerProvider != null;
    this.requestLoggerProvider = requestLoggerProvider;
    assert reachApiProvider != null;
    this.reachApiProvider = reachApiProvider;
  }

  @Override
  public ReachServices get() {
    // The logger comes before the API in this argument list, the reverse of ReachApiClient's
    // constructor order, so keep the two orders straight when wiring one to the other.
    return Preconditions.checkNotNull(
        module.provideDataSource(requestLoggerProvider.get(), reachApiProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ReachServices> create(
      NetworkModule module,
      Provider<LogStore> requestLoggerProvider,
      Provider<ReachApi> reachApiProvider) {
    return new ReachServiceFactory(module, requestLoggerProvider, reachApiProvider);
  }
}
