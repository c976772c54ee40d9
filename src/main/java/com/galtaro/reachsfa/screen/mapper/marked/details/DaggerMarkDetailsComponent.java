/*
 * Wires the marked-place details screen into the application graph. A Builder takes the required
 * AppComponent and an optional MarkDetailsModule, and build() creates the component. Its
 * initialize step turns each AppComponent getter it needs into a Provider. Those providers,
 * together with a memoized presenter provider, go to MarkDetailsMembersInjector, and injectMembers
 * delegates to that injector to fill the activity's fields. Only the presenter is cached; every
 * other value is fetched from the AppComponent again on each injection.
 */
package com.galtaro.reachsfa.screen.mapper.marked.details;

import com.galtaro.reachsfa.application.AppComponent;
import com.galtaro.reachsfa.application.ConnectivityChecker;
import com.galtaro.reachsfa.common.CountryCodes;
import com.galtaro.reachsfa.common.LocationProvider;
import com.galtaro.reachsfa.datasource.timeline.TimelineSource;
import com.galtaro.reachsfa.network.ReachRepository;
import com.galtaro.reachsfa.preferences.PreferencesStore;
import com.galtaro.reachsfa.util.HereMapImageHelper;
import com.galtaro.reachsfa.widget.OutcomeHandler;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerMarkDetailsComponent implements MarkDetailsComponent {
    private Provider<LocationProvider> hereMapsManagerProvider;
    private Provider<MarkDetailsPresenter> markDetailsPresenterProvider;
    private Provider<PreferencesStore> preferencesManagerProvider;
    private Provider<ReachRepository> apiManagerProvider;
    private Provider<ConnectivityChecker> connectionCheckerProvider;
    private Provider<CountryCodes> countryCodesHelperProvider;
    private Provider<TimelineSource> timelineDataSourceProvider;
    private Provider<OutcomeHandler> checkInNotificationManagerProvider;
    private Provider<HereMapImageHelper> hereMapImageHelperProvider;
    private MembersInjector<MarkDetailsActivity> markDetailsActivityMembersInjector;

    private DaggerMarkDetailsComponent(Builder builder) {
        // The assert only runs when Java assertions are enabled; build() is what actually refuses
        // a missing AppComponent.
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Order matters: hereMapsManagerProvider must exist before the presenter factory that takes
     * it, and every provider must exist before the members injector is created with them.
     */
    private void initialize(final Builder builder) {
        this.hereMapsManagerProvider = new HereMapsManagerProvider(builder.appComponent);
        // DoubleCheck memoizes the factory, so within one component the presenter is created on
        // the first get() and the same instance is returned after that.
        this.markDetailsPresenterProvider = DoubleCheck.provider(MarkDetailsPresenterFactory.create(builder.module, hereMapsManagerProvider));
        this.preferencesManagerProvider = new PreferencesManagerProvider(builder.appComponent);
        this.apiManagerProvider = new ApiManagerProvider(builder.appComponent);
        this.connectionCheckerProvider = new ConnectionCheckerProvider(builder.appComponent);
        this.countryCodesHelperProvider = new CountryCodesHelperProvider(builder.appComponent);
        this.timelineDataSourceProvider = new TimelineDataSourceProvider(builder.appComponent);
        this.checkInNotificationManagerProvider = new CheckInNotificationManagerProvider(builder.appComponent);
        this.hereMapImageHelperProvider = new HereMapImageHelperProvider(builder.appComponent);
        // The injector receives the memoized presenter provider, so every injection through this
        // component sees the same presenter.
        this.markDetailsActivityMembersInjector =
                MarkDetailsMembersInjector.create(preferencesManagerProvider, apiManagerProvider, connectionCheckerProvider, countryCodesHelperProvider, timelineDataSourceProvider, checkInNotificationManagerProvider, markDetailsPresenterProvider, hereMapImageHelperProvider);
    }

    @Override
    public void injectMembers(MarkDetailsActivity activity) {
      // Can be called more than once; each call reads the AppComponent getters again but reuses
      // the same presenter.
      markDetailsActivityMembersInjector.injectMembers(activity);
    }

    public static final class Builder {
        private MarkDetailsModule module;
        private AppComponent appComponent;

        private Builder() {
        }

        public MarkDetailsComponent build() {
            // A missing module is replaced with a default one, so setModule is optional.
            if (module == null) {
                this.module = new MarkDetailsModule();
            }
            // The AppComponent has no default: building without setAppComponent throws
            // IllegalStateException naming the AppComponent class.
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerMarkDetailsComponent(this);
        }

        public Builder setModule(MarkDetailsModule module) {
            // A null module is rejected here with a NullPointerException rather than at build
            // time.
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        public Builder setAppComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
    }

    /**
     * Supplies the presenter's LocationProvider from appComponent.getSyncManager().
     */
    private static class HereMapsManagerProvider implements Provider<LocationProvider> {
        private final AppComponent appComponent;

        HereMapsManagerProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public LocationProvider get() {
            return provide();
        }

        public LocationProvider provide() {
            // Preconditions.checkNotNull throws a NullPointerException with this message when the
            // getter returns null. Nothing is cached, so the check runs on every get().
            return Preconditions.checkNotNull(appComponent.getSyncManager(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Supplies PreferencesStore from appComponent.getPreferences(), checked for null on every
     * get().
     */
    private static class PreferencesManagerProvider implements Provider<PreferencesStore> {
        private final AppComponent appComponent;

        PreferencesManagerProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        public PreferencesStore get() {
            return provide();
        }

        public PreferencesStore provide() {
            return Preconditions.checkNotNull(appComponent.getPreferences(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Supplies ReachRepository from appComponent.getNetworkManager().
     */
    private static class ApiManagerProvider implements Provider<ReachRepository> {
        private final AppComponent appComponent;

        ApiManagerProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        public ReachRepository get() {
            return provide();
        }

        public ReachRepository provide() {
            return Preconditions.checkNotNull(appComponent.getNetworkManager(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Supplies ConnectivityChecker from appComponent.getSessionStore().
     */
    private static class ConnectionCheckerProvider implements Provider<ConnectivityChecker> {
        private final AppComponent appComponent;

        ConnectionCheckerProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        public ConnectivityChecker get() {
            return provide();
        }

        public ConnectivityChecker provide() {
            return Preconditions.checkNotNull(appComponent.getSessionStore(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Supplies CountryCodes from appComponent.getAnalyticsHelper().
     */
    private static class CountryCodesHelperProvider implements Provider<CountryCodes> {
        private final AppComponent appComponent;

        CountryCodesHelperProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public CountryCodes get() {
            return provide();
        }

        public CountryCodes provide() {
            return Preconditions.checkNotNull(appComponent.getAnalyticsHelper(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Supplies TimelineSource from appComponent.getVisitRepository().
     */
    private static class TimelineDataSourceProvider implements Provider<TimelineSource> {
        private final AppComponent appComponent;

        TimelineDataSourceProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        public TimelineSource get() {
            return provide();
        }

        public TimelineSource provide() {
            return Preconditions.checkNotNull(appComponent.getVisitRepository(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Supplies OutcomeHandler from appComponent.getCheckOutWidget().
     */
    private static class CheckInNotificationManagerProvider implements Provider<OutcomeHandler> {
        private final AppComponent appComponent;

        CheckInNotificationManagerProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        public OutcomeHandler get() {
            return provide();
        }

        public OutcomeHandler provide() {
            return Preconditions.checkNotNull(appComponent.getCheckOutWidget(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Supplies the HereMapImageHelper that the activity uses to build map URLs, from
     * appComponent.getUtilities().
     */
    private static class HereMapImageHelperProvider implements Provider<HereMapImageHelper> {
        private final AppComponent appComponent;

        HereMapImageHelperProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        public HereMapImageHelper get() {
            return provide();
        }

        public HereMapImageHelper provide() {
            return Preconditions.checkNotNull(appComponent.getUtilities(), "Cannot return null from a non-@Nullable component method");
        }
    }
}
