/*
 * Fills the injected fields of the pipeline filters activity from seven providers. The component
 * creates one instance, and the activity's onCreate triggers injectMembers. Each call asks every
 * provider once, in a fixed order, and writes the result straight into the field. Six of the
 * fields are not declared in PipelineFiltersActivity itself, so they come from its superclasses;
 * only mPresenter is its own.
 */
package com.galtaro.reachsfa.screen.pipeline.filter;

import com.galtaro.reachsfa.application.ConnectivityChecker;
import com.galtaro.reachsfa.common.CountryCodes;
import com.galtaro.reachsfa.datasource.timeline.TimelineSource;
import com.galtaro.reachsfa.network.ReachRepository;
import com.galtaro.reachsfa.preferences.PreferencesStore;
import com.galtaro.reachsfa.widget.OutcomeHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PipelineFiltersActivity_MembersInjector implements MembersInjector<PipelineFiltersActivity> {
  private final Provider<PreferencesStore> preferencesManagerProvider;
  private final Provider<ReachRepository> apiManagerProvider;
  private final Provider<ConnectivityChecker> connectionCheckerProvider;
  private final Provider<CountryCodes> countryCodesHelperProvider;
  private final Provider<TimelineSource> timelineDataSourceProvider;
  private final Provider<OutcomeHandler> checkInNotificationManagerProvider;
  private final Provider<PipelineFilterPresenter> presenterProvider;

  /**
   * Keeps the providers, not their values, so nothing is fetched until injectMembers runs. The
   * asserts only run when Java assertions are enabled.
   */
  public PipelineFiltersActivity_MembersInjector(Provider<PreferencesStore> preferencesManagerProvider, Provider<ReachRepository> apiManagerProvider, Provider<ConnectivityChecker> connectionCheckerProvider, Provider<CountryCodes> countryCodesHelperProvider, Provider<TimelineSource> timelineDataSourceProvider, Provider<OutcomeHandler> checkInNotificationManagerProvider, Provider<PipelineFilterPresenter> presenterProvider) {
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
   * Static factory that the component uses; it adds nothing beyond the constructor.
   */
  public static MembersInjector<PipelineFiltersActivity> create(Provider<PreferencesStore> preferencesManagerProvider, Provider<ReachRepository> apiManagerProvider, Provider<ConnectivityChecker> connectionCheckerProvider, Provider<CountryCodes> countryCodesHelperProvider, Provider<TimelineSource> timelineDataSourceProvider, Provider<OutcomeHandler> checkInNotificationManagerProvider, Provider<PipelineFilterPresenter> presenterProvider) {  
      return new PipelineFiltersActivity_MembersInjector(preferencesManagerProvider, apiManagerProvider, connectionCheckerProvider, countryCodesHelperProvider, timelineDataSourceProvider, checkInNotificationManagerProvider, presenterProvider);
  }

  @Override
  public void injectMembers(PipelineFiltersActivity instance) {  
    // A null activity is rejected with a clear message before any provider is asked, so no partial
    // injection happens.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each get here calls through to the AppComponent. If one returns null, it throws before the
    // later fields are set, and the fields already assigned keep their values.
    instance.mPreferencesManager = preferencesManagerProvider.get();
    instance.mApiManager = apiManagerProvider.get();
    instance.mConnectionChecker = connectionCheckerProvider.get();
    instance.mCountryCodesHelper = countryCodesHelperProvider.get();
    instance.mTimelineDataSource = timelineDataSourceProvider.get();
    instance.mCheckInNotificationManager = checkInNotificationManagerProvider.get();
    // Through the component's DoubleCheck, this is the same presenter every time one component
    // injects.
    instance.mPresenter = presenterProvider.get();
  }
}
