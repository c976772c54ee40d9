/*
 * Supplies the LogStore from NetworkModule.provideApiGateway, calling it again on every get and
 * throwing NullPointerException on a null result.
 */
package com.galtaro.reachsfa.network;

import com.galtaro.reachsfa.network.log.LogStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RequestLoggerFactory implements Factory<LogStore> {
  private final NetworkModule module;

  public RequestLoggerFactory(NetworkModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public LogStore get() {
    return Preconditions.checkNotNull(
        module.provideApiGateway(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Same as calling the constructor; no providers are needed because the module method takes no
   * inputs.
   */
  public static Factory<LogStore> create(NetworkModule module) {
    return new RequestLoggerFactory(module);
  }
}
