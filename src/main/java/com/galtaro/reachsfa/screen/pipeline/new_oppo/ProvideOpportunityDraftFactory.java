/*
 * Delegates to NewOpportunityModule.provideOpportunityDraft, so each get() yields a new draft; a
 * null result throws NullPointerException.
 */
package com.galtaro.reachsfa.screen.pipeline.new_oppo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideOpportunityDraftFactory implements Factory<OpportunityDraft> {
  private final NewOpportunityModule module;

  /**
   * The assertion runs only when Java assertions are enabled.
   */
  public ProvideOpportunityDraftFactory(NewOpportunityModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public OpportunityDraft get() {
    return Preconditions.checkNotNull(
        module.provideOpportunityDraft(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OpportunityDraft> create(NewOpportunityModule module) {
    return new ProvideOpportunityDraftFactory(module);
  }
}
