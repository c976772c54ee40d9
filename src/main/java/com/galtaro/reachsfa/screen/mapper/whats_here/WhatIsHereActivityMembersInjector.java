/*
 * Copies seven dependencies into a WhatIsHereActivity's fields, taking each one from its own
 * Provider at injection time. An instance is built once through create and can then inject any
 * number of activities. Each injectMembers call invokes get on all seven providers, so whether two
 * activities share a value depends only on how each provider behaves.
 */
package com.galtaro.reachsfa.screen.mapper.whats_here;

import com.galtaro.reachsfa.common.CountryCodes;
import com.galtaro.reachsfa.datasource.timeline.TimelineSource;
import com.galtaro.reachsfa.application.ConnectivityChecker;
import com.galtaro.reachsfa.network.ReachRepository;
import com.galtaro.reachsfa.preferences.PreferencesStore;
import com.galtaro.reachsfa.widget.OutcomeHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WhatIsHereActivityMembersInjector implements MembersInjector<WhatIsHereActivity> {
  /**
   * The providers are fixed at construction; only the objects they return change between
   * injections.
   */
  private final Provider<PreferencesStore> preferencesManager;

  private final Provider<ReachRepository> apiManager;

  private final Provider<ConnectivityChecker> connectionChecker;

  private final Provider<CountryCodes> countryCodesHelper;

  private final Provider<TimelineSource> timelineDataSource;

  private final Provider<OutcomeHandler> checkInNotificationManager;

  private final Provider<WhatIsHerePresenter> presenter;

  /**
   * The asserts catch null providers only when assertions are enabled.
   */
  public WhatIsHereActivityMembersInjector(Provider<PreferencesStore> preferencesManager, Provider<ReachRepository> apiManager, Provider<ConnectivityChecker> connectionChecker, Provider<CountryCodes> countryCodesHelper, Provider<TimelineSource> timelineDataSource, Provider<OutcomeHandler> checkInNotificationManager, Provider<WhatIsHerePresenter> presenter) {  
    assert preferencesManager != null;
    this.preferencesManager = preferencesManager;
    assert apiManager != null;
    this.apiManager = apiManager;
    assert connectionChecker != null;
    this.connectionChecker = connectionChecker;
    assert countryCodesHelper != null;
    this.countryCodesHelper = countryCodesHelper;
    assert timelineDataSource != null;
    this.timelineDataSource = timelineDataSource;
    assert checkInNotificationManager != null;
    this.checkInNotificationManager = checkInNotificationManager;
    assert presenter != null;
    this.presenter = presenter;
  }

  /**
   * Static entry point used by DaggerWhatIsHereComponent; parameter order must match the
   * component's call.
   */
  public static MembersInjector<WhatIsHereActivity> create(Provider<PreferencesStore> preferencesManager, Provider<ReachRepository> apiManager, Provider<ConnectivityChecker> connectionChecker, Provider<CountryCodes> countryCodesHelper, Provider<TimelineSource> timelineDataSource, Provider<OutcomeHandler> checkInNotificationManager, Provider<WhatIsHerePresenter> presenter) {  
    return new WhatIsHereActivityMembersInjector(preferencesManager, apiManager, connectionChecker, countryCodesHelper, timelineDataSource, checkInNotificationManager, presenter);
  }

  @Override
  public void injectMembers(WhatIsHereActivity instance) {  
    injectFields(instance);
  }

  /**
   * A null instance throws before any provider is asked. Otherwise fields are assigned in a fixed
   * order, so if a provider throws, the earlier fields stay set and the later ones stay untouched.
   */
  public void injectFields(WhatIsHereActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    } else {
      // Direct field writes need these activity fields to be visible within this package.
      instance.mPreferencesManager = preferencesManager.get();
      instance.mApiManager = apiManager.get();
      instance.mConnectionChecker = connectionChecker.get();
      instance.mCountryCodesHelper = countryCodesHelper.get();
      instance.mTimelineDataSource = timelineDataSource.get();
      instance.mCheckInNotificationManager = checkInNotificationManager.get();
      instance.mPresenter = presenter.get();
    }
  }
}
