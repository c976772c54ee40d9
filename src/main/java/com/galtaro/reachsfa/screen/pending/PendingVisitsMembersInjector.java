/*
 * Sets PendingVisitsFragment.mPresenter from a presenter provider. DaggerPendingComponent creates
 * this injector in initialize and calls injectMembers from inject.
 */
package com.galtaro.reachsfa.screen.pending;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PendingVisitsMembersInjector implements MembersInjector<PendingVisitsFragment> {
  private final Provider<PendingVisitsPresenter> presenterProvider;

  public PendingVisitsMembersInjector(Provider<PendingVisitsPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<PendingVisitsFragment> create(
      Provider<PendingVisitsPresenter> presenterProvider) {
    return new PendingVisitsMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(PendingVisitsFragment instance) {
    // A null fragment fails here with a clear message rather than at the field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Asks the provider on every call; with the DoubleCheck provider used by the component, this
    // returns the same cached presenter.
    instance.mPresenter = presenterProvider.get();
  }
}
