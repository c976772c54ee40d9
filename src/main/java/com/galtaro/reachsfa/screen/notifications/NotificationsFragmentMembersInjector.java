/*
 * Sets the fragment's presenter field from a provider, checking that the fragment is not null
 * first.
 */
package com.galtaro.reachsfa.screen.notifications;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("StaticMethodAlwaysReturnsConstant")
public final class NotificationsFragmentMembersInjector implements MembersInjector<NotificationsFragment> {
    /**
     * In this screen it is the component's memoized provider, so every injection gets the same
     * presenter.
     */
    private final Provider<NotificationsPresenter> presenterProvider;

    public NotificationsFragmentMembersInjector(Provider<NotificationsPresenter> presenterProvider) {
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<NotificationsFragment> create(Provider<NotificationsPresenter> presenterProvider) {
        return new NotificationsFragmentMembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(NotificationsFragment instance) {
        injectFragment(instance);
    }

    public void injectFragment(NotificationsFragment fragment) {
        // A null fragment fails with an explicit NullPointerException before the provider is
        // touched.
        if (fragment == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // Assigns the public field directly, which is why mPresenter cannot be private.
            fragment.mPresenter = presenterProvider.get();
        }
    }

}
