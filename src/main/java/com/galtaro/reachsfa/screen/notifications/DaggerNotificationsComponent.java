/*
 * Builds the dependency graph for the notifications screen and injects its presenter into the
 * fragment. The repository and the customer data source come from the app-wide AppComponent. They
 * feed a presenter factory whose result is memoized, so one component hands out a single
 * presenter. The fragment gets that presenter through a members injector.
 */
package com.galtaro.reachsfa.screen.notifications;

import com.galtaro.reachsfa.application.AppComponent;
import com.galtaro.reachsfa.datasource.customer.CustomerDataSource;
import com.galtaro.reachsfa.network.ReachRepository;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerNotificationsComponent implements NotificationsComponent {

    /**
     * Reads the network repository from the AppComponent on every get; nothing is cached at this
     * level.
     */
    private Provider<ReachRepository> apiService;
    private Provider<CustomerDataSource> dataSource;
    /**
     * Memoized, so every get on this component returns the same presenter instance.
     */
    private Provider<NotificationsPresenter> presenterProvider;
    private MembersInjector<NotificationsFragment> notificationsFragmentMembersInjector;

    private DaggerNotificationsComponent(Builder builder) {

        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {

        return new Builder();
    }

    @SuppressWarnings("unchecked")
    private void initialize(final Builder builder) {
        // The order matters: the two source providers must exist before the presenter factory that
        // captures them, and the factory must exist before the injector that uses it.
        this.apiService = new ApiServiceProvider(builder.appComponent);
        this.dataSource = new DataSourceProvider(builder.appComponent);
        // DoubleCheck wraps the factory so that module.providePresenter runs only on the first
        // get; later injects reuse that presenter.
        this.presenterProvider = DoubleCheck.provider(NotificationsPresenterFactory.create(builder.module, apiService, dataSource));
        this.notificationsFragmentMembersInjector = NotificationsFragmentMembersInjector.create(presenterProvider);

    }

    @Override
    public void inject(NotificationsFragment fragment) {

        notificationsFragmentMembersInjector.injectMembers(fragment);
    }

    public static final class Builder {

        private NotificationsModule module;
        private AppComponent appComponent;

        private Builder() {
        }

        /**
         * The module is optional and falls back to a fresh NotificationsModule, while appComponent
         * is required. Calling build without appComponent(...) throws IllegalStateException naming
         * AppComponent.
         */
        public NotificationsComponent build() {
            if (module == null) {
                this.module = new NotificationsModule();
            }
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerNotificationsComponent(this);
        }

        public Builder module(NotificationsModule module) {

            // Rejects null straight away rather than letting build fall back to the default
            // module.
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
    }

    private static class ApiServiceProvider implements Provider<ReachRepository> {
        private final AppComponent appComponent;

        ApiServiceProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public ReachRepository get() {
            // A null repository from the AppComponent fails here, when the presenter is first
            // created.
            return Preconditions.checkNotNull(appComponent.getNetworkManager(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class DataSourceProvider implements Provider<CustomerDataSource> {
        private final AppComponent appComponent;

        DataSourceProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public CustomerDataSource get() {
            return Preconditions.checkNotNull(appComponent.getCustomerRepository(), "Cannot return null from a non-@Nullable component method");
        }
    }


}
