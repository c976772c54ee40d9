/*
 * Tells the graph how to build the visit details presenter, as a VisitDetailsPresenterImpl made
 * from eight dependencies resolved by the component.
 */
package com.galtaro.reachsfa.screen.visit_details;

import com.galtaro.reachsfa.application.ConnectivityChecker;
import com.galtaro.reachsfa.common.CountryCodes;
import com.galtaro.reachsfa.common.LocationProvider;
import com.galtaro.reachsfa.datasource.cache.ItemCache;
import com.galtaro.reachsfa.datasource.timeline.TimelineSource;
import com.galtaro.reachsfa.network.ReachRepository;
import com.galtaro.reachsfa.network.azure.graph.GraphService;
import com.galtaro.reachsfa.preferences.PreferencesStore;

import dagger.Module;
import dagger.Provides;

@Module
class VisitDetailsModule {

    /**
     * Carries no scope annotation, so each call builds a new presenter; one presenter per
     * component comes from the DoubleCheck wrapper in DaggerVisitDetailsComponent. Returning null
     * here would make ProvidePresenterFactory.get throw.
     */
    @Provides
    VisitDetailsPresenter providePresenter(ReachRepository api, LocationProvider sessionManager, ConnectivityChecker connectionChecker, PreferencesStore preferencesManager, CountryCodes countryCodesHelper, TimelineSource timelineDataSource, ItemCache localDataSource, GraphService graphClient) {
        return new VisitDetailsPresenterImpl(api, sessionManager, connectionChecker, preferencesManager, countryCodesHelper, localDataSource, timelineDataSource, graphClient);
    }

}
