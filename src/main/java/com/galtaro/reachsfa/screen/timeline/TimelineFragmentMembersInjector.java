/*
 * Sets the fragment's presenter field from a provider, taking a fresh value on each injection. A
 * null fragment throws NullPointerException; the asserts only run when assertions are enabled.
 */
package com.galtaro.reachsfa.screen.timeline;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TimelineFragmentMembersInjector implements MembersInjector<MyTimelineFragment> {
    private final Provider<TimelinePresenter> presenterProvider;

    public TimelineFragmentMembersInjector(Provider<TimelinePresenter> presenterProvider) {
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<MyTimelineFragment> create(Provider<TimelinePresenter> presenterProvider) {
        return new TimelineFragmentMembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(MyTimelineFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.mPresenter = this.presenterProvider.get();
        }
    }
}
