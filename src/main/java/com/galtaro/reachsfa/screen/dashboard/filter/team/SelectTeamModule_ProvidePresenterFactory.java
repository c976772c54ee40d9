/*
 * Adapts SelectTeamModule.providePresenter to a Factory. Each get calls the module method anew and
 * throws NullPointerException if it returns null. The component wraps this factory in DoubleCheck
 * to keep a single presenter.
 */
package com.galtaro.reachsfa.screen.dashboard.filter.team;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SelectTeamModule_ProvidePresenterFactory implements Factory<SelectTeamPresenter> {
  private final SelectTeamModule module;

  public SelectTeamModule_ProvidePresenterFactory(SelectTeamModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public SelectTeamPresenter get() {  
    return Preconditions.checkNotNull(
        module.providePresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SelectTeamPresenter> create(SelectTeamModule module) {  
    return new SelectTeamModule_ProvidePresenterFactory(module);
  }
}
