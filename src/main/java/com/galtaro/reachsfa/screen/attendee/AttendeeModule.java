/*
 * A Dagger module that binds AttendeePresenter to a new AttendeePresenterImpl built on the
 * injected CustomerDataSource.
 */
package com.galtaro.reachsfa.screen.attendee;

import com.galtaro.reachsfa.datasource.customer.CustomerDataSource;

import dagger.Module;
import dagger.Provides;

@Module
public class AttendeeModule {

    @Provides
    AttendeePresenter providePresenter(CustomerDataSource dataSource) {
        return new AttendeePresenterImpl(dataSource);
    }
}
