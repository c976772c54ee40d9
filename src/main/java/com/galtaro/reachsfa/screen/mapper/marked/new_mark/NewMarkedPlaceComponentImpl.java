/*
 * Builds the object graph for one new-mark screen and injects it into the activity. Builder
 * collects an AppComponent and a module. initialize wraps each AppComponent getter in a small
 * Provider class and hands all of these providers to a members injector that fills the activity's
 * fields. Only the presenter provider is memoized through DoubleCheck, so one component instance
 * always hands out the same presenter, while the other providers call their AppComponent getter on
 * every get. Because the activity builds a new component in every onCreate, each activity instance
 * gets its own presenter. databaseProvider must exist before presenterProvider, and every provider
 * must exist before membersInjector, which is why initialize assigns them in this order.
 */
package com.galtaro.reachsfa.screen.mapper.marked.new_mark;

import com.galtaro.reachsfa.application.AppComponent;
import com.galtaro.reachsfa.application.ConnectivityChecker;
import com.galtaro.reachsfa.common.CountryCodes;
import com.galtaro.reachsfa.datasource.timeline.TimelineSource;
import com.galtaro.reachsfa.network.ReachRepository;
import com.galtaro.reachsfa.preferences.PreferencesStore;
import com.galtaro.reachsfa.storage.PlaceReminderStore;
import com.galtaro.reachsfa.widget.OutcomeHandler;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NewMarkedPlaceComponentImpl implements NewMarkedPlaceComponent {
    /**
     * The field names do not match their types. Each field holds whatever its provider class
     * returns from the AppComponent getter named in that class.
     */
    private Provider<PlaceReminderStore> databaseProvider;
    private Provider<NewMarkedPlacePresenter> presenterProvider;
    private Provider<PreferencesStore> preferencesManagerProvider;
    private Provider<ReachRepository> apiManagerProvider;
    private Provider<ConnectivityChecker> connectionCheckerProvider;
    private Provider<CountryCodes> countryCodesHelperProvider;
    private Provider<TimelineSource> timelineDataSourceProvider;
    private Provider<OutcomeHandler> checkInNotificationManagerProvider;
    private MembersInjector<NewMarkedPlaceActivity> membersInjector;

    /**
     * The constructor is private, so instances come only from Builder.build, which has already
     * rejected a missing AppComponent.
     */
    private NewMarkedPlaceComponentImpl(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {

        this.databaseProvider = new DatabaseProvider(builder.applicationComponent);

        // DoubleCheck memoizes the result: the first get asks the module for a presenter built
        // around a PlaceReminderStore from databaseProvider, and every later get returns that same
        // instance.
        this.presenterProvider =
                DoubleCheck.provider(PresenterFactory.create(builder.module, databaseProvider));

        this.preferencesManagerProvider = new PreferencesProvider(builder.applicationComponent);

        this.apiManagerProvider = new ApiManagerProvider(builder.applicationComponent);

        this.connectionCheckerProvider = new ConnectionCheckerProvider(builder.applicationComponent);

        this.countryCodesHelperProvider = new CountryCodesHelperProvider(builder.applicationComponent);

        this.timelineDataSourceProvider = new TimelineDataSourceProvider(builder.applicationComponent);

        this.checkInNotificationManagerProvider = new WidgetProvider(builder.applicationComponent);

        // The arguments are positional and must follow the parameter order of
        // NewMarkedPlaceMembersInjector.create.
        this.membersInjector =
                NewMarkedPlaceMembersInjector.create(
                        preferencesManagerProvider,
                        apiManagerProvider,
                        connectionCheckerProvider,
                        countryCodesHelperProvider,
                        timelineDataSourceProvider,
                        checkInNotificationManagerProvider,
                        presenterProvider);
    }

    @Override
    public void inject(final NewMarkedPlaceActivity activity) {
        // Each call assigns all seven fields. The presenter stays the same across calls because
        // its provider is memoized.
        membersInjector.injectMembers(activity);
    }

    /**
     * Supplies OutcomeHandler from getCheckOutWidget. Like every provider class here, get
     * delegates to provide, which makes a single AppComponent call per request.
     */
    private static class WidgetProvider implements Provider<OutcomeHandler> {
        private final AppComponent appComponent;

        @Override
        public OutcomeHandler get() {
            return provide();
        }

        WidgetProvider(final AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        public OutcomeHandler provide() {
            // A null from the getter throws NullPointerException with this message during
            // injection instead of failing later at first use.
            return Preconditions.checkNotNull(
                    appComponent.getCheckOutWidget(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Supplies TimelineSource from getVisitRepository, with the same null check.
     */
    private static class TimelineDataSourceProvider implements Provider<TimelineSource> {
        private final AppComponent appComponent;

        @Override
        public TimelineSource get() {
            return provide();
        }

        TimelineDataSourceProvider(final AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        public TimelineSource provide() {
            return Preconditions.checkNotNull(
                    appComponent.getVisitRepository(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Supplies CountryCodes from getAnalyticsHelper, with the same null check.
     */
    private static class CountryCodesHelperProvider implements Provider<CountryCodes> {
        private final AppComponent appComponent;

        @Override
        public CountryCodes get() {
            return provide();
        }

        CountryCodesHelperProvider(final AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        public CountryCodes provide() {
            return Preconditions.checkNotNull(
                    appComponent.getAnalyticsHelper(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Supplies ConnectivityChecker from getSessionStore, with the same null check.
     */
    private static class ConnectionCheckerProvider implements Provider<ConnectivityChecker> {
        private final AppComponent appComponent;

        @Override
        public ConnectivityChecker get() {
            return provide();
        }

        ConnectionCheckerProvider(final AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        public ConnectivityChecker provide() {
            return Preconditions.checkNotNull(
                    appComponent.getSessionStore(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Supplies ReachRepository from getNetworkManager, with the same null check.
     */
    private static class ApiManagerProvider implements Provider<ReachRepository> {
        private final AppComponent appComponent;

        @Override
        public ReachRepository get() {
            return provide();
        }

        ApiManagerProvider(final AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        public ReachRepository provide() {
            return Preconditions.checkNotNull(
                    appComponent.getNetworkManager(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Supplies PreferencesStore from getPreferences, with the same null check.
     */
    private static class PreferencesProvider implements Provider<PreferencesStore> {
        private final AppComponent appComponent;

        @Override
        public PreferencesStore get() {
            return provide();
        }

        PreferencesProvider(final AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        public PreferencesStore provide() {
            return Preconditions.checkNotNull(
                    appComponent.getPreferences(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Supplies PlaceReminderStore from getSettingsProvider. This is the store the presenter
     * inserts and replaces places through.
     */
    private static class DatabaseProvider implements Provider<PlaceReminderStore> {
        private final AppComponent appComponent;

        @Override
        public PlaceReminderStore get() {
            return provide();
        }

        DatabaseProvider(final AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        public PlaceReminderStore provide() {
            return Preconditions.checkNotNull(
                    appComponent.getSettingsProvider(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * The module is optional and defaults to a new NewMarkedPlaceModule. The AppComponent is
     * required.
     */
    public static final class Builder {
        private NewMarkedPlaceModule module;
        private AppComponent applicationComponent;

        private Builder() {
        }


        public NewMarkedPlaceComponent build() {
            if (module == null) {
                this.module = new NewMarkedPlaceModule();
            }
            if (applicationComponent == null) {
                // The message names the missing dependency by the canonical class name of
                // AppComponent.
                throw new IllegalStateException(
                        com.galtaro.reachsfa.application.AppComponent.class.getCanonicalName() +
                                " must be set");
            }
            return new NewMarkedPlaceComponentImpl(this);
        }


        public Builder module(final NewMarkedPlaceModule module) {
            // checkNotNull rejects a null argument at the call, so build never sees an explicitly
            // set null.
            this.module = Preconditions.checkNotNull(module);
            return this;
        }


        public Builder applicationComponent(final AppComponent applicationComponent) {
            this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
            return this;
        }
    }
}
