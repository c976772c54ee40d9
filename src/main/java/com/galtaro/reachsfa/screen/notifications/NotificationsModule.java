/*
 * Binds NotificationsPresenter to NotificationsPresenterImpl, built from the network repository
 * and the customer data source.
 */
package com.galtaro.reachsfa.screen.notifications;

import com.galtaro.reachsfa.datasource.customer.CustomerDataSource;
import com.galtaro.reachsfa.network.ReachRepository;

import dagger.Module;
import dagger.Provides;

@Module
public class NotificationsModule {

    @Provides
    NotificationsPresenter providePresenter(ReachRepository apiService, CustomerDataSource dataSource) {
        // A new instance on every call; the component's DoubleCheck wrapper is what keeps it to
        // one per component.
        return new NotificationsPresenterImpl(apiService, dataSource);
    }

}
