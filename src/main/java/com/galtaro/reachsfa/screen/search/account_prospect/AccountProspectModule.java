/*
 * Dagger module that uses the RelatedToType given to its constructor to choose which presenter
 * class providePresenter builds.
 */
package com.galtaro.reachsfa.screen.search.account_prospect;

import com.galtaro.reachsfa.datasource.customer.CustomerDataSource;
import com.galtaro.reachsfa.network.ReachRepository;
import com.galtaro.reachsfa.network.azure.graph.GraphService;
import com.galtaro.reachsfa.screen.relatedto.RelatedToType;

import dagger.Module;
import dagger.Provides;

@Module
class AccountProspectModule {

  private RelatedToType type;

  AccountProspectModule(RelatedToType type) {
    this.type = type;
  }

  // Accounts get the account presenter, every other type the prospect presenter.
  @Provides
  AccountProspectPresenter providePresenter(
      CustomerDataSource dataSource, GraphService graphClient, ReachRepository apiManager) {
    // Constructs a new presenter on every call and never returns null, so two injections never
    // share a presenter.
    return type == RelatedToType.ACCOUNT ?
        new AccountPresenter(dataSource, graphClient, apiManager) :
        new ProspectPresenter(dataSource, graphClient, apiManager);
  }
}
