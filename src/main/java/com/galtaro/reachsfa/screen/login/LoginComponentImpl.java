/*
 * Builds the login screen's object graph. The Builder collects an AppComponent and a LoginModule,
 * and initialize creates one Provider per dependency. Most providers call a single AppComponent
 * getter on every get and reject null. The presenter provider instead wraps PresenterFactory in
 * DoubleCheck, so each component makes one presenter and reuses it. inject passes the activity to
 * LoginMembersInjector, which pulls values from these providers and writes the activity's fields.
 */
package com.galtaro.reachsfa.screen.login;

import android.content.Context;

import com.galtaro.reachsfa.application.AppComponent;
import com.galtaro.reachsfa.application.ConnectivityChecker;
import com.galtaro.reachsfa.common.CountryCodes;
import com.galtaro.reachsfa.datasource.timeline.TimelineSource;
import com.galtaro.reachsfa.network.ReachRepository;
import com.galtaro.reachsfa.network.azure.graph.GraphService;
import com.galtaro.reachsfa.preferences.PreferencesStore;
import com.galtaro.reachsfa.widget.OutcomeHandler;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LoginComponentImpl implements LoginComponent {
    /**
     * Every provider field is assigned once in initialize and not changed afterwards.
     */
    private Provider<ReachRepository> apiManagerProvider;

    private Provider<ConnectivityChecker> connectionCheckerProvider;

    private Provider<PreferencesStore> preferencesManagerProvider;

    private Provider<GraphService> graphClientProvider;

    private Provider<Context> contextProvider;

    /**
     * This is the only provider that caches: it returns the same LoginPresenter on every get from
     * this component.
     */
    private Provider<LoginPresenter> presenterProvider;

    private Provider<CountryCodes> countryCodesHelperProvider;

    private Provider<TimelineSource> timelineDataSourceProvider;

    private Provider<OutcomeHandler> checkInNotificationManagerProvider;

    /**
     * Combines the seven providers that fill LoginActivity's fields.
     */
    private MembersInjector<LoginActivity> membersInjector;

    private LoginComponentImpl(Builder builder) {
        // The assert only runs when assertions are enabled. build already rejects a missing
        // AppComponent before reaching this point.
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * The order matters. The presenter provider is built from the five providers assigned before
     * it, and the members injector from the presenter provider and others. Moving an assignment
     * above the ones it reads would pass null providers, which PresenterFactory and
     * LoginMembersInjector assert against.
     */
    private void initialize(final Builder builder) {
        this.apiManagerProvider =
                new ApiManagerProvider(builder.appComponent);

        this.connectionCheckerProvider =
                new ConnectionCheckerProvider(builder.appComponent);

        this.preferencesManagerProvider =
                new PreferencesManagerProvider(builder.appComponent);

        this.graphClientProvider =
                new GraphClientProvider(builder.appComponent);

        this.contextProvider =
                new ContextProvider(builder.appComponent);

        // DoubleCheck keeps the first presenter the factory returns and hands that same object
        // back on later calls, even from several threads. LoginActivity builds a new component
        // whenever no presenter was retained, so each such build gets its own presenter.
        this.presenterProvider =
                DoubleCheck.provider(
                        PresenterFactory.create(
                                builder.loginModule,
                                apiManagerProvider,
                                connectionCheckerProvider,
                                preferencesManagerProvider,
                                graphClientProvider,
                                contextProvider));

        this.countryCodesHelperProvider =
                new CountryCodesHelperProvider(builder.appComponent);

        this.timelineDataSourceProvider =
                new TimelineDataSourceProvider(builder.appComponent);

        this.checkInNotificationManagerProvider =
                new CheckInNotificationManagerProvider(builder.appComponent);

        this.membersInjector =
                LoginMembersInjector.create(
                        preferencesManagerProvider,
                        apiManagerProvider,
                        connectionCheckerProvider,
                        countryCodesHelperProvider,
                        timelineDataSourceProvider,
                        checkInNotificationManagerProvider,
                        presenterProvider);
    }

    @Override
    public void inject(LoginActivity activity) {
        // All field writing, including the null check on the activity, happens in
        // LoginMembersInjector.
        membersInjector.injectMembers(activity);
    }

    public static final class Builder {
        private AppComponent appComponent;

        private LoginModule loginModule;

        private Builder() {
        }

        /**
         * A missing LoginModule is replaced with a new one. A missing AppComponent throws
         * IllegalStateException whose message starts with AppComponent's canonical class name.
         */
        public LoginComponent build() {
            if (loginModule == null) {
                this.loginModule = new LoginModule();
            }
            if (appComponent == null) {
                throw new IllegalStateException(
                        AppComponent.class.getCanonicalName() + " must be set");
            }
            return new LoginComponentImpl(this);
        }

        public Builder loginModule(LoginModule loginModule) {
            // checkNotNull throws NullPointerException at once for a null argument, so a null
            // module fails here and never reaches build.
            this.loginModule = Preconditions.checkNotNull(loginModule);
            return this;
        }

        public Builder applicationComponent(AppComponent appComponent) {
            // A null AppComponent fails here with NullPointerException. Never calling this setter
            // fails later in build with IllegalStateException.
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
    }

    /**
     * Each nested provider holds the AppComponent and calls one of its getters on every get.
     * Whether the same object comes back each time therefore depends on AppComponent.
     */
    private static class ApiManagerProvider implements Provider<ReachRepository> {
        private final AppComponent appComponent;

        ApiManagerProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public ReachRepository get() {
            return provideApiManager();
        }

        public ReachRepository provideApiManager() {
            // A null from the component getter throws NullPointerException with this message.
            return Preconditions.checkNotNull(
                    appComponent.getNetworkManager(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class ConnectionCheckerProvider implements Provider<ConnectivityChecker> {
        private final AppComponent appComponent;

        ConnectionCheckerProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public ConnectivityChecker get() {
            return provideConnectionChecker();
        }

        /**
         * The ConnectivityChecker comes from the component's getSessionStore getter.
         */
        public ConnectivityChecker provideConnectionChecker() {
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
            return providePreferencesManager();
        }

        public PreferencesStore providePreferencesManager() {
            // The PreferencesStore comes from the component's getPreferences getter.
            return Preconditions.checkNotNull(
                    appComponent.getPreferences(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class GraphClientProvider implements Provider<GraphService> {
        private final AppComponent appComponent;

        GraphClientProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public GraphService get() {
            return provideGraphClient();
        }

        public GraphService provideGraphClient() {
            // The GraphService comes from the component's getGraphApi getter.
            return Preconditions.checkNotNull(
                    appComponent.getGraphApi(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class ContextProvider implements Provider<Context> {
        private final AppComponent appComponent;

        ContextProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Context get() {
            return provideContext();
        }

        public Context provideContext() {
            // The Context comes from the component's getContext getter. The presenter uses it for
            // resources and the photo file path.
            return Preconditions.checkNotNull(
                    appComponent.getContext(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class CountryCodesHelperProvider implements Provider<CountryCodes> {
        private final AppComponent appComponent;

        CountryCodesHelperProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public CountryCodes get() {
            return provideCountryCodesHelper();
        }

        public CountryCodes provideCountryCodesHelper() {
            // The CountryCodes value comes from the component's getAnalyticsHelper getter.
            return Preconditions.checkNotNull(
                    appComponent.getAnalyticsHelper(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class TimelineDataSourceProvider implements Provider<TimelineSource> {
        private final AppComponent appComponent;

        TimelineDataSourceProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public TimelineSource get() {
            return provideTimelineDataSource();
        }

        public TimelineSource provideTimelineDataSource() {
            // The TimelineSource comes from the component's getVisitRepository getter.
            return Preconditions.checkNotNull(
                    appComponent.getVisitRepository(),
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
            return provideCheckInNotificationManager();
        }

        public OutcomeHandler provideCheckInNotificationManager() {
            // The OutcomeHandler comes from the component's getCheckOutWidget getter.
            return Preconditions.checkNotNull(
                    appComponent.getCheckOutWidget(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }
}
