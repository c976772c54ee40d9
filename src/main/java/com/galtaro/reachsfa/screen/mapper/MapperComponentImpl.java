/*
 * Dagger component for the route map screen: it builds a provider graph from MapperModule,
 * CheckInModule and an AppComponent, and uses it to fill the two injected fields of
 * RouteMapperFragment. Builder collects the inputs, build() constructs the component, and
 * initialize wires every provider once, in dependency order. Objects made by the modules are
 * wrapped in DoubleCheck, so each is created once per component. The adapter classes at the end
 * forward to AppComponent getters on every get() and reject null results.
 */
package com.galtaro.reachsfa.screen.mapper;

import android.content.Context;

import com.galtaro.reachsfa.application.AppComponent;
import com.galtaro.reachsfa.application.ConnectivityChecker;
import com.galtaro.reachsfa.checkin.CheckInModule;
import com.galtaro.reachsfa.checkin.CheckInPresenter;
import com.galtaro.reachsfa.checkin.CheckInPresenterFactory;
import com.galtaro.reachsfa.common.CountryCodes;
import com.galtaro.reachsfa.common.LocationProvider;
import com.galtaro.reachsfa.common.PlaceSearcher;
import com.galtaro.reachsfa.datasource.customer.CustomerDataSource;
import com.galtaro.reachsfa.datasource.timeline.TimelineSource;
import com.galtaro.reachsfa.executor.MainThreadPoster;
import com.galtaro.reachsfa.executor.TaskRunner;
import com.galtaro.reachsfa.network.ReachRepository;
import com.galtaro.reachsfa.preferences.PreferencesStore;
import com.galtaro.reachsfa.storage.PlaceReminderStore;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MapperComponentImpl implements RouteMapperComponent {
    /**
     * These fields are assigned only in initialize and read by later providers in that method;
     * after construction only membersInjector is used.
     */
    private Provider<ReachRepository> apiService;
    private Provider<PlaceReminderStore> markedPlaceRepository;
    private Provider<PreferencesStore> settingsProvider;
    private Provider<LocationProvider> sessionProvider;
    private Provider<TaskRunner> singleThreadProvider;
    private Provider<MainThreadPoster> callbackExecutorProvider;
    private Provider<PlaceSearcher> taskRunnerProvider;
    private Provider<CustomerDataSource> customerDataSourceProvider;
    private Provider<TimelineSource> contactDataSourceProvider;
    private Provider<TaskRunner> threadPoolProvider;
    private Provider<MapPresenter> presenterProvider;
    private Provider<ConnectivityChecker> applicationProvider;
    private Provider<Context> contextProvider;
    private Provider<CountryCodes> repositoryProvider;
    private Provider<CheckInPresenter> walkInFlowManagerProvider;
    private MembersInjector<RouteMapperFragment> membersInjector;

    private MapperComponentImpl(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    @SuppressWarnings("unchecked")
    private void initialize(final Builder builder) {

        // App-level dependencies come through adapters that call AppComponent each time; nothing
        // is cached here, so any sharing depends on what those getters return.
        this.apiService = new ApiServiceProvider(builder.applicationComponent);
        this.markedPlaceRepository = new CacheProvider(builder.applicationComponent);
        this.settingsProvider = new SettingsProvider(builder.applicationComponent);
        this.sessionProvider = new SessionProvider(builder.applicationComponent);
        // DoubleCheck keeps the first result of the factory, so every consumer in this component
        // gets the same single-thread runner and the same callback poster.
        this.singleThreadProvider = DoubleCheck.provider(MapDataSourceFactory.create(builder.mapperModule));
        this.callbackExecutorProvider = DoubleCheck.provider(CallbackExecutorFactory.create(builder.mapperModule));
        // This must come after the four providers it receives, because the factory stores those
        // references when it is created; moving it earlier would capture null fields.
        this.taskRunnerProvider = DoubleCheck.provider(TaskRunnerFactory.create(builder.mapperModule, apiService, singleThreadProvider, callbackExecutorProvider, sessionProvider));

        this.customerDataSourceProvider = new CustomerDataSourceProvider(builder.applicationComponent);
        this.contactDataSourceProvider = new ContactDataSourceProvider(builder.applicationComponent);

        // A memoised runner from provideThreadPool, separate from the single-thread runner above.
        this.threadPoolProvider = DoubleCheck.provider(ThreadPoolFactory.create(builder.mapperModule));

        // The presenter takes the module plus ten providers, all assigned above; because it is
        // memoised, repeated injection through this component hands out one MapPresenter.
        this.presenterProvider = DoubleCheck.provider(
                MapPresenterFactory.create(
                        builder.mapperModule,
                        apiService,
                        markedPlaceRepository,
                        settingsProvider,
                        sessionProvider,
                        taskRunnerProvider,
                        customerDataSourceProvider,
                        contactDataSourceProvider,
                        threadPoolProvider,
                        singleThreadProvider,
                        callbackExecutorProvider
                )
        );

        this.applicationProvider = new ApplicationProvider(builder.applicationComponent);
        this.contextProvider = new ContextProvider(builder.applicationComponent);
        this.repositoryProvider = new RepositoryProvider(builder.applicationComponent);

        // The check-in presenter comes from CheckInModule and reuses the same apiService,
        // sessionProvider and contactDataSourceProvider instances as the map presenter.
        this.walkInFlowManagerProvider = DoubleCheck.provider(
                CheckInPresenterFactory.create(
                        builder.repositoryModule,
                        apiService,
                        applicationProvider,
                        contextProvider,
                        sessionProvider,
                        repositoryProvider,
                        contactDataSourceProvider
                )
        );

        // Built last because it captures the two memoised presenter providers; inject works only
        // after this assignment.
        this.membersInjector = RouteMapperMembersInjector.create(presenterProvider, walkInFlowManagerProvider);
    }

    @Override
    public void inject(RouteMapperFragment routeMapperFragment) {
        this.membersInjector.injectMembers(routeMapperFragment);
    }

    /**
     * Collects the inputs for build(); only the AppComponent is mandatory.
     */
    public static final class Builder {
        private MapperModule mapperModule;
        private CheckInModule repositoryModule;
        private AppComponent applicationComponent;

        private Builder() {
        }

        public RouteMapperComponent build() {
            // Missing modules default to fresh instances; repositoryModule has no setter, so it is
            // always a new CheckInModule.
            if (mapperModule == null) {
                this.mapperModule = new MapperModule();
            }
            if (repositoryModule == null) {
                this.repositoryModule = new CheckInModule();
            }
            // The AppComponent has no default, so building without setApplicationComponent throws
            // an IllegalStateException that names that type.
            if (applicationComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new MapperComponentImpl(this);
        }

        public Builder setMapperModule(MapperModule mapperModule) {
            // A null module throws a NullPointerException here at once, rather than letting
            // build() fall back to the default.
            this.mapperModule = Preconditions.checkNotNull(mapperModule);
            return this;
        }

        public Builder setApplicationComponent(AppComponent applicationComponent) {
            // A null component is rejected here, so build() can fail only for one that was never
            // set.
            this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
            return this;
        }
    }

    /**
     * Adapts AppComponent.getNetworkManager() to Provider<ReachRepository>. Like each adapter
     * below, it fetches again on every get() and throws a NullPointerException with the given
     * message if the getter returns null.
     */
    private static class ApiServiceProvider implements Provider<ReachRepository> {
        private final AppComponent component;

        ApiServiceProvider(AppComponent component) {
            this.component = component;
        }

        @Override
        public ReachRepository get() {
            return provideApiService();
        }

        public ReachRepository provideApiService() {
            return Preconditions.checkNotNull(
                    component.getNetworkManager(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Serves PlaceReminderStore from AppComponent.getSettingsProvider().
     */
    private static class CacheProvider implements Provider<PlaceReminderStore> {
        private final AppComponent component;

        CacheProvider(AppComponent component) {
            this.component = component;
        }

        @Override
        public PlaceReminderStore get() {
            return provideCache();
        }

        public PlaceReminderStore provideCache() {
            return Preconditions.checkNotNull(
                    component.getSettingsProvider(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Serves PreferencesStore from AppComponent.getPreferences().
     */
    private static class SettingsProvider implements Provider<PreferencesStore> {
        private final AppComponent component;

        SettingsProvider(AppComponent component) {
            this.component = component;
        }

        @Override
        public PreferencesStore get() {
            return provideSettings();
        }

        public PreferencesStore provideSettings() {
            return Preconditions.checkNotNull(
                    component.getPreferences(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Serves LocationProvider from AppComponent.getSyncManager().
     */
    private static class SessionProvider implements Provider<LocationProvider> {
        private final AppComponent component;

        SessionProvider(AppComponent component) {
            this.component = component;
        }

        @Override
        public LocationProvider get() {
            return provideSession();
        }

        public LocationProvider provideSession() {
            return Preconditions.checkNotNull(
                    component.getSyncManager(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Serves CustomerDataSource from AppComponent.getCustomerRepository().
     */
    private static class CustomerDataSourceProvider implements Provider<CustomerDataSource> {
        private final AppComponent component;

        CustomerDataSourceProvider(AppComponent component) {
            this.component = component;
        }

        @Override
        public CustomerDataSource get() {
            return provideCustomerSource();
        }

        public CustomerDataSource provideCustomerSource() {
            return Preconditions.checkNotNull(
                    component.getCustomerRepository(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Serves TimelineSource from AppComponent.getVisitRepository().
     */
    private static class ContactDataSourceProvider implements Provider<TimelineSource> {
        private final AppComponent component;

        ContactDataSourceProvider(AppComponent component) {
            this.component = component;
        }

        @Override
        public TimelineSource get() {
            return provideContactSource();
        }

        public TimelineSource provideContactSource() {
            return Preconditions.checkNotNull(
                    component.getVisitRepository(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Serves ConnectivityChecker from AppComponent.getSessionStore(); only the check-in presenter
     * factory consumes it.
     */
    private static class ApplicationProvider implements Provider<ConnectivityChecker> {
        private final AppComponent component;

        ApplicationProvider(AppComponent component) {
            this.component = component;
        }

        @Override
        public ConnectivityChecker get() {
            return provideApplication();
        }

        public ConnectivityChecker provideApplication() {
            return Preconditions.checkNotNull(
                    component.getSessionStore(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Serves Context from AppComponent.getContext(); only the check-in presenter factory consumes
     * it.
     */
    private static class ContextProvider implements Provider<Context> {
        private final AppComponent component;

        ContextProvider(AppComponent component) {
            this.component = component;
        }

        @Override
        public Context get() {
            return provideContext();
        }

        public Context provideContext() {
            return Preconditions.checkNotNull(
                    component.getContext(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Serves CountryCodes from AppComponent.getAnalyticsHelper(); only the check-in presenter
     * factory consumes it.
     */
    private static class RepositoryProvider implements Provider<CountryCodes> {
        private final AppComponent component;

        RepositoryProvider(AppComponent component) {
            this.component = component;
        }

        @Override
        public CountryCodes get() {
            return provideRepository();
        }

        public CountryCodes provideRepository() {
            return Preconditions.checkNotNull(
                    component.getAnalyticsHelper(), "Cannot return null from a non-@Nullable component method");
        }
    }
}
