/*
 * Wires the marked-as fragment's presenter: a provider pulls the preferences store from the app
 * component, the presenter factory feeds it to the module, and DoubleCheck keeps one presenter per
 * component instance. The builder requires the app component and falls back to a default module.
 */
package com.galtaro.reachsfa.widget.marked_as;

import com.galtaro.reachsfa.application.AppComponent;
import com.galtaro.reachsfa.preferences.PreferencesStore;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class DaggerCheckInMarkedAsComponent implements CheckInMarkedAsComponent {

    private Provider<PreferencesStore> checkInStoreProvider;
    private Provider<CheckInMarkedAsPresenter> presenterProvider;
    private MembersInjector<CheckInMarkedAsFragment>
            checkInMarkedAsFragmentMembersInjector;

    private DaggerCheckInMarkedAsComponent(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {

        // Reads the store from the app component on each get, never at build time.
        this.checkInStoreProvider = new CheckInStoreProvider(builder.appComponent);

        // Scoped per component, and the fragment builds a new component in each onCreate, so a
        // recreated fragment gets a new presenter.
        this.presenterProvider = DoubleCheck.provider(CheckInMarkedAsPresenterFactory.create(builder.module, checkInStoreProvider));

        this.checkInMarkedAsFragmentMembersInjector =
                CheckInMarkedAsMembersInjector.createMembersInjector(presenterProvider);
    }

    @Override
    public void inject(CheckInMarkedAsFragment fragment) {
        // A null fragment is rejected by the members injector with a NullPointerException.
        checkInMarkedAsFragmentMembersInjector.injectMembers(fragment);
    }

    private static class CheckInStoreProvider implements Provider<PreferencesStore> {
        private final AppComponent applicationComponent;

        CheckInStoreProvider(AppComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override
        public PreferencesStore get() {
            // A null store from the app component fails here with a NullPointerException.
            return Preconditions.checkNotNull(
                    applicationComponent.getPreferences(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    public static final class Builder {
        private CheckInMarkedAsModule module;
        private AppComponent appComponent;

        private Builder() {
        }

        /**
         * Only the app component is mandatory; a missing one throws IllegalStateException at build
         * time.
         */
        public CheckInMarkedAsComponent build() {
            if (module == null) {
                this.module = new CheckInMarkedAsModule();
            }
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerCheckInMarkedAsComponent(this);
        }

        public Builder module(CheckInMarkedAsModule module) {
            // Rejects a null module at once.
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
    }
}
