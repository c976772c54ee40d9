/*
 * Implements SearchComponent. Two providers read the repository and connectivity checker from the
 * application component on every get(), and SearchPresenterFactory builds the presenter from them
 * through SearchModule. DoubleCheck caches that presenter for the component's lifetime. The
 * members injector receives only the presenter provider and sets SearchFragment.mPresenter. Create
 * it through builder(), and set the application component before build().
 */
package com.galtaro.reachsfa.screen.search;

import com.galtaro.reachsfa.application.AppComponent;
import com.galtaro.reachsfa.application.ConnectivityChecker;
import com.galtaro.reachsfa.network.ReachRepository;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SearchComponentImpl implements SearchComponent {
    private Provider<ReachRepository> apiService;

    private Provider<ConnectivityChecker> connectivity;

    private Provider<SearchPresenter> presenter;

    private MembersInjector<SearchFragment> membersInjector;

    private SearchComponentImpl(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * The fields are assigned in dependency order, because the factory and injector capture the
     * provider fields as they stand when called.
     */
    private void initialize(final Builder builder) {
        this.apiService =
                new ApiServiceProvider(builder.applicationComponent);
        this.connectivity =
                new ConnectivityProvider(builder.applicationComponent);
        // One presenter per component; since SearchFragment builds a new component in each
        // onCreate, each onCreate gets a fresh presenter.
        this.presenter =
                DoubleCheck.provider(
                        SearchPresenterFactory.create(builder.searchModule, apiService, connectivity));
        this.membersInjector = SearchFragmentMembersInjector.create(presenter);
    }

    @Override
    public void inject(SearchFragment fragment) {
        membersInjector.injectMembers(fragment);
    }

    public static final class Builder {
        private SearchModule searchModule;

        private AppComponent applicationComponent;

        private Builder() {
        }

        /**
         * An unset module defaults to a new SearchModule; an unset application component throws
         * IllegalStateException.
         */
        public SearchComponent build() {
            if (searchModule == null) {
                this.searchModule = new SearchModule();
            }
            if (applicationComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new SearchComponentImpl(this);
        }

        /**
         * Null is refused here with a NullPointerException rather than being defaulted in build().
         */
        public Builder searchModule(SearchModule searchModule) {
            this.searchModule = Preconditions.checkNotNull(searchModule);
            return this;
        }

        public Builder applicationComponent(AppComponent applicationComponent) {
            this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
            return this;
        }
    }

    /**
     * Re-reads getNetworkManager on each get(); a null result becomes a NullPointerException
     * carrying the message below.
     */
    private static class ApiServiceProvider implements Provider<ReachRepository> {
        private final AppComponent applicationComponent;

        ApiServiceProvider(AppComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override
        public ReachRepository get() {
            return Preconditions.checkNotNull(
                    applicationComponent.getNetworkManager(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Hands out getSessionStore's result as the ConnectivityChecker, checked for null on each
     * get().
     */
    private static class ConnectivityProvider implements Provider<ConnectivityChecker> {
        private final AppComponent applicationComponent;

        ConnectivityProvider(AppComponent applicationComponent) {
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
