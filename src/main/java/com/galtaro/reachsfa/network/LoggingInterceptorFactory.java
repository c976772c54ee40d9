/*
 * Supplies the Interceptor from NetworkModule.provideHttpInterceptor, calling the module afresh on
 * every get call and rejecting null.
 */
package com.galtaro.reachsfa.network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.Interceptor;

public final class LoggingInterceptorFactory implements Factory<Interceptor> {
  private final NetworkModule module;

  public LoggingInterceptorFactory(NetworkModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Interceptor get() {
    // This factory takes no providers, so its result depends only on the module's own state.
    return Preconditions.checkNotNull(
        module.provideHttpInterceptor(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Interceptor> create(NetworkModule module) {
    return new LoggingInterceptorFactory(module);
  }
}
