/*
 * Injects the related-to fragment by setting its presenter field from the supplied provider.
 */
package com.galtaro.reachsfa.screen.relatedto;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RelatedToFragment_MembersInjector implements MembersInjector<RelatedToFragment> {
  private final Provider<RelatedToPresenter> presenterProvider;

  public RelatedToFragment_MembersInjector(Provider<RelatedToPresenter> presenterProvider) {  
    // Checked only when assertions are enabled.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<RelatedToFragment> create(Provider<RelatedToPresenter> presenterProvider) {  
      return new RelatedToFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(RelatedToFragment instance) {  
    // A null fragment is rejected with an explicit message.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked on every injection; whether that gives a new presenter depends on the
    // provider.
    instance.mPresenter = presenterProvider.get();
  }
}
