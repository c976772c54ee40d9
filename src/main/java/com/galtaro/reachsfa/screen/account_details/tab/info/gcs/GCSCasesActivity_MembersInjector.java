/*
 * Fills the injectable fields of a GCSCasesActivity from seven providers that
 * DaggerGCSCasesComponent supplies. create and the constructor only store the providers, and
 * nothing is fetched until injectMembers. Each injectMembers call reads every provider once and
 * assigns each result to its matching field.
 */
package com.galtaro.reachsfa.screen.account_details.tab.info.gcs;

import com.galtaro.reachsfa.application.ConnectivityChecker;
import com.galtaro.reachsfa.common.CountryCodes;
import com.galtaro.reachsfa.datasource.timeline.TimelineSource;
import com.galtaro.reachsfa.network.ReachRepository;
import com.galtaro.reachsfa.preferences.PreferencesStore;
import com.galtaro.reachsfa.widget.OutcomeHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GCSCasesActivity_MembersInjector implements MembersInjector<GCSCasesActivity> {
  /**
   * Each provider is fixed at construction and read only in injectMembers. The constructor's
   * asserts check them for null only when assertions are enabled.
   */
  private final Provider<PreferencesStore> preferencesManagerProvider;
  private final Provider<ReachRepository> apiManagerProvider;
  private final Provider<ConnectivityChecker> connectionCheckerProvider;
  private final Provider<CountryCodes> countryCodesHelperProvider;
  private final Provider<TimelineSource> timelineDataSourceProvider;
  private final Provider<OutcomeHandler> checkInNotificationManagerProvider;
  private final Provider<GCSCasesPresenter> presenterProvider;

  public GCSCasesActivity_MembersInjector(
      Provider<PreferencesStore> preferencesManagerProvider,
      Provider<ReachRepository> apiManagerProvider,
      Provider<ConnectivityChecker> connectionCheckerProvider,
      Provider<CountryCodes> countryCodesHelperProvider,
      Provider<TimelineSource> timelineDataSourceProvider,
      Provider<OutcomeHandler> checkInNotificationManagerProvider,
      Provider<GCSCasesPresenter> presenterProvider) {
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
   * Static factory with the same parameter order as the constructor; DaggerGCSCasesComponent
   * passes its providers in that order.
   */
  public static MembersInjector<GCSCasesActivity> create(
      Provider<PreferencesStore> preferencesManagerProvider,
      Provider<ReachRepository> apiManagerProvider,
      Provider<ConnectivityChecker> connectionCheckerProvider,
      Provider<CountryCodes> countryCodesHelperProvider,
      Provider<TimelineSource> timelineDataSourceProvider,
      Provider<OutcomeHandler> checkInNotificationManagerProvider,
      Provider<GCSCasesPresenter> presenterProvider) {
    return new GCSCasesActivity_MembersInjector(
        preferencesManagerProvider,
        apiManagerProvider,
        connectionCheckerProvider,
        countryCodesHelperProvider,
        timelineDataSourceProvider,
        checkInNotificationManagerProvider,
        presenterProvider);
  }

  @Override
  public void injectMembers(GCSCasesActivity instance) {
    // A null activity fails here with a descriptive NullPointerException before any provider is
    // read.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are set in a fixed order, with the presenter last. If a provider throws, the fields
    // before it keep their new values and the ones after it are left unset.
    instance.mPreferencesManager = preferencesManagerProvider.get();
    instance.mApiManager = apiManagerProvider.get();
    instance.mConnectionChecker = connectionCheckerProvider.get();
    instance.mCountryCodesHelper = countryCodesHelperProvider.get();
    instance.mTimelineDataSource = timelineDataSourceProvider.get();
    instance.mCheckInNotificationManager = checkInNotificationManagerProvider.get();
    // From DaggerGCSCasesComponent this is the DoubleCheck-wrapped provider, so repeated injection
    // from one component gives the same presenter instance.
    instance.mPresenter = presenterProvider.get();
  }
}
