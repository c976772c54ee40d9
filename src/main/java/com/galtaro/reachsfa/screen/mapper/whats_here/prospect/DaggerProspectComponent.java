/*
 * Builds the object graph for the expanded prospect screen. The Builder gathers an AppComponent
 * and two modules, initialize turns them into providers, and inject passes those providers' values
 * to an activity through a members injector. Most providers forward to an AppComponent getter on
 * every get() call. The prospect presenter and the check-in presenter are wrapped in DoubleCheck,
 * so one component returns a single instance of each. The constructor calls initialize, so every
 * provider field is filled before inject can run.
 */
package com.galtaro.reachsfa.screen.mapper.whats_here.prospect;

import android.content.Context;

import com.galtaro.reachsfa.application.AppComponent;
import com.galtaro.reachsfa.application.ConnectivityChecker;
import com.galtaro.reachsfa.checkin.CheckInModule;
import com.galtaro.reachsfa.checkin.CheckInPresenter;
import com.galtaro.reachsfa.checkin.CheckInPresenterFactory;
import com.galtaro.reachsfa.common.CountryCodes;
import com.galtaro.reachsfa.common.LocationProvider;
import com.galtaro.reachsfa.datasource.customer.CustomerDataSource;
import com.galtaro.reachsfa.datasource.timeline.TimelineSource;
import com.galtaro.reachsfa.network.ReachRepository;
import com.galtaro.reachsfa.preferences.PreferencesStore;
import com.galtaro.reachsfa.widget.OutcomeHandler;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerProspectComponent implements ProspectComponent {

    /**
     * Each provider field is assigned once in initialize and never reassigned, so their
     * declaration order, including the two declared after inject, does not matter.
     */
    private Provider<CustomerDataSource> customerDataSourceProvider;
    private Provider<ProspectPresenter> presenterProvider;
    /**
     * Supplies the CheckInPresenter that the injector assigns to the activity's mWalkInFlowManager
     * field.
     */
    private Provider<CheckInPresenter> walkInFlowManagerProvider;

    private Provider<PreferencesStore> preferencesManagerProvider;
    private Provider<ReachRepository> apiManagerProvider;
    private Provider<ConnectivityChecker> connectionCheckerProvider;
    private Provider<CountryCodes> countryCodesHelperProvider;
    private Provider<TimelineSource> timelineDataSourceProvider;
    private Provider<OutcomeHandler> checkInNotificationManagerProvider;

    /**
     * Built at the end of initialize from the providers above; inject delegates to it.
     */
    private MembersInjector<ProspectExpandedActivity> prospectExpandedActivityMembersInjector;

    /**
     * Only the Builder calls this, after build has checked that an AppComponent is present; the
     * assert runs only when the JVM has assertions enabled.
     */
    private DaggerProspectComponent(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Providers are wired in dependency order. Each must be assigned before it is passed to a
     * factory, because the factory keeps the reference it receives at creation time. A null passed
     * here would fail only later, inside get().
     */
    @SuppressWarnings("unchecked")
    private void initialize(final Builder builder) {

        this.customerDataSourceProvider = new DataSourceProvider(builder.appComponent);
        this.apiManagerProvider = new ApiManagerProvider(builder.appComponent);
        // DoubleCheck caches the first presenter the factory returns, so every later get() on this
        // component yields that same ProspectPresenterImpl. Without it, each injection would build
        // a new presenter with no cached customer.
        this.presenterProvider = DoubleCheck.provider(
                ProspectModule_ProvidePresenterFactory.create(
                        builder.prospectModule, customerDataSourceProvider, apiManagerProvider));

        this.connectionCheckerProvider = new ConnectionCheckerProvider(builder.appComponent);
        this.contextProvider = new ContextProvider(builder.appComponent);
        this.countryCodesHelperProvider = new CountryCodesHelperProvider(builder.appComponent);
        this.geoHelperProvider = new GeoHelperProvider(builder.appComponent);
        this.timelineDataSourceProvider = new TimelineDataSourceProvider(builder.appComponent);

        // The check-in presenter gets the same caching. Its seven inputs follow the order
        // CheckInPresenterFactory.create takes, so contextProvider and geoHelperProvider must be
        // assigned above, even though their fields are declared further down.
        this.walkInFlowManagerProvider = DoubleCheck.provider(CheckInPresenterFactory.create(builder.checkInModule,
                apiManagerProvider, connectionCheckerProvider, contextProvider,
                geoHelperProvider, countryCodesHelperProvider, timelineDataSourceProvider));

        preferencesManagerProvider = new PreferencesManagerProvider(builder.appComponent);
        checkInNotificationManagerProvider = new WidgetProvider(builder.appComponent);

        // The injector receives all eight providers and calls get() on each one per injection.
        MembersInjector<ProspectExpandedActivity> prospectExpandedActivityMembersInjector =
                ProspectMembersInjector.create(preferencesManagerProvider, apiManagerProvider,
                        connectionCheckerProvider, countryCodesHelperProvider,
                        timelineDataSourceProvider, checkInNotificationManagerProvider,
                        presenterProvider, walkInFlowManagerProvider);

        this.prospectExpandedActivityMembersInjector = prospectExpandedActivityMembersInjector;
    }

    /**
     * Every call pulls fresh values from the uncached providers but reuses the two cached
     * presenters. Injecting twice with one component therefore shares the presenters.
     */
    @Override
    public void inject(ProspectExpandedActivity activity) {

        prospectExpandedActivityMembersInjector.injectMembers(activity);
    }

    private Provider<Context> contextProvider;
    private Provider<LocationProvider> geoHelperProvider;

    /**
     * Each nested provider holds only the AppComponent and calls one of its getters on every
     * get(). Preconditions.checkNotNull turns a null result into a NullPointerException with the
     * given message instead of injecting null.
     */
    private static class ContextProvider implements Provider<Context> {
        private final AppComponent appComponent;

        ContextProvider(AppComponent appComponent) {

            this.appComponent = appComponent;
        }

        @Override
        public Context get() {

            return Preconditions.checkNotNull(appComponent.getContext(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Serves the ConnectivityChecker by calling getSessionStore on each get(), so the value is
     * whatever that getter returns at injection time.
     */
    private static class ConnectionCheckerProvider implements Provider<ConnectivityChecker> {
        private final AppComponent appComponent;

        ConnectionCheckerProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public ConnectivityChecker get() {

            return Preconditions.checkNotNull(appComponent.getSessionStore(),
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

    private static class GeoHelperProvider implements Provider<LocationProvider> {
        private final AppComponent appComponent;

        GeoHelperProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public LocationProvider get() {
            return Preconditions.checkNotNull(appComponent.getSyncManager(),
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

    private static class WidgetProvider implements Provider<OutcomeHandler> {
        private final AppComponent appComponent;

        WidgetProvider(AppComponent appComponent) {

            this.appComponent = appComponent;
        }

        @Override
        public OutcomeHandler get() {
            return Preconditions.checkNotNull(appComponent.getCheckOutWidget(),
                    "Cannot return null from a non-@Nullable component method");
        }

    }

    private static class ApiManagerProvider implements Provider<ReachRepository> {
        private final AppComponent appComponent;

        ApiManagerProvider(AppComponent appComponent) {

            this.appComponent = appComponent;
        }


        @Override
        public ReachRepository get() {
            return Preconditions.checkNotNull(appComponent.getNetworkManager(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class DataSourceProvider implements Provider<CustomerDataSource> {
        private final AppComponent appComponent;

        DataSourceProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public CustomerDataSource get() {
            return Preconditions.checkNotNull(appComponent.getCustomerRepository(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Collects the component's inputs. Both modules fall back to new default instances in build,
     * while the AppComponent has no default and must be supplied.
     */
    public static final class Builder {
        private ProspectModule prospectModule;
        private CheckInModule checkInModule;
        private AppComponent appComponent;

        private Builder() {
        }

        /**
         * Example: builder().appComponent(app).build() yields a component with a new
         * ProspectModule and a new CheckInModule, while builder().build() throws
         * IllegalStateException naming the AppComponent class. These checks run before the
         * constructor, so initialize never receives a null module.
         */
        public ProspectComponent build() {

            if (prospectModule == null) {
                this.prospectModule = new ProspectModule();
            }

            if (checkInModule == null) {
                this.checkInModule = new CheckInModule();
            }
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerProspectComponent(this);
        }

        /**
         * Passing null throws NullPointerException here, rather than leaving the failure to build.
         */
        public Builder prospectModule(ProspectModule prospectModule) {
            this.prospectModule = Preconditions.checkNotNull(prospectModule);
            return this;
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
    }
}
