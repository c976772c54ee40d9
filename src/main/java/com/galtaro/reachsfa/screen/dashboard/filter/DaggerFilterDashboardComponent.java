/*
 * Builds the object graph for the filter dashboard screen from an AppComponent. The builder
 * collects the module and the app component, initialize wires a provider for each dependency, and
 * inject hands them to a members injector that fills the activity's fields. Each adapter provider
 * reads from the app component on every get, while the presenter provider caches one shared
 * instance.
 */
package com.galtaro.reachsfa.screen.dashboard.filter;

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

public final class DaggerFilterDashboardComponent implements FilterDashboardComponent {
    private Provider<ReachRepository> apiManagerProvider;
    private Provider<FilterDashboardPresenter> presenterProvider;
    private Provider<PreferencesStore> preferencesManagerProvider;
    private Provider<ConnectivityChecker> connectionCheckerProvider;
    private Provider<CountryCodes> countryCodesHelperProvider;
    private Provider<TimelineSource> timelineDataSourceProvider;
    private Provider<OutcomeHandler> checkInNotificationManagerProvider;
    private MembersInjector<FilterDashboardActivity> membersInjector;

    /**
     * Private, so instances come only from the builder, whose build has already checked for the
     * app component.
     */
    private DaggerFilterDashboardComponent(FilterDashboardComponentBuilder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static FilterDashboardComponentBuilder builder() {
        return new FilterDashboardComponentBuilder();
    }

    private void initialize(final FilterDashboardComponentBuilder builder) {
        this.apiManagerProvider = new ApiManagerProvider(builder.appComponent);
        // DoubleCheck caches the presenter per component: the first get builds it through the
        // module, and later gets return the same object. The activity builds a new component in
        // every onCreate, so a recreated activity gets a new presenter.
        this.presenterProvider = DoubleCheck.provider(FilterPresenterFactory.create(builder.module, apiManagerProvider));
        // These providers do not cache, so each get goes back to the app component.
        this.preferencesManagerProvider = new PreferencesManagerProvider(builder.appComponent);
        this.connectionCheckerProvider = new ConnectionCheckerProvider(builder.appComponent);
        this.countryCodesHelperProvider = new CountryCodesHelperProvider(builder.appComponent);
        this.timelineDataSourceProvider = new TimelineDataSourceProvider(builder.appComponent);
        this.checkInNotificationManagerProvider =
                new CheckInNotificationManagerProvider(builder.appComponent);
        // Argument order must match the create signature; the provider types all differ, so a swap
        // fails to compile instead of wiring the wrong dependency.
        this.membersInjector =
                FilterDashboardMembersInjector.create(
                        preferencesManagerProvider,
                        apiManagerProvider,
                        connectionCheckerProvider,
                        countryCodesHelperProvider,
                        timelineDataSourceProvider,
                        checkInNotificationManagerProvider,
                        presenterProvider);
    }

    @Override
    public void inject(FilterDashboardActivity activity) {
        membersInjector.injectMembers(activity);
    }

    /**
     * Adapter around appComponent.getCheckOutWidget; checkNotNull throws NullPointerException if
     * that returns null.
     */
    private static class CheckInNotificationManagerProvider
            implements Provider<OutcomeHandler> {
        private final AppComponent appComponent;

        CheckInNotificationManagerProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public OutcomeHandler get() {
            return Preconditions.checkNotNull(
                    appComponent.getCheckOutWidget(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Supplies TimelineSource from appComponent.getVisitRepository, with the same null check.
     */
    private static class TimelineDataSourceProvider implements Provider<TimelineSource> {
        private final AppComponent appComponent;

        TimelineDataSourceProvider(AppComponent appComponent) {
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
     * Supplies the CountryCodes dependency from appComponent.getAnalyticsHelper, with the same
     * null check.
     */
    private static class CountryCodesHelperProvider implements Provider<CountryCodes> {
        private final AppComponent appComponent;

        CountryCodesHelperProvider(AppComponent appComponent) {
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
     * Supplies ConnectivityChecker from appComponent.getSessionStore, with the same null check.
     */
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

    private static class PreferencesManagerProvider implements Provider<PreferencesStore> {
        private final AppComponent appComponent;

        PreferencesManagerProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public PreferencesStore get() {
            return Preconditions.checkNotNull(
                    appComponent.getPreferences(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * ReachRepository comes from getNetworkManager; this one provider feeds both the presenter
     * factory and the members injector.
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

    public static final class FilterDashboardComponentBuilder {
        private FilterDashboardModule module;
        private AppComponent appComponent;

        private FilterDashboardComponentBuilder() {
        }

        /**
         * A missing module is replaced with a new one, but a missing app component throws
         * IllegalStateException, because every adapter provider reads from it.
         */
        public FilterDashboardComponent build() {
            if (module == null) {
                this.module = new FilterDashboardModule();
            }
            if (appComponent == null) {
                throw new IllegalStateException(
                        AppComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerFilterDashboardComponent(this);
        }

        /**
         * Both setters reject null right away through checkNotNull, so build only has to handle a
         * setter that was never called.
         */
        public FilterDashboardComponentBuilder module(FilterDashboardModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        public FilterDashboardComponentBuilder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
    }
}
