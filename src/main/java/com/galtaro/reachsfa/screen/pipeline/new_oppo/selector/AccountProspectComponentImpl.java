/*
 * Implements the selector component by wiring Dagger providers by hand. The customer data source
 * comes from the app component, and a presenter factory built on it is wrapped so that one
 * presenter is cached per component. A members injector then places that presenter into the
 * fragment. Builder collects the module and the app component, configure runs once from the
 * constructor, and inject only delegates to the injector.
 */
package com.galtaro.reachsfa.screen.pipeline.new_oppo.selector;

import com.galtaro.reachsfa.application.AppComponent;
import com.galtaro.reachsfa.datasource.customer.CustomerDataSource;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AccountProspectComponentImpl implements AccountProspectComponent {

    private Provider<CustomerDataSource> dataSourceProvider;
    private Provider<SelectorPresenter> presenterProvider;
    private MembersInjector<AccountProspectSelectFragment> membersInjector;
    private AccountProspectComponentImpl(Builder builder) {  
        assert builder != null;
        configure(builder);
    }

    public static Builder builder() {  
        return new Builder();
    }

    private void configure(Builder builder) {  

        this.dataSourceProvider = new DataSourceProvider(builder.appComponent);

        // DoubleCheck keeps the first presenter the factory makes, so repeated injections through
        // this component share one presenter instance.
        this.presenterProvider = DoubleCheck.provider(PresenterFactory.create(builder.presenterModule, dataSourceProvider));

        this.membersInjector = FragmentMembersInjector.create(presenterProvider);
    }

    @Override
    public void inject(AccountProspectSelectFragment fragment) {  
        membersInjector.injectMembers(fragment);
    }

    public static final class Builder {
        private PresenterModule presenterModule;
        private AppComponent appComponent;

        private Builder() { }

        public AccountProspectComponent build() {  
            // A missing module is given a default, while a missing AppComponent fails here rather
            // than later, when the data source is first requested.
            if (presenterModule == null) {
                this.presenterModule = new PresenterModule();
            }
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new AccountProspectComponentImpl(this);
        }

        public Builder setPresenterModule(PresenterModule presenterModule) {  
            this.presenterModule = Preconditions.checkNotNull(presenterModule);
            return this;
        }

        public Builder setAppComponent(AppComponent appComponent) {  
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
    }

    private static class DataSourceProvider implements Provider<CustomerDataSource> {
        private final AppComponent appComponent;

        DataSourceProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public CustomerDataSource get() {
            // Fetched on each get call; the cached presenter provider reaches this once, on its
            // first use.
            CustomerDataSource provided = appComponent.getCustomerRepository();
            return Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable component method");
        }

    }
}
