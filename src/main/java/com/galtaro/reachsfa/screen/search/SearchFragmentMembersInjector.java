/*
 * Sets SearchFragment's presenter field from a provider. Each injectMembers call reads the
 * provider once, so with the cached provider that SearchComponentImpl passes in, every injection
 * through one component gets the same presenter.
 */
package com.galtaro.reachsfa.screen.search;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchFragmentMembersInjector implements MembersInjector<SearchFragment> {
  private final Provider<SearchPresenter> presenter;

  public SearchFragmentMembersInjector(Provider<SearchPresenter> presenter) {
    assert presenter != null;
    this.presenter = presenter;
  }

  public static MembersInjector<SearchFragment> create(Provider<SearchPresenter> presenter) {
      return new SearchFragmentMembersInjector(presenter);
  }

  @Override
  public void injectMembers(SearchFragment instance) {
    // A null fragment fails with a NullPointerException before the provider is touched, so no
    // presenter is created for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mPresenter = presenter.get();
  }
}
