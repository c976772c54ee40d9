/*
 * Copies one object from each of seven providers into fields of an EventDetailsActivity. The
 * component creates it once with its providers and calls injectMembers from inject. Every call
 * asks each provider anew, so whether objects are shared depends on how each provider caches.
 */
package com.galtaro.reachsfa.screen.event;

import com.galtaro.reachsfa.application.ConnectivityChecker;
import com.galtaro.reachsfa.common.CountryCodes;
import com.galtaro.reachsfa.datasource.timeline.TimelineSource;
import com.galtaro.reachsfa.network.ReachRepository;
import com.galtaro.reachsfa.preferences.PreferencesStore;
import com.galtaro.reachsfa.widget.OutcomeHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EventDetailsMembersInjector
    implements MembersInjector<EventDetailsActivity> {
  private final Provider<PreferencesStore>
      preferencesMobileManagerProvider;

  private final Provider<ReachRepository> networkProvider;

  private final Provider<ConnectivityChecker> connectionCheckerProvider;

  private final Provider<CountryCodes> countryCodesHelperProvider;

  private final Provider<TimelineSource> timelineDataSourceProvider;

  private final Provider<OutcomeHandler> checkInNotificationManagerProvider;

  private final Provider<EventPresenter> mPresenterProvider;

  /**
   * Keeps the seven providers as given. The asserts only reject nulls when Java assertions are
   * enabled; otherwise a null provider surfaces later as a NullPointerException in injectMembers.
   */
  public EventDetailsMembersInjector(
      Provider<PreferencesStore> preferencesMobileManagerProvider,
      Provider<ReachRepository> networkProvider,
      Provider<ConnectivityChecker> connectionCheckerProvider,
      Provider<CountryCodes> countryCodesHelperProvider,
      Provider<TimelineSource> timelineDataSourceProvider,
      Provider<OutcomeHandler> checkInNotificationManagerProvider,
      Provider<EventPresenter> mPresenterProvider) {
    assert preferencesMobileManagerProvider != null;
    this.preferencesMobileManagerProvider = preferencesMobileManagerProvider;
    assert networkProvider != null;
    this.networkProvider = networkProvider;
    assert connectionCheckerProvider != null;
    this.connectionCheckerProvider = connectionCheckerProvider;
    assert countryCodesHelperProvider != null;
    this.countryCodesHelperProvider = countryCodesHelperProvider;
    assert timelineDataSourceProvider != null;
    this.timelineDataSourceProvider = timelineDataSourceProvider;
    assert checkInNotificationManagerProvider != null;
    this.checkInNotificationManagerProvider = checkInNotificationManagerProvider;
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  /**
   * Static entry point used by DaggerEventComponent; it does the same as calling the constructor.
   */
  public static MembersInjector<EventDetailsActivity> create(
      Provider<PreferencesStore> preferencesMobileManagerProvider,
      Provider<ReachRepository> networkProvider,
      Provider<ConnectivityChecker> connectionCheckerProvider,
      Provider<CountryCodes> countryCodesHelperProvider,
      Provider<TimelineSource> timelineDataSourceProvider,
      Provider<OutcomeHandler> checkInNotificationManagerProvider,
      Provider<EventPresenter> mPresenterProvider) {
    return new EventDetailsMembersInjector(
        preferencesMobileManagerProvider,
        networkProvider,
        connectionCheckerProvider,
        countryCodesHelperProvider,
        timelineDataSourceProvider,
        checkInNotificationManagerProvider,
        mPresenterProvider);
  }

  @Override
  public void injectMembers(EventDetailsActivity instance) {
    // Rejects a null target before any provider is asked for an object.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are filled in this order. A provider that throws leaves the fields after it unset,
    // while the earlier ones are already written.
    instance.mPreferencesManager = preferencesMobileManagerProvider.get();
    instance.mApiManager = networkProvider.get();
    instance.mConnectionChecker = connectionCheckerProvider.get();
    instance.mCountryCodesHelper = countryCodesHelperProvider.get();
    instance.mTimelineDataSource = timelineDataSourceProvider.get();
    instance.mCheckInNotificationManager = checkInNotificationManagerProvider.get();
    // With the component's DoubleCheck wrapper, this is the same presenter for every injection
    // from one component instance.
    instance.mPresenter = mPresenterProvider.get();
  }
}
