/*
 * Fills a LeadProductsActivity's injected fields from seven providers supplied at construction.
 * The component creates one instance of this class and calls injectMembers for each activity.
 * Every call asks each provider again, so whether a field gets a fresh object or a shared one
 * depends on the provider passed in.
 */
package com.galtaro.reachsfa.screen.leads.details.products;

import com.galtaro.reachsfa.application.ConnectivityChecker;
import com.galtaro.reachsfa.common.CountryCodes;
import com.galtaro.reachsfa.datasource.timeline.TimelineSource;
import com.galtaro.reachsfa.network.ReachRepository;
import com.galtaro.reachsfa.preferences.PreferencesStore;
import com.galtaro.reachsfa.widget.OutcomeHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LeadProductsMembersInjector implements MembersInjector<LeadProductsActivity> {
  private final Provider<PreferencesStore> preferencesManagerProvider;
  private final Provider<ReachRepository> apiManagerProvider;
  private final Provider<ConnectivityChecker> connectionCheckerProvider;
  private final Provider<CountryCodes> countryCodesHelperProvider;
  private final Provider<TimelineSource> timelineDataSourceProvider;
  private final Provider<OutcomeHandler> checkInNotificationManagerProvider;
  private final Provider<LeadProductsPresenter> presenterProvider;

  public LeadProductsMembersInjector(
      Provider<PreferencesStore> preferencesManagerProvider,
      Provider<ReachRepository> apiManagerProvider,
      Provider<ConnectivityChecker> connectionCheckerProvider,
      Provider<CountryCodes> countryCodesHelperProvider,
      Provider<TimelineSource> timelineDataSourceProvider,
      Provider<OutcomeHandler> checkInNotificationManagerProvider,
      Provider<LeadProductsPresenter> presenterProvider) {
    // These asserts only run when Java assertions are enabled. Otherwise a null provider is stored
    // and fails with a NullPointerException on the first injectMembers call.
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
   * Static creation point used by the component; it only forwards its arguments to the constructor
   * in the same order.
   */
  public static MembersInjector<LeadProductsActivity> create(
      Provider<PreferencesStore> preferencesManagerProvider,
      Provider<ReachRepository> apiManagerProvider,
      Provider<ConnectivityChecker> connectionCheckerProvider,
      Provider<CountryCodes> countryCodesHelperProvider,
      Provider<TimelineSource> timelineDataSourceProvider,
      Provider<OutcomeHandler> checkInNotificationManagerProvider,
      Provider<LeadProductsPresenter> presenterProvider) {
    return new LeadProductsMembersInjector(
        preferencesManagerProvider,
        apiManagerProvider,
        connectionCheckerProvider,
        countryCodesHelperProvider,
        timelineDataSourceProvider,
        checkInNotificationManagerProvider,
        presenterProvider);
  }

  @Override
  public void injectMembers(LeadProductsActivity instance) {
    // Checking for null first gives a clear message before any provider is queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are set in a fixed order. If a provider throws, the fields before it are already
    // assigned and the rest, including mPresenter, keep their old values.
    instance.mPreferencesManager = preferencesManagerProvider.get();
    instance.mApiManager = apiManagerProvider.get();
    instance.mConnectionChecker = connectionCheckerProvider.get();
    instance.mCountryCodesHelper = countryCodesHelperProvider.get();
    instance.mTimelineDataSource = timelineDataSourceProvider.get();
    instance.mCheckInNotificationManager = checkInNotificationManagerProvider.get();
    // mPresenter is assigned last; the presenter provider built by the component returns the same
    // instance on every call.
    instance.mPresenter = presenterProvider.get();
  }
}
