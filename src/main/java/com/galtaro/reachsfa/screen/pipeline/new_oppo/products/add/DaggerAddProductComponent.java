/*
 * Wires the add-product screen. At build time it creates one provider per dependency, six of which
 * read from the application component, and hands them to the members injector. The builder
 * requires an application component and supplies a default module when none is set. The presenter
 * provider wraps the module factory in DoubleCheck, so one component yields one presenter however
 * many times it injects, while the other providers query the application component on every get.
 */
package com.galtaro.reachsfa.screen.pipeline.new_oppo.products.add;

import com.galtaro.reachsfa.application.AppComponent;
import com.galtaro.reachsfa.application.ConnectivityChecker;
import com.galtaro.reachsfa.common.CountryCodes;
import com.galtaro.reachsfa.datasource.timeline.TimelineSource;
import com.galtaro.reachsfa.network.ReachRepository;
import com.galtaro.reachsfa.preferences.PreferencesStore;
import com.galtaro.reachsfa.widget.OutcomeHandler;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerAddProductComponent implements AddProductComponent {
	private Provider<ReachRepository> apiManagerProvider;
	private Provider<AddProductPresenter> presenterProvider;
	private Provider<PreferencesStore> preferencesManagerProvider;
	private Provider<ConnectivityChecker> connectionCheckerProvider;
	private Provider<CountryCodes> countryCodesHelperProvider;
	private Provider<TimelineSource> timelineDataSourceProvider;
	private Provider<OutcomeHandler> checkInNotificationManagerProvider;
	private MembersInjector<AddProductActivity> membersInjector;

	/**
	 * Reached only through Builder.build, which has already checked that the application component
	 * is set.
	 */
	private DaggerAddProductComponent(Builder builder) {
		assert builder != null;
		initialize(builder);
	}

	/**
	 * The activity's onCreate uses this as its entry point, and each builder produces one
	 * component.
	 */
	public static Builder builder() {
		return new Builder();
	}

	private void initialize(final Builder builder) {
		// The repository provider is created first because the presenter factory needs it.
		this.apiManagerProvider = new ApiManagerProvider(builder.applicationComponent);
		// DoubleCheck keeps the first presenter built, so later gets return that same instance,
		// including those from another inject call on this component.
		this.presenterProvider =
			DoubleCheck.provider(
				AddProductModule_ProvidePresenterFactory.create(builder.module, apiManagerProvider));
		this.preferencesManagerProvider = new PreferencesManagerProvider(builder.applicationComponent);
		this.connectionCheckerProvider = new ConnectionCheckerProvider(builder.applicationComponent);
		this.countryCodesHelperProvider = new CountryCodesHelperProvider(builder.applicationComponent);
		this.timelineDataSourceProvider = new TimelineDataSourceProvider(builder.applicationComponent);
		this.checkInNotificationManagerProvider =
			new CheckInNotificationManagerProvider(builder.applicationComponent);
		// The same provider instances go to the injector, so the injected repository and the one
		// inside the presenter both come from getNetworkManager.
		this.membersInjector =
			AddProductMembersInjector.create(
				preferencesManagerProvider,
				apiManagerProvider,
				connectionCheckerProvider,
				countryCodesHelperProvider,
				timelineDataSourceProvider,
				checkInNotificationManagerProvider,
				presenterProvider);
	}

	@Override
	public void inject(AddProductActivity addProductActivity) {
		// Delegates to the injector, which throws NullPointerException for a null activity.
		membersInjector.injectMembers(addProductActivity);
	}

	/**
	 * Collects the module and the application component; each component it builds gets its own
	 * providers and its own presenter.
	 */
	public static final class Builder {
		private AddProductModule module;
		private AppComponent applicationComponent;

		private Builder() {}

		/**
		 * A missing module is replaced by a new one, but a missing application component throws
		 * IllegalStateException naming AppComponent.
		 */
		public AddProductComponent build() {
			if (module == null) {
				this.module = new AddProductModule();
			}
			if (applicationComponent == null) {
				throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
			}
			return new DaggerAddProductComponent(this);
		}

		/**
		 * Both setters reject null immediately with a NullPointerException, so build never sees a
		 * null that was set explicitly.
		 */
		public Builder setModule(AddProductModule module) {
			this.module = Preconditions.checkNotNull(module);
			return this;
		}

		public Builder setApplicationComponent(AppComponent applicationComponent) {
			this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
			return this;
		}
	}

	/**
	 * Each nested provider holds the application component and, on every get, returns the result
	 * of one accessor method, throwing NullPointerException if that result is null. None of them
	 * caches.
	 */
	private static class ApiManagerProvider implements Provider<ReachRepository> {
		private final AppComponent applicationComponent;

		ApiManagerProvider(AppComponent applicationComponent) {
			this.applicationComponent = applicationComponent;
		}

		@Override
		public ReachRepository get() {
			return Preconditions.checkNotNull(
				applicationComponent.getNetworkManager(),
				"Cannot return null from a non-@Nullable component method");
		}
	}

	private static class PreferencesManagerProvider implements Provider<PreferencesStore> {
		private final AppComponent applicationComponent;

		PreferencesManagerProvider(AppComponent applicationComponent) {
			this.applicationComponent = applicationComponent;
		}

		@Override
		public PreferencesStore get() {
			return Preconditions.checkNotNull(
				applicationComponent.getPreferences(),
				"Cannot return null from a non-@Nullable component method");
		}
	}

	private static class ConnectionCheckerProvider implements Provider<ConnectivityChecker> {
		private final AppComponent applicationComponent;

		ConnectionCheckerProvider(AppComponent applicationComponent) {
			this.applicationComponent = applicationComponent;
		}

		@Override
		public ConnectivityChecker get() {
			return Preconditions.checkNotNull(
				applicationComponent.getSessionStore(),
				"Cannot return null from a non-@Nullable component method");
		}
	}

	private static class CountryCodesHelperProvider implements Provider<CountryCodes> {
		private final AppComponent applicationComponent;

		CountryCodesHelperProvider(AppComponent applicationComponent) {
			this.applicationComponent = applicationComponent;
		}

		@Override
		public CountryCodes get() {
			return Preconditions.checkNotNull(
				applicationComponent.getAnalyticsHelper(),
				"Cannot return null from a non-@Nullable component method");
		}
	}

	private static class TimelineDataSourceProvider implements Provider<TimelineSource> {
		private final AppComponent applicationComponent;

		TimelineDataSourceProvider(AppComponent applicationComponent) {
			this.applicationComponent = applicationComponent;
		}

		@Override
		public TimelineSource get() {
			return Preconditions.checkNotNull(
				applicationComponent.getVisitRepository(),
				"Cannot return null from a non-@Nullable component method");
		}
	}

	private static class CheckInNotificationManagerProvider implements Provider<OutcomeHandler> {
		private final AppComponent applicationComponent;

		CheckInNotificationManagerProvider(AppComponent applicationComponent) {
			this.applicationComponent = applicationComponent;
		}

		@Override
		public OutcomeHandler get() {
			return Preconditions.checkNotNull(
				applicationComponent.getCheckOutWidget(),
				"Cannot return null from a non-@Nullable component method");
		}
	}
}
