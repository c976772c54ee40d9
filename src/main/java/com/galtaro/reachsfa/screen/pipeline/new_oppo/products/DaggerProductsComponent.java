package com.galtaro.reachsfa.screen.pipeline.new_oppo.products;

import com.galtaro.reachsfa.application.AppComponent;
import com.galtaro.reachsfa.application.ConnectivityChecker;
import com.galtaro.reachsfa.common.CountryCodes;
import com.galtaro.reachsfa.datasource.timeline.TimelineSource;
import com.galtaro.reachsfa.network.ReachRepository;
import com.galtaro.reachsfa.preferences.PreferencesStore;
import com.galtaro.reachsfa.widget.OutcomeHandler;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds the products graph: the presenter comes from ProductsModule through
 * ProductsPresenterFactory, every other service from the AppComponent.
 */
public final class DaggerProductsComponent implements ProductsComponent {
    private MembersInjector<ProductsActivity> membersInjector;

    private DaggerProductsComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {
        final AppComponent app = builder.applicationComponent;
        Provider<ReachRepository> apiManagerProvider = new Provider<ReachRepository>() {
            @Override
            public ReachRepository get() {
                return Preconditions.checkNotNull(app.getNetworkManager(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };
        Provider<ConnectivityChecker> connectionCheckerProvider = new Provider<ConnectivityChecker>() {
            @Override
            public ConnectivityChecker get() {
                return Preconditions.checkNotNull(app.getSessionStore(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };
        Provider<PreferencesStore> preferencesManagerProvider = new Provider<PreferencesStore>() {
            @Override
            public PreferencesStore get() {
                return Preconditions.checkNotNull(app.getPreferences(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };
        Provider<CountryCodes> countryCodesHelperProvider = new Provider<CountryCodes>() {
            @Override
            public CountryCodes get() {
                return Preconditions.checkNotNull(app.getAnalyticsHelper(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };
        Provider<TimelineSource> timelineDataSourceProvider = new Provider<TimelineSource>() {
            @Override
            public TimelineSource get() {
                return Preconditions.checkNotNull(app.getVisitRepository(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };
        Provider<OutcomeHandler> checkInNotificationManagerProvider = new Provider<OutcomeHandler>() {
            @Override
            public OutcomeHandler get() {
                return Preconditions.checkNotNull(app.getCheckOutWidget(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };

        this.membersInjector = ProductsActivityMembersInjector.create(
                preferencesManagerProvider,
                apiManagerProvider,
                connectionCheckerProvider,
                countryCodesHelperProvider,
                timelineDataSourceProvider,
                checkInNotificationManagerProvider,
                ProductsPresenterFactory.create(builder.module, apiManagerProvider, connectionCheckerProvider));
    }

    @Override
    public void inject(ProductsActivity productsActivity) {
        membersInjector.injectMembers(productsActivity);
    }

    public static final class Builder {
        private ProductsModule module;
        private AppComponent applicationComponent;

        private Builder() {
        }

        public ProductsComponent build() {
            if (module == null) {
                this.module = new ProductsModule();
            }
            if (applicationComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerProductsComponent(this);
        }

        public Builder setModule(ProductsModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        public Builder setApplicationComponent(AppComponent applicationComponent) {
            this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
            return this;
        }
    }
}
