/*
 * Builds the dependency graph for the GCS cases screen and injects a GCSCasesActivity. The Builder
 * needs an AppComponent and falls back to a default GCSCasesModule. initialize then wires one
 * Provider per dependency, and six of them forward to an AppComponent getter. The members injector
 * reads all seven providers each time inject is called. The presenter provider is wrapped in
 * DoubleCheck, so one component instance yields a single presenter, while the other providers ask
 * the AppComponent again on every get.
 */
package com.galtaro.reachsfa.screen.account_details.tab.info.gcs;

import com.galtaro.reachsfa.application.AppComponent;
import com.galtaro.reachsfa.application.ConnectivityChecker;
import com.galtaro.reachsfa.common.CountryCodes;
import com.galtaro.reachsfa.datasource.timeline.TimelineSource;
import com.galtaro.reachsfa.network.ReachRepository;
import com.galtaro.reachsfa.preferences.PreferencesStore;
import com.galtaro.reachsfa.widget.OutcomeHandler;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class DaggerGCSCasesComponent implements GCSCasesComponent {
    /**
     * Holds the seven providers below and assigns their results to the activity's fields in
     * inject.
     */
    private MembersInjector<GCSCasesActivity> gCSCasesActivityMembersInjector;

    /**
     * Cached by DoubleCheck: the first get builds the presenter through the module, and later gets
     * return that same instance.
     */
    private Provider<GCSCasesPresenter> providePresenterProvider;
    private Provider<ReachRepository> apiManagerProvider;
    private Provider<ConnectivityChecker> connectionCheckerProvider;
    private Provider<PreferencesStore> preferencesManagerProvider;
    private Provider<CountryCodes> countryCodesHelperProvider;
    private Provider<TimelineSource> timelineDataSourceProvider;
    private Provider<OutcomeHandler> checkInNotificationManagerProvider;

    /**
     * Reached only from build, after build has made sure both builder fields are set; the assert
     * runs only when assertions are enabled.
     */
    private DaggerGCSCasesComponent(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * The repository and connectivity providers must exist before the presenter factory, which
     * captures them. The members injector is created last because it takes every other provider,
     * including the presenter one.
     */
    private void initialize(final Builder builder) {

        this.apiManagerProvider =
                new ApiManagerProvider(builder.applicationComponent);

        this.connectionCheckerProvider =
                new ConnectionCheckerProvider(builder.applicationComponent);

        // GCSCasesModule.providePresenter gets its repository from getNetworkManager and its
        // checker from getSessionStore, through the two providers above.
        this.providePresenterProvider =
                DoubleCheck.provider(
                        GCSCasesModule_ProvidePresenterFactory.create(
                                builder.gCSCasesModule,
                                apiManagerProvider,
                                connectionCheckerProvider));

        this.preferencesManagerProvider =
                new PreferencesManagerProvider(builder.applicationComponent);

        this.countryCodesHelperProvider =
                new CountryCodesHelperProvider(builder.applicationComponent);

        this.timelineDataSourceProvider =
                new TimelineDataSourceProvider(builder.applicationComponent);

        this.checkInNotificationManagerProvider =
                new CheckInNotificationManagerProvider(builder.applicationComponent);

        // The arguments follow the parameter order of GCSCasesActivity_MembersInjector.create. All
        // seven have distinct types, so swapping any two would be a type error.
        this.gCSCasesActivityMembersInjector =
                GCSCasesActivity_MembersInjector.create(
                        preferencesManagerProvider,
                        apiManagerProvider,
                        connectionCheckerProvider,
                        countryCodesHelperProvider,
                        timelineDataSourceProvider,
                        checkInNotificationManagerProvider,
                        providePresenterProvider);
    }

    @Override
    public void inject(GCSCasesActivity activity) {
        // Fills the activity's fields on every call. Calling it twice on one component reuses the
        // cached presenter but fetches the other dependencies again.
        gCSCasesActivityMembersInjector.injectMembers(activity);
    }

    /**
     * Collects the two inputs for build. The setters reject null at once, so a missing value can
     * only come from never calling a setter.
     */
    public static final class Builder {
        private GCSCasesModule gCSCasesModule;
        private AppComponent applicationComponent;

        private Builder() {
        }

        public GCSCasesComponent build() {
            // A missing module is replaced by a new GCSCasesModule, which has a no-argument
            // constructor and holds no fields.
            if (gCSCasesModule == null) {
                this.gCSCasesModule = new GCSCasesModule();
            }
            // The AppComponent has no default; without it, build fails with an
            // IllegalStateException that names AppComponent.
            if (applicationComponent == null) {
                throw new IllegalStateException(
                        AppComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerGCSCasesComponent(this);
        }

        public Builder gCSCasesModule(GCSCasesModule gCSCasesModule) {
            this.gCSCasesModule = Preconditions.checkNotNull(gCSCasesModule);
            return this;
        }

        public Builder applicationComponent(AppComponent applicationComponent) {
            this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
            return this;
        }
    }

    /**
     * Each provider class below keeps the AppComponent and calls one of its getters on every get,
     * throwing a NullPointerException if that getter returns null. This one supplies the
     * ReachRepository from getNetworkManager.
     */
    private static class ApiManagerProvider implements Provider<ReachRepository> {
        private final AppComponent applicationComponent;

        ApiManagerProvider(AppComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override
        public ReachRepository get() {
            return Preconditions.checkNotNull(
                    applicationComponent.getNetworkManager(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Supplies the ConnectivityChecker from getSessionStore.
     */
    private static class ConnectionCheckerProvider implements Provider<ConnectivityChecker> {
        private final AppComponent applicationComponent;

        ConnectionCheckerProvider(AppComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override
        public ConnectivityChecker get() {
            return Preconditions.checkNotNull(
                    applicationComponent.getSessionStore(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Supplies the PreferencesStore from getPreferences.
     */
    private static class PreferencesManagerProvider implements Provider<PreferencesStore> {
        private final AppComponent applicationComponent;

        PreferencesManagerProvider(AppComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override
        public PreferencesStore get() {
            return Preconditions.checkNotNull(
                    applicationComponent.getPreferences(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Supplies the CountryCodes from getAnalyticsHelper.
     */
    private static class CountryCodesHelperProvider implements Provider<CountryCodes> {
        private final AppComponent applicationComponent;

        CountryCodesHelperProvider(AppComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override
        public CountryCodes get() {
            return Preconditions.checkNotNull(
                    applicationComponent.getAnalyticsHelper(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Supplies the TimelineSource from getVisitRepository.
     */
    private static class TimelineDataSourceProvider implements Provider<TimelineSource> {
        private final AppComponent applicationComponent;

        TimelineDataSourceProvider(AppComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override
        public TimelineSource get() {
            return Preconditions.checkNotNull(
                    applicationComponent.getVisitRepository(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Supplies the OutcomeHandler from getCheckOutWidget.
     */
    private static class CheckInNotificationManagerProvider
            implements Provider<OutcomeHandler> {
        private final AppComponent applicationComponent;

        CheckInNotificationManagerProvider(AppComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override
        public OutcomeHandler get() {
            return Preconditions.checkNotNull(
                    applicationComponent.getCheckOutWidget(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }
}
