/*
 * Builds a SearchPresenter by resolving the repository and connectivity providers and passing
 * their values to SearchModule.providePresenter. It keeps nothing between calls: each get()
 * resolves both providers again and yields a new presenter. A null from the module becomes a
 * NullPointerException with the message below.
 */
package com.galtaro.reachsfa.screen.search;

import com.galtaro.reachsfa.application.ConnectivityChecker;
import com.galtaro.reachsfa.network.ReachRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SearchPresenterFactory implements Factory<SearchPresenter> {
  private final SearchModule module;

  private final Provider<ReachRepository> api;

  private final Provider<ConnectivityChecker> connectivity;

  public SearchPresenterFactory(SearchModule module, Provider<ReachRepository> api,
      Provider<ConnectivityChecker> connectivity) {
    // These asserts run only when JVM assertions are enabled; without them, null arguments are
    // accepted and fail only when get() is called.
    assert module != null;
    this.module = module;
    assert api != null;
    this.api = api;
    assert connectivity != null;
    this.connectivity = connectivity;
  }

  @Override
  public SearchPresenter get() {
      return createPresenter();
  }

    public SearchPresenter createPresenter() {
        SearchPresenter presenter = module.providePresenter(api.get(), connectivity.get());
        return Preconditions.checkNotNull(presenter, "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<SearchPresenter> create(SearchModule module, Provider<ReachRepository> api, Provider<ConnectivityChecker> connectivity) {
        return new SearchPresenterFactory(module, api, connectivity);
    }
}
