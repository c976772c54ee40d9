/*
 * Builds the contact details presenter as a ContactPresenter from the repository, connectivity
 * checker, country codes, customer data source and Graph service. The @Provides method carries no
 * scope annotation, so Dagger calls it again each time the presenter binding is requested. Every
 * ContactPresenter built this way gets its own references to whatever instances those five
 * bindings supply at that moment.
 */
package com.galtaro.reachsfa.screen.contact;

import com.galtaro.reachsfa.application.ConnectivityChecker;
import com.galtaro.reachsfa.common.CountryCodes;
import com.galtaro.reachsfa.datasource.customer.CustomerDataSource;
import com.galtaro.reachsfa.network.ReachRepository;
import com.galtaro.reachsfa.network.azure.graph.GraphService;

import dagger.Provides;

@dagger.Module
class ContactModule {
  @Provides
  ContactDetailsPresenter providePresenter(ReachRepository manager,
                                           ConnectivityChecker connectivityChecker,
                                           CountryCodes countryCodesHelper,
                                           CustomerDataSource contactDataSource,
                                           GraphService graphService) {
    return new ContactPresenter(
            manager, connectivityChecker, countryCodesHelper, contactDataSource, graphService);
  }
}
