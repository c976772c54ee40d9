/*
 * Wraps CompetitorsModule.provideEditCompetitorsPresenter as a Dagger Factory. Every get calls the
 * module again and throws NullPointerException if it returns null. The component wraps this
 * factory in DoubleCheck, so the activity sees one presenter per component.
 */
package com.galtaro.reachsfa.screen.pipeline.new_oppo.competitors;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideEditCompetitorsPresenterFactory implements Factory<EditCompetitorsPresenter> {
  private final CompetitorsModule module;

  public ProvideEditCompetitorsPresenterFactory(CompetitorsModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public EditCompetitorsPresenter get() {
    return provideEditCompetitorsPresenter();
  }

  public EditCompetitorsPresenter provideEditCompetitorsPresenter() {
    return Preconditions.checkNotNull(
        module.provideEditCompetitorsPresenter(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<EditCompetitorsPresenter> create(CompetitorsModule module) {
    return new ProvideEditCompetitorsPresenterFactory(module);
  }
}
