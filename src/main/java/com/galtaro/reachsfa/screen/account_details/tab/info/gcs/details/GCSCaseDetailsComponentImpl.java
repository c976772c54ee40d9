/*
 * Wires the case-details activity's dependencies. Most come straight from the app component
 * through small Provider adapters, while the presenter comes from the module. initialize builds
 * the provider graph once per component, and inject hands the activity to a members injector that
 * reads every provider. The presenter provider is wrapped in DoubleCheck, so one component always
 * yields the same presenter, while the other providers ask the app component again on each get.
 * Because the activity builds a new component in each onCreate, a recreated activity gets a new
 * presenter with an empty case cache.
 */
package com.galtaro.reachsfa.screen.account_details.tab.info.gcs.details;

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

public final class GCSCaseDetailsComponentImpl implements GCSCaseDetailsComponent {
    private Provider<ReachRepository> apiManagerProvider;
    private Provider<ConnectivityChecker> connectionCheckerProvider;
    private Provider<CaseDetailsPresenter> presenterProvider;
    private Provider<PreferencesStore> preferencesManagerProvider;
    private Provider<CountryCodes> countryCodesHelperProvider;
    private Provider<TimelineSource> timelineDataSourceProvider;
    private Provider<OutcomeHandler> checkInNotificationManagerProvider;
    private MembersInjector<GCSCaseDetailsActivity> membersInjector;

    private GCSCaseDetailsComponentImpl(GCSCaseDetailsComponentBuilder builder) {
        // Checked only when assertions are enabled. build() is the sole caller of this private
        // constructor and always passes itself.
        assert builder != null;
        initialize(builder);
    }

    public static GCSCaseDetailsComponentBuilder builder() {
        return new GCSCaseDetailsComponentBuilder();
    }

    private void initialize(final GCSCaseDetailsComponentBuilder builder) {
        this.apiManagerProvider = new ApiManagerProvider(builder.appComponent);
        this.connectionCheckerProvider = new ConnectionCheckerProvider(builder.appComponent);
        // DoubleCheck keeps the first presenter it creates. Without it, each injection would
        // construct a new CaseDetailsPresenterImpl with no cached case.
        this.presenterProvider =
                DoubleCheck.provider(PresenterFactory.create(builder.module, apiManagerProvider, this.connectionCheckerProvider));
        this.preferencesManagerProvider = new PreferencesManagerProvider(builder.appComponent);
        this.countryCodesHelperProvider = new CountryCodesHelperProvider(builder.appComponent);
        this.timelineDataSourceProvider = new TimelineDataSourceProvider(builder.appComponent);
        this.checkInNotificationManagerProvider = new CheckInNotificationManagerProvider(builder.appComponent);
        // The seven providers all have distinct element types, so the compiler rejects a
        // reordering of these arguments against the injector's parameters.
        this.membersInjector =
                GCSCaseDetailsMembersInjector.create(
                        preferencesManagerProvider,
                        apiManagerProvider,
                        connectionCheckerProvider,
                        countryCodesHelperProvider,
                        timelineDataSourceProvider,
                        checkInNotificationManagerProvider,
                        presenterProvider);
    }

    @Override
    public void inject(GCSCaseDetailsActivity activity) {
        // Nothing is resolved until this call, so the app component must be able to supply every
        // dependency by the time the activity injects itself.
        membersInjector.injectMembers(activity);
    }

    public static final class GCSCaseDetailsComponentBuilder {
        private GCSCaseDetailsModule module;

        private AppComponent appComponent;

        private GCSCaseDetailsComponentBuilder() {}

        public GCSCaseDetailsComponent build() {
            // The module is optional and defaults to a new instance, while the app component is
            // required.
            if (module == null) {
                this.module = new GCSCaseDetailsModule();
            }
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new GCSCaseDetailsComponentImpl(this);
        }

        public GCSCaseDetailsComponentBuilder setModule(GCSCaseDetailsModule module) {
            // A null argument is rejected at once with a NullPointerException instead of at build
            // time.
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        public GCSCaseDetailsComponentBuilder setAppComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
    }

    /**
     * Resolves its dependency on every get rather than caching it here; a null from the app
     * component fails with the message below.
     */
    private static class ApiManagerProvider implements Provider<ReachRepository> {
        private final AppComponent appComponent;

        ApiManagerProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public ReachRepository get() {
            return Preconditions.checkNotNull(
                    appComponent.getNetworkManager(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * This provider and the ones after it follow the same pattern, each mapping one app-component
     * getter to one dependency type.
     */
    private static class ConnectionCheckerProvider implements Provider<ConnectivityChecker> {
        private final AppComponent appComponent;

        ConnectionCheckerProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public ConnectivityChecker get() {
            return Preconditions.checkNotNull(
                    appComponent.getSessionStore(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class PreferencesManagerProvider implements Provider<PreferencesStore> {
        private final AppComponent appComponent;

        PreferencesManagerProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public PreferencesStore get() {
            return Preconditions.checkNotNull(appComponent.getPreferences(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class CountryCodesHelperProvider implements Provider<CountryCodes> {
        private final AppComponent appComponent;

        CountryCodesHelperProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public CountryCodes get() {
            return Preconditions.checkNotNull(appComponent.getAnalyticsHelper(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class TimelineDataSourceProvider implements Provider<TimelineSource> {
        private final AppComponent appComponent;

        TimelineDataSourceProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public TimelineSource get() {
            return Preconditions.checkNotNull(appComponent.getVisitRepository(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class CheckInNotificationManagerProvider implements Provider<OutcomeHandler> {
        private final AppComponent appComponent;

        CheckInNotificationManagerProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public OutcomeHandler get() {
            return Preconditions.checkNotNull(appComponent.getCheckOutWidget(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }
}
