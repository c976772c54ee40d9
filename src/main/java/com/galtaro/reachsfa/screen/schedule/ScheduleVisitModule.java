package com.galtaro.reachsfa.screen.schedule;

import com.galtaro.reachsfa.application.ConnectivityChecker;
import com.galtaro.reachsfa.common.CountryCodes;
import com.galtaro.reachsfa.common.LocationProvider;
import com.galtaro.reachsfa.datasource.cache.ItemCache;
import com.galtaro.reachsfa.datasource.customer.CustomerDataSource;
import com.galtaro.reachsfa.datasource.timeline.TimelineSource;
import com.galtaro.reachsfa.network.ReachRepository;
import com.galtaro.reachsfa.storage.PlaceReminderStore;

import dagger.Module;
import dagger.Provides;

/**
 * Binds ScheduleVisitPresenter to a new ScheduleVisitPresenterImpl. The component wraps this in
 * DoubleCheck, so it is called at most once per component.
 */
@Module
public class ScheduleVisitModule {

  /**
   * The parameter order must match the ScheduleVisitPresenterImpl constructor. Several parameters are
   * interfaces, so a swap could still compile.
   */
  @Provides
  ScheduleVisitPresenter providePresenter(
      CustomerDataSource dataSource,
      ReachRepository apiManager,
      LocationProvider dataHelper,
      ConnectivityChecker connectionChecker,
      PlaceReminderStore cacheManager,
      CountryCodes countryCodesHelper,
      ItemCache contactDataSource,
      TimelineSource timelineDataSource) {
    return new ScheduleVisitPresenterImpl(
        dataSource,
        apiManager,
        dataHelper,
        connectionChecker,
        cacheManager,
        countryCodesHelper,
        contactDataSource,
        timelineDataSource);
  }
}
