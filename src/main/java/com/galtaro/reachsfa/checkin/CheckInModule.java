/*
 * Binds CheckInPresenter for injection by building a CheckInPresenterImpl from the repository,
 * connectivity checker, context, location provider, country mapper and timeline source.
 */
package com.galtaro.reachsfa.checkin;

import android.content.Context;

import com.galtaro.reachsfa.application.ConnectivityChecker;
import com.galtaro.reachsfa.common.CountryCodes;
import com.galtaro.reachsfa.common.LocationProvider;
import com.galtaro.reachsfa.datasource.timeline.TimelineSource;
import com.galtaro.reachsfa.network.ReachRepository;

import dagger.Module;
import dagger.Provides;

@Module
public class CheckInModule {

  @Provides
  CheckInPresenter providePresenter(ReachRepository apiService,
      ConnectivityChecker connectivity, Context context,
      LocationProvider hereLocationManager, CountryCodes countryCodes,
      TimelineSource localRepository) {
    // The Toggle parameter receives apiService.getContext(), so the address normalization switch
    // comes from the repository rather than from a separately injected setting.
    return new CheckInPresenterImpl(context, apiService, connectivity, hereLocationManager, apiService.getContext(), countryCodes, localRepository);
  }
}
