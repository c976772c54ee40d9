/*
 * Supplies the presenter, built as OpportunityPresenterImpl from a draft, customer data source,
 * repository and connectivity checker, and a new empty OpportunityDraftImpl on every call. Single
 * instances come from caching in the component, not from this module.
 */
package com.galtaro.reachsfa.screen.pipeline.new_oppo;

import com.galtaro.reachsfa.application.ConnectivityChecker;
import com.galtaro.reachsfa.datasource.customer.CustomerDataSource;
import com.galtaro.reachsfa.network.ReachRepository;

import dagger.Module;
import dagger.Provides;

@Module
public class NewOpportunityModule {


    @Provides
    OpportunityPresenter provideOpportunityPresenter(OpportunityDraft draft, CustomerDataSource dataSource, ReachRepository apiManager, ConnectivityChecker connectionChecker){
        return new OpportunityPresenterImpl(draft, dataSource, apiManager, connectionChecker);
    }

    @Provides
    OpportunityDraft provideOpportunityDraft(){
        return new OpportunityDraftImpl();
    }
}
