/*
 * Builds the object graph for the document scanner screen and injects it into
 * DocumentScannerActivity. Builder collects a ScannerModule and an AppComponent, and build checks
 * that both are set; initialize then creates one provider per dependency. Module-backed providers
 * are wrapped in DoubleCheck, so each makes its object once per component. AppComponent-backed
 * providers call AppComponent on every get. inject hands the activity to a members injector fed by
 * all of these providers.
 */
package com.galtaro.reachsfa.screen.scanner;

import com.galtaro.reachsfa.application.AppComponent;
import com.galtaro.reachsfa.application.ConnectivityChecker;
import com.galtaro.reachsfa.common.CountryCodes;
import com.galtaro.reachsfa.datasource.timeline.TimelineSource;
import com.galtaro.reachsfa.executor.MainThreadPoster;
import com.galtaro.reachsfa.executor.TaskRunner;
import com.galtaro.reachsfa.network.ReachRepository;
import com.galtaro.reachsfa.permission.PermissionPresenter;
import com.galtaro.reachsfa.preferences.PreferencesStore;
import com.galtaro.reachsfa.widget.OutcomeHandler;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerScannerComponent implements ScannerComponent {
  private Provider<ImageSaver> imageSaverProvider;

  private Provider<ReachRepository> apiManagerProvider;

  private Provider<TaskRunner> detectorProvider;

  private Provider<MainThreadPoster> cardDetectorProvider;

  private Provider<ScannerPresenter> presenterProvider;

  private Provider<PermissionPresenter> permissionPresenterProvider;

  private Provider<PreferencesStore> scannerInteractorProvider;

  private Provider<ConnectivityChecker> connectionCheckerProvider;

  private Provider<CountryCodes> countryCodesProvider;

  private Provider<TimelineSource> timelineProvider;

  private Provider<OutcomeHandler> notificationProvider;

  /**
   * Created last in initialize, after every provider it reads, and reused for each activity passed
   * to inject.
   */
  private MembersInjector<DocumentScannerActivity> membersInjector;

  private DaggerScannerComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: each provider field must be assigned before it is passed into a later factory,
   * because those factories store the provider objects they receive and a still-null field would
   * be stored as null.
   */
  private void initialize(final Builder builder) {
    // DoubleCheck.provider runs the wrapped factory at most once, and later get calls return the
    // cached ImageSaver.
    this.imageSaverProvider = DoubleCheck.provider(ImageSaverFactory.create(builder.scannerModule));
    // Not cached here: every get calls AppComponent again, so whether instances are shared depends
    // on what AppComponent returns.
    this.apiManagerProvider = new ApiManagerProvider(builder.appComponent);
    this.detectorProvider = DoubleCheck.provider(DetectorFactory.create(builder.scannerModule));
    this.cardDetectorProvider =
        DoubleCheck.provider(CardDetectorFactory.create(builder.scannerModule));
    // Cached, so every get from this component, including injections into later activities,
    // returns one ScannerPresenterImpl built from the cached saver, runner and poster.
    this.presenterProvider =
        DoubleCheck.provider(
            ScannerPresenterFactory.create(
                builder.scannerModule,
                imageSaverProvider,
                apiManagerProvider,
                detectorProvider,
                cardDetectorProvider));
    this.permissionPresenterProvider =
        DoubleCheck.provider(PermissionPresenterFactory.create(builder.scannerModule));
    // Supplies the PreferencesStore from getPreferences, which the activity receives as
    // mPreferencesManager.
    this.scannerInteractorProvider = new ScannerInteractorProvider(builder.appComponent);
    // The ConnectivityChecker comes from getSessionStore, and the CountryCodes on the next line
    // come from getAnalyticsHelper.
    this.connectionCheckerProvider = new ConnectionCheckerProvider(builder.appComponent);
    this.countryCodesProvider = new CountryCodesProvider(builder.appComponent);
    this.timelineProvider = new TimelineProvider(builder.appComponent);
    this.notificationProvider = new NotificationProvider(builder.appComponent);
    this.membersInjector =
        DocumentScannerMembersInjector.create(
            scannerInteractorProvider,
            apiManagerProvider,
            connectionCheckerProvider,
            countryCodesProvider,
            timelineProvider,
            notificationProvider,
            presenterProvider,
            permissionPresenterProvider);
  }

  @Override
  public void inject(DocumentScannerActivity activity) {
    // Overwrites all eight injected fields on each call; a null activity throws
    // NullPointerException.
    membersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private ScannerModule scannerModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Fails fast with IllegalStateException naming the missing type, so a component is never built
     * with a null module or parent.
     */
    public ScannerComponent build() {
      if (scannerModule == null) {
        throw new IllegalStateException(ScannerModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerScannerComponent(this);
    }

    /**
     * Null is rejected at once with NullPointerException; calling this again replaces the earlier
     * module.
     */
    public Builder scannerModule(ScannerModule scannerModule) {
      this.scannerModule = Preconditions.checkNotNull(scannerModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Adapts one AppComponent getter to a Provider. A null from AppComponent throws
   * NullPointerException at get time, not at build time; the classes below follow the same
   * pattern.
   */
  private static class ApiManagerProvider implements Provider<ReachRepository> {
    private final AppComponent appComponent;

    ApiManagerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ReachRepository get() {
      return Preconditions.checkNotNull(
          appComponent.getNetworkManager(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ScannerInteractorProvider implements Provider<PreferencesStore> {
    private final AppComponent appComponent;

    ScannerInteractorProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public PreferencesStore get() {
      return Preconditions.checkNotNull(
          appComponent.getPreferences(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ConnectionCheckerProvider implements Provider<ConnectivityChecker> {
    private final AppComponent appComponent;

    ConnectionCheckerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ConnectivityChecker get() {
      return Preconditions.checkNotNull(
          appComponent.getSessionStore(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class CountryCodesProvider implements Provider<CountryCodes> {
    private final AppComponent appComponent;

    CountryCodesProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public CountryCodes get() {
      return Preconditions.checkNotNull(
          appComponent.getAnalyticsHelper(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * The TimelineSource comes from getVisitRepository.
   */
  private static class TimelineProvider implements Provider<TimelineSource> {
    private final AppComponent appComponent;

    TimelineProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public TimelineSource get() {
      return Preconditions.checkNotNull(
          appComponent.getVisitRepository(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * The OutcomeHandler comes from getCheckOutWidget and is stored in mCheckInNotificationManager.
   */
  private static class NotificationProvider implements Provider<OutcomeHandler> {
    private final AppComponent appComponent;

    NotificationProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public OutcomeHandler get() {
      return Preconditions.checkNotNull(
          appComponent.getCheckOutWidget(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
