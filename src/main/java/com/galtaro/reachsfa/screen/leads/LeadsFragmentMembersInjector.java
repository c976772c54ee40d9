/*
 * Sets the fragment's public mPresenter field from a presenter provider. DaggerLeadsComponent
 * creates this injector with its memoized provider, so every injection through one component gets
 * the same presenter.
 */
package com.galtaro.reachsfa.screen.leads;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LeadsFragmentMembersInjector implements MembersInjector<LeadsFragment> {
    private final Provider<LeadsPresenter> presenterProvider;

    public LeadsFragmentMembersInjector(Provider<LeadsPresenter> presenterProvider) {
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<LeadsFragment> create(Provider<LeadsPresenter> presenterProvider) {
        return new LeadsFragmentMembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(LeadsFragment instance) {
        // A null fragment fails at once with NullPointerException, before the provider is asked.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        ((LeadsFragment) instance).mPresenter = presenterProvider.get();
    }
}
