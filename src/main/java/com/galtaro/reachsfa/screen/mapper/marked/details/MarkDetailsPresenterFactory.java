/*
 * Adapts MarkDetailsModule.providePresenter to a Factory: each get() fetches a LocationProvider
 * and asks the module for a presenter.
 */
package com.galtaro.reachsfa.screen.mapper.marked.details;

import com.galtaro.reachsfa.common.LocationProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MarkDetailsPresenterFactory implements Factory<MarkDetailsPresenter> {
  private final MarkDetailsModule module;
  private final Provider<LocationProvider> hereMapsManagerProvider;

  public MarkDetailsPresenterFactory(MarkDetailsModule module, Provider<LocationProvider> hereMapsManagerProvider) {  
    assert module != null;
    this.module = module;
    assert hereMapsManagerProvider != null;
    this.hereMapsManagerProvider = hereMapsManagerProvider;
  }

  @Override
  public MarkDetailsPresenter get() {  
    // A new presenter is built on every call, and the component wraps this factory in DoubleCheck
    // to get a single instance. A null from the module becomes a NullPointerException.
    return Preconditions.checkNotNull(
        module.providePresenter(hereMapsManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MarkDetailsPresenter> create(MarkDetailsModule module, Provider<LocationProvider> hereMapsManagerProvider) {  
    return new MarkDetailsPresenterFactory(module, hereMapsManagerProvider);
  }
}
