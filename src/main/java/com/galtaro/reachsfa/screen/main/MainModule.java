/*
 * Dagger module with one binding: providePresenter builds a MainPresenterImpl from eleven
 * dependencies and returns it as a MainPresenter. It has no state and no scope annotation, so each
 * call makes a new presenter. MainComponentImpl reaches it through ProvidePresenterFactory and
 * caches the result with DoubleCheck.
 */
package com.galtaro.reachsfa.screen.main;

import com.galtaro.reachsfa.application.ConnectivityChecker;
import com.galtaro.reachsfa.common.CountryCodes;
import com.galtaro.reachsfa.common.LocationProvider;
import com.galtaro.reachsfa.datasource.cache.ItemCache;
import com.galtaro.reachsfa.datasource.counter.CounterSource;
import com.galtaro.reachsfa.datasource.customer.CustomerDataSource;
import com.galtaro.reachsfa.datasource.pending.PendingCounter;
import com.galtaro.reachsfa.datasource.timeline.TimelineSource;
import com.galtaro.reachsfa.network.ReachRepository;
import com.galtaro.reachsfa.network.azure.graph.GraphService;
import com.galtaro.reachsfa.widget.OutcomeHandler;

import dagger.Module;
import dagger.Provides;

@Module
class MainModule {

    @Provides
    MainPresenter providePresenter(ReachRepository apiManager,
                                   CustomerDataSource localDataSource,
                                   ConnectivityChecker connectionChecker,
                                   ItemCache countryCodesDataSource,
                                   LocationProvider networkHelper,
                                   CountryCodes countryCodesHelper,
                                   TimelineSource timelineDataSource,
                                   PendingCounter remoteDataSource,
                                   CounterSource cacheDataSource,
                                   GraphService graphApi,
                                   OutcomeHandler checkInNotificationManager) {

        // Arguments are passed on in the order they arrive, and ProvidePresenterFactory.get
        // supplies them in that same order. Adding a dependency therefore means changing this
        // parameter list, this constructor call and the factory together.
        return new MainPresenterImpl(
                apiManager,
                localDataSource,
                connectionChecker,
                countryCodesDataSource,
                networkHelper,
                countryCodesHelper,
                timelineDataSource,
                remoteDataSource,
                cacheDataSource,
                graphApi,
                checkInNotificationManager);
    }
}
