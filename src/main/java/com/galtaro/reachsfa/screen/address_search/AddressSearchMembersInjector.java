/*
 * Fills the injectable fields of an AddressSearchActivity from seven providers, one provider per
 * field. Each provider's get is called once for every injectMembers call. mPresenter receives the
 * screen's presenter, and the other six providers fill activity fields not declared in the
 * activity's own file. create is a static entry point that takes the same providers in the same
 * order as the constructor.
 */
package com.galtaro.reachsfa.screen.address_search;

import com.galtaro.reachsfa.application.ConnectivityChecker;
import com.galtaro.reachsfa.common.CountryCodes;
import com.galtaro.reachsfa.datasource.timeline.TimelineSource;
import com.galtaro.reachsfa.network.ReachRepository;
import com.galtaro.reachsfa.preferences.PreferencesStore;
import com.galtaro.reachsfa.widget.OutcomeHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddressSearchMembersInjector implements MembersInjector<AddressSearchActivity> {
  private final Provider<PreferencesStore> preferencesManagerProvider;

  private final Provider<ReachRepository> apiManagerProvider;

  private final Provider<ConnectivityChecker> connectionCheckerProvider;

  private final Provider<CountryCodes> countryCodesHelperProvider;

  private final Provider<TimelineSource> timelineDataSourceProvider;

  private final Provider<OutcomeHandler> checkInNotificationManagerProvider;

  private final Provider<AddressSearchPresenter> presenterProvider;

  /**
   * The parameter order must stay in step with create. The asserts only check when Java assertions
   * are enabled. Without them a null provider is stored and fails later, when its get is called.
   */
  public AddressSearchMembersInjector(
      Provider<PreferencesStore> preferencesManagerProvider,
      Provider<ReachRepository> apiManagerProvider,
      Provider<ConnectivityChecker> connectionCheckerProvider,
      Provider<CountryCodes> countryCodesHelperProvider,
      Provider<TimelineSource> timelineDataSourceProvider,
      Provider<OutcomeHandler> checkInNotificationManagerProvider,
      Provider<AddressSearchPresenter> presenterProvider) {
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

  public static MembersInjector<AddressSearchActivity> create(
      Provider<PreferencesStore> preferencesManagerProvider,
      Provider<ReachRepository> apiManagerProvider,
      Provider<ConnectivityChecker> connectionCheckerProvider,
      Provider<CountryCodes> countryCodesHelperProvider,
      Provider<TimelineSource> timelineDataSourceProvider,
      Provider<OutcomeHandler> checkInNotificationManagerProvider,
      Provider<AddressSearchPresenter> presenterProvider) {
    return new AddressSearchMembersInjector(
        preferencesManagerProvider,
        apiManagerProvider,
        connectionCheckerProvider,
        countryCodesHelperProvider,
        timelineDataSourceProvider,
        checkInNotificationManagerProvider,
        presenterProvider);
  }

  @Override
  public void injectMembers(AddressSearchActivity instance) {
    // A null activity is rejected up front with a clear message, instead of failing at the first
    // field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The injector caches nothing: whether each get returns a new or a shared instance depends
    // only on how that provider is bound.
    instance.mPreferencesManager = preferencesManagerProvider.get();
    instance.mApiManager = apiManagerProvider.get();
    instance.mConnectionChecker = connectionCheckerProvider.get();
    instance.mCountryCodesHelper = countryCodesHelperProvider.get();
    instance.mTimelineDataSource = timelineDataSourceProvider.get();
    instance.mCheckInNotificationManager = checkInNotificationManagerProvider.get();
    // The presenter is assigned last. The activity uses it only after inject returns.
    instance.mPresenter = presenterProvider.get();
  }
}
