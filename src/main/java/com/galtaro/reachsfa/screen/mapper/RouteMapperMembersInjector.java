/*
 * Fills the presenter fields of a RouteMapperFragment from two providers. MapperComponentImpl
 * creates it with its memoised presenter providers and calls injectMembers from inject.
 */
package com.galtaro.reachsfa.screen.mapper;

import com.galtaro.reachsfa.checkin.CheckInPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RouteMapperMembersInjector implements MembersInjector<RouteMapperFragment> {
    private final Provider<MapPresenter> presenterProvider;
    private final Provider<CheckInPresenter> walkInFlowManagerProvider;

    public RouteMapperMembersInjector(
            Provider<MapPresenter> presenterProvider,
            Provider<CheckInPresenter> walkInFlowManagerProvider) {
        // These asserts run only with assertions enabled; otherwise a null provider is stored and
        // fails later in injectFields.
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
        assert walkInFlowManagerProvider != null;
        this.walkInFlowManagerProvider = walkInFlowManagerProvider;
    }

    @Override
    public void injectMembers(RouteMapperFragment instance) {
        injectFields(instance);
    }

    public static MembersInjector<RouteMapperFragment> create(
            Provider<MapPresenter> presenterProvider,
            Provider<CheckInPresenter> walkInFlowManagerProvider) {
        return new RouteMapperMembersInjector(presenterProvider, walkInFlowManagerProvider);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void injectFields(RouteMapperFragment instance) {
        // A null fragment is rejected before either provider is touched, so no presenter is
        // created in that case.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Fields are assigned directly, so RouteMapperFragment must keep them non-private, with
        // these names.
        instance.mPresenter = presenterProvider.get();
        instance.mWalkInFlowManager = walkInFlowManagerProvider.get();
    }
}
