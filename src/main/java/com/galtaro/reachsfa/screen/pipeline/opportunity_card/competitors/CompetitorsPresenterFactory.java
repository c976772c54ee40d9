/*
 * Provides a competitors presenter by asking the module on every get(). The component wraps this
 * factory, so the presenter it injects is created only once.
 */
package com.galtaro.reachsfa.screen.pipeline.opportunity_card.competitors;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CompetitorsPresenterFactory implements Factory<CompetitorsPresenter> {
  private final CompetitorsModule module;

  public CompetitorsPresenterFactory(CompetitorsModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public CompetitorsPresenter get() {
    return providePresenter();
  }

  public CompetitorsPresenter providePresenter() {
    // A null from the module becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.providePresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CompetitorsPresenter> create(CompetitorsModule module) {
    return new CompetitorsPresenterFactory(module);
  }
}
