/*
 * Adapts LeadProductsModule.providePresenter() to a Factory. Each get() calls the module again, so
 * caching is left to the DoubleCheck wrapper the component puts around it. A null result from the
 * module raises a NullPointerException.
 */
package com.galtaro.reachsfa.screen.leads.details.products;

import dagger.internal.Factory;

public final class LeadProductsPresenterFactory implements Factory<LeadProductsPresenter> {
    private final LeadProductsModule module;

    public LeadProductsPresenterFactory(LeadProductsModule module) {
      assert module != null;
      this.module = module;
    }

    @Override
    public LeadProductsPresenter get() {
      LeadProductsPresenter provided = module.providePresenter();
      if (provided == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
      }
      return provided;
    }

    public static Factory<LeadProductsPresenter> create(LeadProductsModule module) {
      return new LeadProductsPresenterFactory(module);
    }
  }
