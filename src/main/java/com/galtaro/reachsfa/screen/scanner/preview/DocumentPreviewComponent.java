/*
 * Wires the dependencies for DocumentPreViewerActivity in the form of a Dagger component. The
 * Builder collects a required AppComponent and an optional PreviewModule, and initialize turns
 * them into providers. inject then hands the activity to a members injector that fills its @Inject
 * fields. App-wide objects are fetched from the AppComponent on every request. The task runner,
 * main-thread poster and presenter are wrapped in DoubleCheck, so each is created once per
 * component and shared.
 */
package com.galtaro.reachsfa.screen.scanner.preview;

import android.content.Context;

import com.galtaro.reachsfa.application.AppComponent;
import com.galtaro.reachsfa.application.ConnectivityChecker;
import com.galtaro.reachsfa.common.CountryCodes;
import com.galtaro.reachsfa.datasource.timeline.TimelineSource;
import com.galtaro.reachsfa.executor.MainThreadPoster;
import com.galtaro.reachsfa.executor.TaskRunner;
import com.galtaro.reachsfa.network.ReachRepository;
import com.galtaro.reachsfa.preferences.PreferencesStore;
import com.galtaro.reachsfa.widget.OutcomeHandler;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DocumentPreviewComponent implements PreviewComponent {

    /**
     * All providers are set once in initialize and are only read afterwards, through the members
     * injector.
     */
    private Provider<Context> contextProvider;
    private Provider<ReachRepository> reachRepositoryProvider;
    private Provider<TaskRunner> taskRunnerProvider;
    private Provider<MainThreadPoster> mainThreadPosterProvider;
    private Provider<PreviewPresenter> presenterProvider;
    private Provider<PreferencesStore> preferencesStoreProvider;
    private Provider<ConnectivityChecker> connectivityCheckerProvider;
    private Provider<CountryCodes> countryCodesProvider;
    private Provider<TimelineSource> timelineSourceProvider;
    private Provider<OutcomeHandler> outcomeHandlerProvider;
    private MembersInjector<DocumentPreViewerActivity> activityMembersInjector;

    private DocumentPreviewComponent(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Each provider is built before anything that takes it: the four presenter inputs come before
     * presenterProvider, and all seven injector inputs come before the members injector.
     * Reordering would pass null providers.
     */
    private void initialize(Builder builder) {
        contextProvider = new ContextProvider(builder.applicationComponent);
        reachRepositoryProvider = new ReachRepositoryProvider(builder.applicationComponent);
        // DoubleCheck caches the first instance the factory returns, so every later get() on this
        // component yields the same task runner; a new component builds a new one.
        taskRunnerProvider = DoubleCheck.provider(DataSourceFactory.create(builder.module));
        mainThreadPosterProvider = DoubleCheck.provider(PreviewHelperFactory.create(builder.module));
        // Because the presenter is cached too, every inject from this component gets one
        // presenter, built with the cached task runner and poster.
        presenterProvider = DoubleCheck.provider(PresenterFactory.create(builder.module,
                contextProvider, reachRepositoryProvider, taskRunnerProvider, mainThreadPosterProvider));
        preferencesStoreProvider = new PreferencesStoreProvider(builder.applicationComponent);
        connectivityCheckerProvider = new ConnectivityCheckerProvider(builder.applicationComponent);
        countryCodesProvider = new CountryCodesProvider(builder.applicationComponent);
        timelineSourceProvider = new TimelineSourceProvider(builder.applicationComponent);
        outcomeHandlerProvider = new OutcomeHandlerProvider(builder.applicationComponent);
        // The seven providers are passed positionally, in the order the injector's create expects.
        activityMembersInjector = DocumentPreViewerActivityMembersInjector.create(preferencesStoreProvider,
                reachRepositoryProvider, connectivityCheckerProvider, countryCodesProvider, timelineSourceProvider,
                outcomeHandlerProvider, presenterProvider);
    }

    @Override
    public void inject(DocumentPreViewerActivity activity) {
        // Calling inject again on the same component reuses the cached presenter rather than
        // building another.
        activityMembersInjector.injectMembers(activity);
    }

    /**
     * Each AppComponent-backed provider asks the AppComponent again on every get(), without
     * caching. A null answer throws a NullPointerException with the given message.
     */
    private static class OutcomeHandlerProvider implements Provider<OutcomeHandler> {
        private final AppComponent applicationComponent;

        OutcomeHandlerProvider(AppComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override
        public OutcomeHandler get() {
            return Preconditions.checkNotNull(applicationComponent.getCheckOutWidget(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class TimelineSourceProvider implements Provider<TimelineSource> {
        private final AppComponent applicationComponent;

        TimelineSourceProvider(AppComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override
        public TimelineSource get() {
            return Preconditions.checkNotNull(applicationComponent.getVisitRepository(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class CountryCodesProvider implements Provider<CountryCodes> {
        private final AppComponent applicationComponent;

        CountryCodesProvider(AppComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override
        public CountryCodes get() {
            return Preconditions.checkNotNull(applicationComponent.getAnalyticsHelper(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class ConnectivityCheckerProvider implements Provider<ConnectivityChecker> {
        private final AppComponent applicationComponent;

        ConnectivityCheckerProvider(AppComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override
        public ConnectivityChecker get() {
            return Preconditions.checkNotNull(applicationComponent.getSessionStore(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class PreferencesStoreProvider implements Provider<PreferencesStore> {
        private final AppComponent applicationComponent;

        PreferencesStoreProvider(AppComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override
        public PreferencesStore get() {
            return Preconditions.checkNotNull(applicationComponent.getPreferences(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Shared by the presenter factory and the members injector, so both draw from the same
     * AppComponent method.
     */
    private static class ReachRepositoryProvider implements Provider<ReachRepository> {
        private final AppComponent applicationComponent;

        ReachRepositoryProvider(AppComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override
        public ReachRepository get() {
            return Preconditions.checkNotNull(applicationComponent.getNetworkManager(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Supplies the Context that the presenter factory receives through contextProvider.
     */
    private static class ContextProvider implements Provider<Context> {
        private final AppComponent applicationComponent;

        ContextProvider(AppComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override
        public Context get() {
            return Preconditions.checkNotNull(applicationComponent.getContext(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    public static final class Builder {

        private PreviewModule module;
        private AppComponent applicationComponent;

        private Builder() {
        }

        /**
         * The return type is the PreviewComponent interface, so callers such as the activity see
         * only inject.
         */
        public PreviewComponent build() {
            // A missing module is replaced by a default PreviewModule, which makes setModule
            // optional.
            if (module == null) {
                this.module = new PreviewModule();
            }
            // The AppComponent has no default, so build fails with IllegalStateException unless
            // setApplicationComponent was called first.
            if (applicationComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            // Each build creates a fresh component, so DoubleCheck-cached objects belong to one
            // build, not to the whole app.
            return new DocumentPreviewComponent(this);
        }

        public Builder setModule(PreviewModule module) {
            // Both setters reject null at once through checkNotNull rather than waiting for build.
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        public Builder setApplicationComponent(AppComponent applicationComponent) {
            this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
            return this;
        }
    }
}
