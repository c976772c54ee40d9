/*
 * Fills the dependency fields of a ScheduleVisitActivity from eight providers that it receives at
 * construction. The component builds it once through create and calls injectMembers, which
 * forwards to injectActivity. That method takes one value from each provider on every call and
 * writes it straight into the activity's fields. Because the fields are assigned directly rather
 * than through setters, the activity's field names and types must match the assignments here.
 */
package com.galtaro.reachsfa.screen.schedule;

import com.galtaro.reachsfa.application.ConnectivityChecker;
import com.galtaro.reachsfa.common.CountryCodes;
import com.galtaro.reachsfa.datasource.timeline.TimelineSource;
import com.galtaro.reachsfa.network.ReachRepository;
import com.galtaro.reachsfa.preferences.PreferencesStore;
import com.galtaro.reachsfa.util.HereMapImageHelper;
import com.galtaro.reachsfa.widget.OutcomeHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ScheduleVisitActivityMembersInjector
    implements MembersInjector<ScheduleVisitActivity> {
  /**
   * Providers are stored rather than values, so each injection asks again for a value. Whether
   * that value is new or shared is up to the provider.
   */
  private final Provider<PreferencesStore> preferencesManagerProvider;
  private final Provider<ReachRepository> apiManagerProvider;
  private final Provider<ConnectivityChecker> connectionCheckerProvider;
  private final Provider<CountryCodes> countryCodesHelperProvider;
  private final Provider<TimelineSource> timelineDataSourceProvider;
  private final Provider<OutcomeHandler> checkInNotificationManagerProvider;
  private final Provider<ScheduleVisitPresenter> presenterProvider;
  private final Provider<HereMapImageHelper> hereMapImageHelperProvider;

  public ScheduleVisitActivityMembersInjector(
      Provider<PreferencesStore> preferencesManagerProvider,
      Provider<ReachRepository> apiManagerProvider,
      Provider<ConnectivityChecker> connectionCheckerProvider,
      Provider<CountryCodes> countryCodesHelperProvider,
      Provider<TimelineSource> timelineDataSourceProvider,
      Provider<OutcomeHandler> checkInNotificationManagerProvider,
      Provider<ScheduleVisitPresenter> presenterProvider,
      Provider<HereMapImageHelper> hereMapImageHelperProvider) {
    // These asserts run only when the JVM has assertions enabled. With assertions off, a null
    // provider is stored and fails later as a NullPointerException inside injectActivity.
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
    assert hereMapImageHelperProvider != null;
    this.hereMapImageHelperProvider = hereMapImageHelperProvider;
  }

  public static MembersInjector<ScheduleVisitActivity> create(
      Provider<PreferencesStore> preferencesManagerProvider,
      Provider<ReachRepository> apiManagerProvider,
      Provider<ConnectivityChecker> connectionCheckerProvider,
      Provider<CountryCodes> countryCodesHelperProvider,
      Provider<TimelineSource> timelineDataSourceProvider,
      Provider<OutcomeHandler> checkInNotificationManagerProvider,
      Provider<ScheduleVisitPresenter> presenterProvider,
      Provider<HereMapImageHelper> hereMapImageHelperProvider) {
    return new ScheduleVisitActivityMembersInjector(
        preferencesManagerProvider,
        apiManagerProvider,
        connectionCheckerProvider,
        countryCodesHelperProvider,
        timelineDataSourceProvider,
        checkInNotificationManagerProvider,
        presenterProvider,
        hereMapImageHelperProvider);
  }

  @Override
  public void injectMembers(ScheduleVisitActivity instance) {
    injectActivity(instance);
  }

  public void injectActivity(ScheduleVisitActivity instance) {
    // A null activity fails here before any provider is called, so no provider get runs for a null
    // target.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Providers are queried in this order on each call. The component wraps the presenter provider
    // in DoubleCheck, so repeated injections from one component receive the same presenter.
    instance.mPreferencesManager = preferencesManagerProvider.get();
    instance.mApiManager = apiManagerProvider.get();
    instance.mConnectionChecker = connectionCheckerProvider.get();
    instance.mCountryCodesHelper = countryCodesHelperProvider.get();
    instance.mTimelineDataSource = timelineDataSourceProvider.get();
    instance.mCheckInNotificationManager = checkInNotificationManagerProvider.get();
    instance.mPresenter = presenterProvider.get();
    instance.mHereMapImageHelper = hereMapImageHelperProvider.get();
  }
}
