/*
 * Dagger members injector for ColleaguesActivity. It holds one provider per injected field, and on
 * each injection it pulls a value from every provider and writes it straight into the activity's
 * fields. Besides presenter, it fills six fields with the m prefix, which ColleaguesActivity does
 * not declare itself and so inherits from its superclass.
 */
package com.galtaro.reachsfa.screen.schedule.colleague;

import com.galtaro.reachsfa.application.ConnectivityChecker;
import com.galtaro.reachsfa.common.CountryCodes;
import com.galtaro.reachsfa.datasource.timeline.TimelineSource;
import com.galtaro.reachsfa.network.ReachRepository;
import com.galtaro.reachsfa.preferences.PreferencesStore;
import com.galtaro.reachsfa.widget.OutcomeHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * A {@link MembersInjector} implementation for {@link ColleaguesActivity}.
 */
public final class ColleaguesActivityMembersInjector implements MembersInjector<ColleaguesActivity> {
  /**
   * Field names here differ from the types they provide, for example preferencesManagerProvider
   * yields a PreferencesStore, so match by type when wiring.
   */
  private final Provider<PreferencesStore> preferencesManagerProvider;
  private final Provider<ReachRepository> apiManagerProvider;
  private final Provider<ConnectivityChecker> connectionCheckerProvider;
  private final Provider<CountryCodes> countryCodesHelperProvider;
  private final Provider<TimelineSource> timelineDataSourceProvider;
  private final Provider<OutcomeHandler> checkInNotificationManagerProvider;
  private final Provider<ColleaguesPresenter> presenterProvider;

  
  /**
   * Arguments must be non-null; the asserts check this only when assertions are enabled.
   */
  public ColleaguesActivityMembersInjector(
                      Provider<PreferencesStore> preferencesManagerProvider, 
                      Provider<ReachRepository> apiManagerProvider, 
                      Provider<ConnectivityChecker> connectionCheckerProvider, 
                      Provider<CountryCodes> countryCodesHelperProvider, 
                      Provider<TimelineSource> timelineDataSourceProvider, 
                      Provider<OutcomeHandler> checkInNotificationManagerProvider, 
                      Provider<ColleaguesPresenter> presenterProvider) {  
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
   * Forwards the seven providers unchanged, in constructor order.
   */
  public static MembersInjector<ColleaguesActivity> create(
                                 Provider<PreferencesStore> preferencesManagerProvider, 
                                 Provider<ReachRepository> apiManagerProvider, 
                                 Provider<ConnectivityChecker> connectionCheckerProvider, 
                                 Provider<CountryCodes> countryCodesHelperProvider, 
                                 Provider<TimelineSource> timelineDataSourceProvider, 
                                 Provider<OutcomeHandler> checkInNotificationManagerProvider, 
                                 Provider<ColleaguesPresenter> presenterProvider) {  
      return new ColleaguesActivityMembersInjector(
          preferencesManagerProvider, 
          apiManagerProvider, 
          connectionCheckerProvider, 
          countryCodesHelperProvider, 
          timelineDataSourceProvider, 
          checkInNotificationManagerProvider, 
          presenterProvider);
  }

  @Override
  public void injectMembers(ColleaguesActivity instance) {  
    // Delegates to injectFields, which does all the work.
    injectFields(instance);
  }

  public void injectFields(ColleaguesActivity instance) {  
    // A null activity fails fast with an explicit NullPointerException instead of failing on the
    // first field write.
    if (instance == null) {  
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each provider's get is called once per injection, so injecting the same activity again
    // replaces every field with a fresh value from its provider.
    instance.mPreferencesManager = preferencesManagerProvider.get();
    instance.mApiManager = apiManagerProvider.get();
    instance.mConnectionChecker = connectionCheckerProvider.get();
    instance.mCountryCodesHelper = countryCodesHelperProvider.get();
    instance.mTimelineDataSource = timelineDataSourceProvider.get();
    instance.mCheckInNotificationManager = checkInNotificationManagerProvider.get();
    // presenter has package-level access in ColleaguesActivity, which is why this injector must
    // live in the same package.
    instance.presenter = presenterProvider.get();
  }

}
