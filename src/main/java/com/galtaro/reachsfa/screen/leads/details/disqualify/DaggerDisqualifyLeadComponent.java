/*
 * Builds the dependency graph for the disqualify screen from an AppComponent and a
 * DisqualifyLeadModule. builder() collects both, build() checks them, and the constructor wires
 * the providers in initialize. Each inner provider class forwards to one AppComponent getter on
 * every get(). The presenter provider is wrapped so that it creates the presenter only once per
 * component. inject then fills all seven activity fields through
 * DisqualifyLeadActivity_MembersInjector.
 */
package com.galtaro.reachsfa.screen.leads.details.disqualify;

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

public final class DaggerDisqualifyLeadComponent implements DisqualifyLeadComponent {
    private Provider<ReachRepository> apiManagerProvider;
    private Provider<DisqualifyLeadPresenter> presenterProvider;
    private Provider<PreferencesStore> preferencesManagerProvider;
    private Provider<ConnectivityChecker> connectionCheckerProvider;
    private Provider<CountryCodes> countryCodesHelperProvider;
    private Provider<TimelineSource> timelineDataSourceProvider;
    private Provider<OutcomeHandler> checkInNotificationManagerProvider;
    private MembersInjector<DisqualifyLeadActivity> disqualifyLeadActivityMembersInjector;

    private DaggerDisqualifyLeadComponent(Builder builder) {
        // The assert runs only when Java assertions are enabled; build() is the only caller and
        // always passes itself.
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {

        // The repository provider is created first because the presenter factory on the next line
        // captures it.
        this.apiManagerProvider = new ApiManagerProvider(builder.applicationComponent);
        // DoubleCheck.provider keeps the first presenter it creates, so every get() on this
        // component returns that same instance.
        this.presenterProvider =
                DoubleCheck.provider(
                        DisqualifyPresenterFactory.create(builder.module, apiManagerProvider));
        // The providers from here down are not cached: each get() asks the app component again.
        this.preferencesManagerProvider =
                new PreferencesManagerProvider(builder.applicationComponent);
        this.connectionCheckerProvider =
                new ConnectionCheckerProvider(builder.applicationComponent);
        this.countryCodesHelperProvider =
                new CountryCodesHelperProvider(builder.applicationComponent);
        this.timelineDataSourceProvider =
                new TimelineDataSourceProvider(builder.applicationComponent);
        this.checkInNotificationManagerProvider =
                new CheckInNotificationManagerProvider(builder.applicationComponent);
        // The injector receives all seven providers; for the presenter it gets the caching
        // provider built above.
        this.disqualifyLeadActivityMembersInjector =
                DisqualifyLeadActivity_MembersInjector.create(
                        preferencesManagerProvider,
                        apiManagerProvider,
                        connectionCheckerProvider,
                        countryCodesHelperProvider,
                        timelineDataSourceProvider,
                        checkInNotificationManagerProvider,
                        presenterProvider);
    }

    @Override
    public void inject(DisqualifyLeadActivity disqualifyLeadActivity) {
        disqualifyLeadActivityMembersInjector.injectMembers(disqualifyLeadActivity);
    }

    public static final class Builder {
        private DisqualifyLeadModule module;
        private AppComponent applicationComponent;

        private Builder() {
        }

        /**
         * The module is optional and defaults to a new DisqualifyLeadModule, but a missing app
         * component fails at once with an IllegalStateException naming AppComponent.
         */
        public DisqualifyLeadComponent build() {
            if (module == null) {
                this.module = new DisqualifyLeadModule();
            }
            if (applicationComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerDisqualifyLeadComponent(this);
        }

        /**
         * Preconditions.checkNotNull throws NullPointerException on null, so an explicit null
         * never reaches build(); both setters return the builder for chaining.
         */
        public Builder setModule(DisqualifyLeadModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        public Builder setApplicationComponent(AppComponent applicationComponent) {
            this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
            return this;
        }
    }

    /**
     * Supplies the ReachRepository from the app component's getNetworkManager(); a null result
     * throws NullPointerException with the given message instead of being injected.
     */
    private static class ApiManagerProvider implements Provider<ReachRepository> {
        private final AppComponent component;

        ApiManagerProvider(AppComponent component) {
            this.component = component;
        }

        @Override
        public ReachRepository get() {
            return Preconditions.checkNotNull(
                    component.getNetworkManager(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Supplies the PreferencesStore from getPreferences(), with the same null check.
     */
    private static class PreferencesManagerProvider implements Provider<PreferencesStore> {
        private final AppComponent component;

        PreferencesManagerProvider(AppComponent component) {
            this.component = component;
        }

        @Override
        public PreferencesStore get() {
            return Preconditions.checkNotNull(
                    component.getPreferences(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Supplies the ConnectivityChecker from the app component's getSessionStore(), with the same
     * null check.
     */
    private static class ConnectionCheckerProvider implements Provider<ConnectivityChecker> {
        private final AppComponent component;

        ConnectionCheckerProvider(AppComponent component) {
            this.component = component;
        }

        @Override
        public ConnectivityChecker get() {
            return Preconditions.checkNotNull(
                    component.getSessionStore(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Supplies CountryCodes from getAnalyticsHelper(), with the same null check.
     */
    private static class CountryCodesHelperProvider implements Provider<CountryCodes> {
        private final AppComponent component;

        CountryCodesHelperProvider(AppComponent component) {
            this.component = component;
        }

        @Override
        public CountryCodes get() {
            return Preconditions.checkNotNull(
                    component.getAnalyticsHelper(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Supplies the TimelineSource from getVisitRepository(), with the same null check.
     */
    private static class TimelineDataSourceProvider implements Provider<TimelineSource> {
        private final AppComponent component;

        TimelineDataSourceProvider(AppComponent component) {
            this.component = component;
        }

        @Override
        public TimelineSource get() {
            return Preconditions.checkNotNull(
                    component.getVisitRepository(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Supplies the OutcomeHandler from getCheckOutWidget(), with the same null check.
     */
    private static class CheckInNotificationManagerProvider
            implements Provider<OutcomeHandler> {
        private final AppComponent component;

        CheckInNotificationManagerProvider(AppComponent component) {
            this.component = component;
        }

        @Override
        public OutcomeHandler get() {
            return Preconditions.checkNotNull(
                    component.getCheckOutWidget(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }
}
