/*
 * Fills the fragment's presenter field from a provider, asking the provider for a value on every
 * injection; DaggerAccountCardProductsComponent creates it with its cached presenter provider.
 */
package com.galtaro.reachsfa.screen.account_details.tab.products;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AccountCardProductsFragment_MembersInjector implements MembersInjector<AccountCardProductsFragment> {
  private final Provider<AccountCardProductsPresenter> presenterProvider;

  public AccountCardProductsFragment_MembersInjector(Provider<AccountCardProductsPresenter> presenterProvider) {  
    // The assert only checks when assertions are enabled; otherwise a null provider fails later,
    // in injectMembers.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(AccountCardProductsFragment instance) {  
    // A null instance throws NullPointerException instead of being skipped.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mPresenter = presenterProvider.get();
  }

  public static MembersInjector<AccountCardProductsFragment> create(Provider<AccountCardProductsPresenter> presenterProvider) {  
      return new AccountCardProductsFragment_MembersInjector(presenterProvider);
  }
}
