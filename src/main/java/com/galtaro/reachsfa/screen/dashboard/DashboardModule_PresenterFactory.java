/*
 * Creates a presenter by calling DashboardModule.providePresenter with a repository taken from the
 * given provider. Each get builds a new presenter, and the component wraps this factory so only
 * one is kept.
 */
package com.galtaro.reachsfa.screen.dashboard;

import com.galtaro.reachsfa.network.ReachRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DashboardModule_PresenterFactory implements Factory<DashboardPresenter> {
  private final DashboardModule module;
  private final Provider<ReachRepository> networkServiceProvider;

  public DashboardModule_PresenterFactory(DashboardModule module, Provider<ReachRepository> networkServiceProvider) {  
    assert module != null;
    this.module = module;
    assert networkServiceProvider != null;
    this.networkServiceProvider = networkServiceProvider;
  }

  @Override
  public DashboardPresenter get() {  
    // A null from the module becomes an exception with this message instead of being injected.
    return Preconditions.checkNotNull(
        module.providePresenter(networkServiceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DashboardPresenter> create(DashboardModule module, Provider<ReachRepository> networkServiceProvider) {  
    return new DashboardModule_PresenterFactory(module, networkServiceProvider);
  }
}
