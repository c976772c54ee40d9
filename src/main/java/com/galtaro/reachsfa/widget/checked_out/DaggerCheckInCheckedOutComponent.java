/*
 * Dagger component implementation that wires the checked-out step. It resolves PreferencesStore
 * through AppComponent, feeds it to the presenter factory, wraps that factory in DoubleCheck and
 * hands the result to the members injector. The Builder must receive an AppComponent before
 * build(), while the module defaults to a new CheckedOutModule.
 */
package com.galtaro.reachsfa.widget.checked_out;

import com.galtaro.reachsfa.application.AppComponent;
import com.galtaro.reachsfa.preferences.PreferencesStore;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerCheckInCheckedOutComponent implements CheckInCheckedOutComponent {
    private Provider<PreferencesStore> repositoryProvider;

    private Provider<CheckInCheckedOutPresenter> presenterProvider;

    private MembersInjector<CheckInCheckedOutFragment>
            checkInCheckedOutFragmentMembersInjector;

    private DaggerCheckInCheckedOutComponent(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    @SuppressWarnings("unchecked")
    private void initialize(final Builder builder) {
        // The store is fetched from AppComponent each time the factory asks for it.
        this.repositoryProvider = new AppRepositoryProvider(builder.appComponent);
        // DoubleCheck keeps the first presenter created, so every injection through this component
        // instance gets the same one.
        this.presenterProvider =
                DoubleCheck.provider(
                        CheckedOutPresenterFactory.create(
                                builder.module, repositoryProvider));
        this.checkInCheckedOutFragmentMembersInjector =
                CheckInCheckedOutMembersInjector.create(presenterProvider);
    }

    @Override
    public void inject(CheckInCheckedOutFragment target) {
        checkInCheckedOutFragmentMembersInjector.injectMembers(target);
    }

    public static final class Builder {
        private CheckedOutModule module;
        private AppComponent appComponent;

        private Builder() {}

        public CheckInCheckedOutComponent build() {
            // A missing module is filled in with a default; a missing AppComponent is an error
            // because nothing here can replace it.
            if (module == null) {
                this.module = new CheckedOutModule();
            }
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerCheckInCheckedOutComponent(this);
        }

        public Builder setModule(CheckedOutModule module) {
            // Both setters reject null at once through checkNotNull.
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        public Builder setAppComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
    }

    private static class AppRepositoryProvider implements Provider<PreferencesStore> {
        private final AppComponent appComponent;

        AppRepositoryProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public PreferencesStore get() {
            return Preconditions.checkNotNull(
                    appComponent.getPreferences(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }
}
