/*
 * Dagger members injector that fills the fragment's public mPresenter field from a provider;
 * create() builds it for the component's inject method.
 */
package com.galtaro.reachsfa.widget.checked_out;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CheckInCheckedOutMembersInjector implements MembersInjector<CheckInCheckedOutFragment> {
    private final Provider<CheckInCheckedOutPresenter> presenterProvider;

    public CheckInCheckedOutMembersInjector(Provider<CheckInCheckedOutPresenter> presenterProvider) {
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    @Override
    public void injectMembers(CheckInCheckedOutFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each call asks the provider again; behind the component's DoubleCheck wrapper, that
        // returns the same presenter for one component instance.
        instance.mPresenter = presenterProvider.get();
    }

    public static MembersInjector<CheckInCheckedOutFragment> create(Provider<CheckInCheckedOutPresenter> presenterProvider) {
        return new CheckInCheckedOutMembersInjector(presenterProvider);
    }

    public void injectPresenter(CheckInCheckedOutFragment instance) {
        injectMembers(instance);
    }
}
