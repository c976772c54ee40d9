/*
 * Assigns a SelectEntityActivity's seven injected fields from seven providers supplied at
 * construction. The component builds one instance through create and calls injectMembers for each
 * activity. injectMembers forwards to injectActivity, which reads every provider once per
 * injection and writes each value straight into the matching field.
 */
package com.galtaro.reachsfa.screen.dashboard.filter.entity;

import com.galtaro.reachsfa.application.ConnectivityChecker;
import com.galtaro.reachsfa.common.CountryCodes;
import com.galtaro.reachsfa.datasource.timeline.TimelineSource;
import com.galtaro.reachsfa.network.ReachRepository;
import com.galtaro.reachsfa.preferences.PreferencesStore;
import com.galtaro.reachsfa.widget.OutcomeHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SelectEntityActivityMembersInjector implements MembersInjector<SelectEntityActivity> {
  private final Provider<PreferencesStore> preferencesManagerProvider;
  private final Provider<ReachRepository> apiManagerProvider;
  private final Provider<ConnectivityChecker> connectionCheckerProvider;
  private final Provider<CountryCodes> countryCodesHelperProvider;
  private final Provider<TimelineSource> timelineDataSourceProvider;
  private final Provider<OutcomeHandler> checkInNotificationManagerProvider;
  private final Provider<SelectEntityPresenter> presenterProvider;

  public SelectEntityActivityMembersInjector(Provider<PreferencesStore> preferencesManagerProvider, Provider<ReachRepository> apiManagerProvider, Provider<ConnectivityChecker> connectionCheckerProvider, Provider<CountryCodes> countryCodesHelperProvider, Provider<TimelineSource> timelineDataSourceProvider, Provider<OutcomeHandler> checkInNotificationManagerProvider, Provider<SelectEntityPresenter> presenterProvider) {
    // These asserts check only when assertions are enabled; otherwise a null provider surfaces as
    // a NullPointerException on the first injection.
    assert preferencesManagerProvider != null;
    this.preferencesManagerProvider = preferencesManagerProvider;
    assert apiManagerProvider != null;
    this.apiManagerProvider = apiManagerProvider;
    assert connectionCheckerProvider != null;
    this.connectionCheckerProvider = connectionCheckerProvider;
    assert countryCodesHelperProvider != null;
    this.countryCodesHelperProvider = countryCodesHelperProvider;
    assert timelineDataSourceProvider != null;
    this.timelineDataSourceProvider = timelineDataSourceProvider;
    assert checkInNotificationManagerProvider != null;
    this.checkInNotificationManagerProvider = checkInNotificationManagerProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  /**
   * Static factory equivalent to the constructor; the component uses it and stores the result
   * typed as MembersInjector.
   */
  public static MembersInjector<SelectEntityActivity> create(Provider<PreferencesStore> preferencesManagerProvider, Provider<ReachRepository> apiManagerProvider, Provider<ConnectivityChecker> connectionCheckerProvider, Provider<CountryCodes> countryCodesHelperProvider, Provider<TimelineSource> timelineDataSourceProvider, Provider<OutcomeHandler> checkInNotificationManagerProvider, Provider<SelectEntityPresenter> presenterProvider) {
    return new SelectEntityActivityMembersInjector(preferencesManagerProvider, apiManagerProvider, connectionCheckerProvider, countryCodesHelperProvider, timelineDataSourceProvider, checkInNotificationManagerProvider, presenterProvider);
  }

  @Override
  public void injectMembers(SelectEntityActivity instance) {
    injectActivity(instance);
  }

  public void injectActivity(SelectEntityActivity instance) {
    // A null activity is rejected up front with an explicit message, instead of failing on the
    // first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each get() is called once per injection, so whether values are shared across injections
    // depends on the providers passed in; the component caches only the presenter.
    instance.mPreferencesManager = preferencesManagerProvider.get();
    instance.mApiManager = apiManagerProvider.get();
    instance.mConnectionChecker = connectionCheckerProvider.get();
    instance.mCountryCodesHelper = countryCodesHelperProvider.get();
    instance.mTimelineDataSource = timelineDataSourceProvider.get();
    instance.mCheckInNotificationManager = checkInNotificationManagerProvider.get();
    // The presenter is assigned last; the activity reads it in onCreate right after inject
    // returns.
    instance.mPresenter = presenterProvider.get();
  }
}
