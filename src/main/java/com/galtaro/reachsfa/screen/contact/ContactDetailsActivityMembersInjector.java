/*
 * Fills the injected fields of a ContactDetailsActivity from eight providers given at
 * construction. create is a static factory that simply calls the constructor. injectMembers calls
 * get once on each provider per call and assigns the result. Whether instances are shared across
 * injections therefore depends on the providers passed in.
 */
package com.galtaro.reachsfa.screen.contact;

import com.galtaro.reachsfa.application.ConnectivityChecker;
import com.galtaro.reachsfa.common.CountryCodes;
import com.galtaro.reachsfa.datasource.timeline.TimelineSource;
import com.galtaro.reachsfa.network.ReachRepository;
import com.galtaro.reachsfa.preferences.PreferencesStore;
import com.galtaro.reachsfa.util.HereMapImageHelper;
import com.galtaro.reachsfa.widget.OutcomeHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ContactDetailsActivityMembersInjector
    implements MembersInjector<ContactDetailsActivity> {
  private final Provider<PreferencesStore> preferencesManagerProvider;

  private final Provider<ReachRepository> apiManagerProvider;

  private final Provider<ConnectivityChecker> connectionCheckerProvider;

  private final Provider<CountryCodes> countryCodesHelperProvider;

  private final Provider<TimelineSource> timelineDataSourceProvider;

  private final Provider<OutcomeHandler> checkInNotificationManagerProvider;

  private final Provider<ContactDetailsPresenter> presenterProvider;

  private final Provider<HereMapImageHelper> mHereMapImageHelperProvider;

  public ContactDetailsActivityMembersInjector(
      Provider<PreferencesStore> preferencesManagerProvider,
      Provider<ReachRepository> apiManagerProvider,
      Provider<ConnectivityChecker> connectionCheckerProvider,
      Provider<CountryCodes> countryCodesHelperProvider,
      Provider<TimelineSource> timelineDataSourceProvider,
      Provider<OutcomeHandler> checkInNotificationManagerProvider,
      Provider<ContactDetailsPresenter> presenterProvider,
      Provider<HereMapImageHelper> mHereMapImageHelperProvider) {
    // These asserts run only when assertions are enabled. Otherwise a null provider is stored and
    // fails later, inside injectMembers.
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
    assert mHereMapImageHelperProvider != null;
    this.mHereMapImageHelperProvider = mHereMapImageHelperProvider;
  }

  public static MembersInjector<ContactDetailsActivity> create(
      Provider<PreferencesStore> preferencesManagerProvider,
      Provider<ReachRepository> apiManagerProvider,
      Provider<ConnectivityChecker> connectionCheckerProvider,
      Provider<CountryCodes> countryCodesHelperProvider,
      Provider<TimelineSource> timelineDataSourceProvider,
      Provider<OutcomeHandler> checkInNotificationManagerProvider,
      Provider<ContactDetailsPresenter> presenterProvider,
      Provider<HereMapImageHelper> mHereMapImageHelperProvider) {
    return new ContactDetailsActivityMembersInjector(
        preferencesManagerProvider,
        apiManagerProvider,
        connectionCheckerProvider,
        countryCodesHelperProvider,
        timelineDataSourceProvider,
        checkInNotificationManagerProvider,
        presenterProvider,
        mHereMapImageHelperProvider);
  }

  @Override
  public void injectMembers(ContactDetailsActivity instance) {
    // A null instance is rejected before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are assigned in a fixed order. If a provider throws, the fields after it are left
    // unassigned.
    instance.mPreferencesManager = preferencesManagerProvider.get();
    instance.mApiManager = apiManagerProvider.get();
    instance.mConnectionChecker = connectionCheckerProvider.get();
    instance.mCountryCodesHelper = countryCodesHelperProvider.get();
    instance.mTimelineDataSource = timelineDataSourceProvider.get();
    instance.mCheckInNotificationManager = checkInNotificationManagerProvider.get();
    // A presenter is requested from its provider on every injection.
    instance.mPresenter = presenterProvider.get();
    instance.mHereMapImageHelper = mHereMapImageHelperProvider.get();
  }
}
