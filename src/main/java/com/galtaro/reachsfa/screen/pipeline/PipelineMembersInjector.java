/*
 * Fills a PipelineFragment's mPresenter and mWalkInFlowManager fields, calling each of its two
 * providers once per injection.
 */
package com.galtaro.reachsfa.screen.pipeline;

import com.galtaro.reachsfa.checkin.CheckInPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PipelineMembersInjector implements MembersInjector<PipelineFragment> {
  private final Provider<PipelinePresenter> presenterProvider;

  private final Provider<CheckInPresenter> walkInFlowManagerProvider;

  public PipelineMembersInjector(
      Provider<PipelinePresenter> presenterProvider,
      Provider<CheckInPresenter> walkInFlowManagerProvider) {
    // These null checks only run when the JVM has assertions enabled.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert walkInFlowManagerProvider != null;
    this.walkInFlowManagerProvider = walkInFlowManagerProvider;
  }

  @Override
  public void injectMembers(PipelineFragment instance) {
    // A null fragment is rejected before either provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Both fields are written directly, so PipelineFragment must keep mPresenter and
    // mWalkInFlowManager visible to this package.
    instance.mPresenter = presenterProvider.get();
    instance.mWalkInFlowManager = walkInFlowManagerProvider.get();
  }

  public static MembersInjector<PipelineFragment> create(
      Provider<PipelinePresenter> presenterProvider,
      Provider<CheckInPresenter> walkInFlowManagerProvider) {
    return new PipelineMembersInjector(presenterProvider, walkInFlowManagerProvider);
  }
}
