/*
 * Supplies this screen's presenter as a new LeadProductsPresenterImpl each time it is called.
 */
package com.galtaro.reachsfa.screen.leads.details.products;

import dagger.Module;
import dagger.Provides;

@Module
public class LeadProductsModule {
  @Provides LeadProductsPresenter providePresenter() {
    return new LeadProductsPresenterImpl();
  }
}
