/*
 * Turns a Retrofit instance into the ReachApi by passing retrofitProvider's value to
 * NetworkModule.provideReachApi on each get call, rejecting a null result.
 */
package com.galtaro.reachsfa.network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ReachApiFactory implements Factory<ReachApi> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ReachApiFactory(NetworkModule module, Provider<Retrofit> retrofitProvider) {
    assert module != null;
    this.module = module;
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ReachApi get() {
    // The Retrofit provider is read on every call, so this factory holds no ReachApi of its own
    // between calls.
    return Preconditions.checkNotNull(
        module.provideReachApi(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ReachApi> create(
      NetworkModule module, Provider<Retrofit> retrofitProvider) {
    return new ReachApiFactory(module, retrofitProvider);
  }
}
