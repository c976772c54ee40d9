/*
 * Fills the injected fields of AddressSearchMapActivity from seven providers. The constructor
 * stores one provider per field; its asserts only take effect when JVM assertions are enabled.
 * create is a static factory for the same object. injectMembers calls get() on each provider at
 * injection time and assigns the result to the matching field, ending with the presenter. Whether
 * a value is new or shared depends on each provider's binding.
 */
package com.galtaro.reachsfa.screen.address_map;

import com.galtaro.reachsfa.application.ConnectivityChecker;
import com.galtaro.reachsfa.common.CountryCodes;
import com.galtaro.reachsfa.datasource.timeline.TimelineSource;
import com.galtaro.reachsfa.network.ReachRepository;
import com.galtaro.reachsfa.preferences.PreferencesStore;
import com.galtaro.reachsfa.widget.OutcomeHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddressSearchMapActivity_MembersInjector implements MembersInjector<AddressSearchMapActivity> {
  private final Provider<PreferencesStore> preferencesManagerProvider;
  private final Provider<ReachRepository> apiManagerProvider;
  private final Provider<ConnectivityChecker> connectionCheckerProvider;
  private final Provider<CountryCodes> countryCodesHelperProvider;
  private final Provider<TimelineSource> timelineDataSourceProvider;
  private final Provider<OutcomeHandler> checkInNotificationManagerProvider;
  private final Provider<AddressMapPresenter> presenterProvider;

  /**
   * Provider order here must match the order used by create and the component that builds this
   * injector.
   */
  public AddressSearchMapActivity_MembersInjector(Provider<PreferencesStore> preferencesManagerProvider, Provider<ReachRepository> apiManagerProvider, Provider<ConnectivityChecker> connectionCheckerProvider, Provider<CountryCodes> countryCodesHelperProvider, Provider<TimelineSource> timelineDataSourceProvider, Provider<OutcomeHandler> checkInNotificationManagerProvider, Provider<AddressMapPresenter> presenterProvider) {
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

  public static MembersInjector<AddressSearchMapActivity> create(Provider<PreferencesStore> preferencesManagerProvider, Provider<ReachRepository> apiManagerProvider, Provider<ConnectivityChecker> connectionCheckerProvider, Provider<CountryCodes> countryCodesHelperProvider, Provider<TimelineSource> timelineDataSourceProvider, Provider<OutcomeHandler> checkInNotificationManagerProvider, Provider<AddressMapPresenter> presenterProvider) {  
      return new AddressSearchMapActivity_MembersInjector(preferencesManagerProvider, apiManagerProvider, connectionCheckerProvider, countryCodesHelperProvider, timelineDataSourceProvider, checkInNotificationManagerProvider, presenterProvider);
  }

  @Override
  public void injectMembers(AddressSearchMapActivity instance) {
    // A null activity is rejected with a NullPointerException before any provider is asked for a
    // value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Values come from provider calls made on each injection, so calling injectMembers again
    // reassigns every field.
    instance.mPreferencesManager = preferencesManagerProvider.get();
    instance.mApiManager = apiManagerProvider.get();
    instance.mConnectionChecker = connectionCheckerProvider.get();
    instance.mCountryCodesHelper = countryCodesHelperProvider.get();
    instance.mTimelineDataSource = timelineDataSourceProvider.get();
    instance.mCheckInNotificationManager = checkInNotificationManagerProvider.get();
    // The presenter binding in AddressSearchMapModule has no scope, so each injection receives a
    // new AddressMapPresenterImpl.
    instance.mPresenter = presenterProvider.get();
  }
}
