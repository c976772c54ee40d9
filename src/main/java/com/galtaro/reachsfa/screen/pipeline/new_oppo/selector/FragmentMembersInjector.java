/*
 * Sets the fragment's public mPresenter field from a presenter provider; the component creates one
 * injector and calls it from inject.
 */
package com.galtaro.reachsfa.screen.pipeline.new_oppo.selector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FragmentMembersInjector implements MembersInjector<AccountProspectSelectFragment> {
  private final Provider<SelectorPresenter> presenterProvider;

  public FragmentMembersInjector(Provider<SelectorPresenter> presenterProvider) {  
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<AccountProspectSelectFragment> create(Provider<SelectorPresenter> presenterProvider) {  
      return new FragmentMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(AccountProspectSelectFragment instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // With the component's cached provider, every injection through one component assigns the same
    // presenter instance.
    instance.mPresenter = presenterProvider.get();
  }
}
