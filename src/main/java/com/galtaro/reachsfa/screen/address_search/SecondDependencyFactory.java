package com.galtaro.reachsfa.screen.address_search;

import com.galtaro.reachsfa.executor.MainThreadPoster;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for the MainThreadPoster binding. Every get calls the module's
 * provideSearchFormatter again, so each request gets a new HandlerMainThreadPoster. A null return
 * is turned into an exception carrying the message below.
 */
public final class SecondDependencyFactory implements Factory<MainThreadPoster> {
  private final AddressSearchModule module;

  public SecondDependencyFactory(AddressSearchModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public MainThreadPoster get() {
    return createInstance();
  }

  public MainThreadPoster createInstance() {
    return Preconditions.checkNotNull(
        module.provideSearchFormatter(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MainThreadPoster> create(AddressSearchModule module) {
    return new SecondDependencyFactory(module);
  }
}
