/*
 * Dagger members injector that sets the fill-in fragment's public mPresenter field from a
 * presenter provider; create() builds it for the component.
 */
package com.galtaro.reachsfa.widget.fill_in;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CheckInFillInMembersInjector implements MembersInjector<CheckInFillInInfoFragment> {
    private final Provider<CheckInFillInPresenter> presenterProvider;

    public CheckInFillInMembersInjector(Provider<CheckInFillInPresenter> presenterProvider) {
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    @Override
    public void injectMembers(CheckInFillInInfoFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // After rejecting a null fragment above, it asks the provider for a presenter on every
        // call.
        instance.mPresenter = presenterProvider.get();
    }

    public static MembersInjector<CheckInFillInInfoFragment> create(Provider<CheckInFillInPresenter> presenterProvider) {
        return new CheckInFillInMembersInjector(presenterProvider);
    }

    /**
     * Alias of injectMembers.
     */
    public void injectPresenter(CheckInFillInInfoFragment instance) {
        injectMembers(instance);
    }
}
