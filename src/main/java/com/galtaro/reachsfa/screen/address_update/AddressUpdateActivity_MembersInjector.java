/*
 * Fills the injectable fields of an AddressUpdateActivity from seven providers. The constructor
 * stores the providers, and create is a static shortcut to it. injectMembers calls each provider's
 * get() once per injection and assigns the result to the matching field, with the presenter last.
 * Whether each value is new or shared depends on the provider that was passed in.
 */
package com.galtaro.reachsfa.screen.address_update;

import com.galtaro.reachsfa.application.ConnectivityChecker;
import com.galtaro.reachsfa.common.CountryCodes;
import com.galtaro.reachsfa.datasource.timeline.TimelineSource;
import com.galtaro.reachsfa.network.ReachRepository;
import com.galtaro.reachsfa.preferences.PreferencesStore;
import com.galtaro.reachsfa.widget.OutcomeHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddressUpdateActivity_MembersInjector implements MembersInjector<AddressUpdateActivity> {
  private final Provider<PreferencesStore> preferencesManagerProvider;

  private final Provider<ReachRepository> apiManagerProvider;

  private final Provider<ConnectivityChecker> connectionCheckerProvider;

  private final Provider<CountryCodes> countryCodesProvider;

  private final Provider<TimelineSource> dataSourceProvider;

  private final Provider<OutcomeHandler> checkInNotificationManagerProvider;

  private final Provider<AddressUpdatePresenter> presenterProvider;

  public AddressUpdateActivity_MembersInjector(
      Provider<PreferencesStore> preferencesManagerProvider,
      Provider<ReachRepository> apiManagerProvider,
      Provider<ConnectivityChecker> connectionCheckerProvider,
      Provider<CountryCodes> countryCodesProvider,
      Provider<TimelineSource> dataSourceProvider,
      Provider<OutcomeHandler> checkInNotificationManagerProvider,
      Provider<AddressUpdatePresenter> presenterProvider) {
    // These asserts run only when assertions are enabled; otherwise a null provider is stored and
    // fails only on the first injectMembers.
    assert preferencesManagerProvider != null;
    this.preferencesManagerProvider = preferencesManagerProvider;
    assert apiManagerProvider != null;
    this.apiManagerProvider = apiManagerProvider;
    assert connectionCheckerProvider != null;
    this.connectionCheckerProvider = connectionCheckerProvider;
    assert countryCodesProvider != null;
    this.countryCodesProvider = countryCodesProvider;
    assert dataSourceProvider != null;
    this.dataSourceProvider = dataSourceProvider;
    assert checkInNotificationManagerProvider != null;
    this.checkInNotificationManagerProvider = checkInNotificationManagerProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<AddressUpdateActivity> create(
      Provider<PreferencesStore> preferencesManagerProvider,
      Provider<ReachRepository> apiManagerProvider,
      Provider<ConnectivityChecker> connectionCheckerProvider,
      Provider<CountryCodes> countryCodesProvider,
      Provider<TimelineSource> dataSourceProvider,
      Provider<OutcomeHandler> checkInNotificationManagerProvider,
      Provider<AddressUpdatePresenter> presenterProvider) {
    return new AddressUpdateActivity_MembersInjector(
        preferencesManagerProvider,
        apiManagerProvider,
        connectionCheckerProvider,
        countryCodesProvider,
        dataSourceProvider,
        checkInNotificationManagerProvider,
        presenterProvider);
  }

  @Override
  public void injectMembers(AddressUpdateActivity instance) {
    // A null activity is rejected before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Values are fetched in this fixed order on every call, so injecting twice calls each provider
    // twice.
    instance.mPreferencesManager = preferencesManagerProvider.get();
    instance.mApiManager = apiManagerProvider.get();
    instance.mConnectionChecker = connectionCheckerProvider.get();
    instance.mCountryCodesHelper = countryCodesProvider.get();
    instance.mTimelineDataSource = dataSourceProvider.get();
    instance.mCheckInNotificationManager = checkInNotificationManagerProvider.get();
    instance.mPresenter = presenterProvider.get();
  }
}
