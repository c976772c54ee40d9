/*
 * Fills the injectable fields of a DocumentScannerActivity from eight providers.
 * DaggerScannerComponent builds it once through create and calls injectMembers from inject. Each
 * injection calls get on every provider in a fixed order, so cached providers return the same
 * object and uncached ones ask AppComponent again. The activity's fields are written directly, so
 * they must be visible within this package.
 */
package com.galtaro.reachsfa.screen.scanner;

import com.galtaro.reachsfa.application.ConnectivityChecker;
import com.galtaro.reachsfa.common.CountryCodes;
import com.galtaro.reachsfa.datasource.timeline.TimelineSource;
import com.galtaro.reachsfa.network.ReachRepository;
import com.galtaro.reachsfa.permission.PermissionPresenter;
import com.galtaro.reachsfa.preferences.PreferencesStore;
import com.galtaro.reachsfa.widget.OutcomeHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DocumentScannerMembersInjector implements MembersInjector<DocumentScannerActivity> {
  private final Provider<PreferencesStore> preferencesManagerProvider;

  private final Provider<ReachRepository> apiManagerProvider;

  private final Provider<ConnectivityChecker> connectionCheckerProvider;

  private final Provider<CountryCodes> countryCodesProvider;

  private final Provider<TimelineSource> timelineProvider;

  private final Provider<OutcomeHandler> notificationProvider;

  private final Provider<ScannerPresenter> presenterProvider;

  private final Provider<PermissionPresenter> permissionPresenterProvider;

  public DocumentScannerMembersInjector(
      Provider<PreferencesStore> preferencesManagerProvider,
      Provider<ReachRepository> apiManagerProvider,
      Provider<ConnectivityChecker> connectionCheckerProvider,
      Provider<CountryCodes> countryCodesProvider,
      Provider<TimelineSource> timelineProvider,
      Provider<OutcomeHandler> notificationProvider,
      Provider<ScannerPresenter> presenterProvider,
      Provider<PermissionPresenter> permissionPresenterProvider) {
    // Each assert only runs when assertions are enabled; otherwise a null provider is stored and
    // fails later with NullPointerException inside injectMembers.
    assert preferencesManagerProvider != null;
    this.preferencesManagerProvider = preferencesManagerProvider;
    assert apiManagerProvider != null;
    this.apiManagerProvider = apiManagerProvider;
    assert connectionCheckerProvider != null;
    this.connectionCheckerProvider = connectionCheckerProvider;
    assert countryCodesProvider != null;
    this.countryCodesProvider = countryCodesProvider;
    assert timelineProvider != null;
    this.timelineProvider = timelineProvider;
    assert notificationProvider != null;
    this.notificationProvider = notificationProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert permissionPresenterProvider != null;
    this.permissionPresenterProvider = permissionPresenterProvider;
  }

  /**
   * Static entry point used by DaggerScannerComponent; its parameter order is the constructor's
   * and matches the order in which the component passes its providers.
   */
  public static MembersInjector<DocumentScannerActivity> create(
      Provider<PreferencesStore> preferencesManagerProvider,
      Provider<ReachRepository> apiManagerProvider,
      Provider<ConnectivityChecker> connectionCheckerProvider,
      Provider<CountryCodes> countryCodesProvider,
      Provider<TimelineSource> timelineProvider,
      Provider<OutcomeHandler> notificationProvider,
      Provider<ScannerPresenter> presenterProvider,
      Provider<PermissionPresenter> permissionPresenterProvider) {
    return new DocumentScannerMembersInjector(
        preferencesManagerProvider,
        apiManagerProvider,
        connectionCheckerProvider,
        countryCodesProvider,
        timelineProvider,
        notificationProvider,
        presenterProvider,
        permissionPresenterProvider);
  }

  @Override
  public void injectMembers(DocumentScannerActivity instance) {
    // Checked before any get call, so a null activity triggers no provider work.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Assignments run top to bottom; if a provider throws, the fields above it are already set and
    // the fields after it keep their old values.
    instance.mPreferencesManager = preferencesManagerProvider.get();
    instance.mApiManager = apiManagerProvider.get();
    instance.mConnectionChecker = connectionCheckerProvider.get();
    instance.mCountryCodesHelper = countryCodesProvider.get();
    instance.mTimelineDataSource = timelineProvider.get();
    instance.mCheckInNotificationManager = notificationProvider.get();
    // In DaggerScannerComponent this provider is cached, so every activity injected by one
    // component shares one presenter; the permission presenter below is cached the same way.
    instance.mPresenter = presenterProvider.get();
    instance.mPermissionPresenter = permissionPresenterProvider.get();
  }
}
