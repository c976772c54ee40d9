/*
 * Wires the leads screen. The builder collects an AppComponent and a LeadsModule, initialize turns
 * them into a chain of providers, and inject hands the fragment a presenter built from the
 * repository and connectivity checker that the AppComponent exposes. The presenter provider is
 * wrapped in DoubleCheck, so one component yields a single presenter however many times it
 * injects, while a new component yields a new one.
 */
package com.galtaro.reachsfa.screen.leads;

import com.galtaro.reachsfa.application.AppComponent;
import com.galtaro.reachsfa.application.ConnectivityChecker;
import com.galtaro.reachsfa.network.ReachRepository;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerLeadsComponent implements LeadsComponent {
    private Provider<ReachRepository> networkServiceProvider;

    private Provider<ConnectivityChecker> appServiceProvider;

    private Provider<LeadsPresenter> presenterProvider;

    private MembersInjector<LeadsFragment> membersInjector;

    private DaggerLeadsComponent(LeadsComponentBuilder builder) {
        // Plain Java assert, so it is checked only when assertions are enabled; the constructor is
        // private and only build() calls it, passing itself.
        assert builder != null;
        initialize(builder);
    }

    public static LeadsComponentBuilder builder() {
        return new LeadsComponentBuilder();
    }

    /**
     * Order matters here: each provider is captured by the next one when it is created. Building
     * presenterProvider before the two service providers, or the members injector before
     * presenterProvider, would capture null fields.
     */
    private void initialize(final LeadsComponentBuilder builder) {

        this.networkServiceProvider =
                new NetworkServiceProvider(builder.applicationComponent);

        this.appServiceProvider = new AppServiceProvider(builder.applicationComponent);

        // DoubleCheck memoizes the first presenter the factory returns, so later gets through this
        // component return the same instance.
        this.presenterProvider =
                DoubleCheck.provider(
                        LeadsPresenterFactory.create(
                                builder.module, networkServiceProvider, appServiceProvider));

        this.membersInjector = LeadsFragmentMembersInjector.create(presenterProvider);
    }

    @Override
    public void inject(LeadsFragment leadsFragment) {
        membersInjector.injectMembers(leadsFragment);
    }

    public static final class LeadsComponentBuilder {
        private LeadsModule module;

        private AppComponent applicationComponent;

        private LeadsComponentBuilder() {
        }

        /**
         * The module is optional and defaults to a fresh LeadsModule, but the AppComponent is
         * required; calling build() without setApplicationComponent throws IllegalStateException.
         */
        public LeadsComponent build() {
            if (module == null) {
                this.module = new LeadsModule();
            }
            if (applicationComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerLeadsComponent(this);
        }

        public LeadsComponentBuilder setModule(LeadsModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        public LeadsComponentBuilder setApplicationComponent(AppComponent applicationComponent) {
            this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
            return this;
        }
    }

    private static class NetworkServiceProvider
            implements Provider<ReachRepository> {
        private final AppComponent applicationComponent;

        NetworkServiceProvider(AppComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }


        /**
         * Asks the AppComponent's getNetworkManager on every call and caches nothing; a null
         * result throws NullPointerException with the given message.
         */
        @Override
        public ReachRepository get() {
            return Preconditions.checkNotNull(
                    applicationComponent.getNetworkManager(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class AppServiceProvider
            implements Provider<ConnectivityChecker> {
        private final AppComponent applicationComponent;

        AppServiceProvider(AppComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }


        @Override
        public ConnectivityChecker get() {
            return Preconditions.checkNotNull(
                    applicationComponent.getSessionStore(),
                    "Cannot return null from a non-@Nullable component method");
        }


    }
}
