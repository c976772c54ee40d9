/*
 * Dagger component that injects a ContactDetailsActivity. The builder needs an AppComponent and
 * may take a ContactModule. initialize() then wraps each AppComponent accessor in a small
 * Provider, builds the presenter from the module through those providers, and hands all of them to
 * a members injector. The presenter provider is wrapped in DoubleCheck, so every injection through
 * one component instance gets the same presenter. The other providers call the AppComponent again
 * on each get(). inject() delegates to the members injector.
 */
package com.galtaro.reachsfa.screen.contact;

import com.galtaro.reachsfa.application.AppComponent;
import com.galtaro.reachsfa.application.ConnectivityChecker;
import com.galtaro.reachsfa.common.CountryCodes;
import com.galtaro.reachsfa.datasource.customer.CustomerDataSource;
import com.galtaro.reachsfa.datasource.timeline.TimelineSource;
import com.galtaro.reachsfa.preferences.PreferencesStore;
import com.galtaro.reachsfa.network.ReachRepository;
import com.galtaro.reachsfa.network.azure.graph.GraphService;
import com.galtaro.reachsfa.util.HereMapImageHelper;
import com.galtaro.reachsfa.widget.OutcomeHandler;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerContactComponent implements ContactComponent {
	/**
	 * Each provider field is set once in initialize(), so the presenter factory and the members
	 * injector share the same provider objects.
	 */
	private Provider<ReachRepository> apiManagerProvider;
	private Provider<ConnectivityChecker> connectionCheckerProvider;
	private Provider<CountryCodes> countryCodesHelperProvider;
	private Provider<CustomerDataSource> contactDataSourceProvider;
	private Provider<GraphService> graphClientProvider;
	/**
	 * Typed as the ContactDetailsPresenter interface; it holds the single cached presenter for
	 * this component instance.
	 */
	private Provider<ContactDetailsPresenter> contactPresenterProvider;
	private Provider<PreferencesStore> preferencesManagerProvider;
	private Provider<TimelineSource> timelineDataSourceProvider;
	private Provider<OutcomeHandler> checkInNotificationManagerProvider;
	private Provider<HereMapImageHelper> resourceHelperProvider;
	private MembersInjector<ContactDetailsActivity> contactDetailsActivityMembersInjector;

	private DaggerContactComponent(ContactComponentBuilder builder) {
		// The check runs only when assertions are enabled. build() is the only caller of this
		// private constructor and always passes itself.
		assert builder != null;
		initialize(builder);
	}

	public static ContactComponentBuilder builder() {
		return new ContactComponentBuilder();
	}

	/**
	 * Order matters here. The five app-level providers must exist before the presenter factory
	 * takes them, and the presenter provider must exist before the members injector takes it.
	 */
	private void initialize(final ContactComponentBuilder builder) {

		this.apiManagerProvider =
			new ApiManagerProvider(builder.appComponent);
		this.connectionCheckerProvider =
			new ConnectionCheckerProvider(builder.appComponent);
		this.countryCodesHelperProvider =
			new CountryCodesHelperProvider(builder.appComponent);
		this.contactDataSourceProvider =
			new ContactLocalDataSourceProvider(builder.appComponent);
		this.graphClientProvider =
			new GraphClientProvider(builder.appComponent);
		// DoubleCheck keeps the first presenter the factory makes, so later get() calls reuse that
		// one instance.
		this.contactPresenterProvider =
			DoubleCheck.provider(
				ContactPresenterFactory.create(
					builder.module,
					apiManagerProvider,
					connectionCheckerProvider,
					countryCodesHelperProvider,
					contactDataSourceProvider,
					graphClientProvider));
		this.preferencesManagerProvider =
			new PreferencesManagerProvider(builder.appComponent);
		this.timelineDataSourceProvider =
			new TimelineDataSourceProvider(builder.appComponent);
		this.checkInNotificationManagerProvider =
			new WidgetProvider(builder.appComponent);
		this.resourceHelperProvider =
			new ResourceHelperProvider(builder.appComponent);
		// The injector fills the activity's fields from these eight providers, including the
		// shared presenter provider.
		this.contactDetailsActivityMembersInjector =
			ContactDetailsActivityMembersInjector.create(
				preferencesManagerProvider,
				apiManagerProvider,
				connectionCheckerProvider,
				countryCodesHelperProvider,
				timelineDataSourceProvider,
				checkInNotificationManagerProvider,
				contactPresenterProvider,
				resourceHelperProvider);
	}

	@Override
	public void inject(ContactDetailsActivity activity) {
		// Each call takes fresh objects from the AppComponent accessors but the same cached
		// presenter.
		contactDetailsActivityMembersInjector.injectMembers(activity);
	}

	public static final class ContactComponentBuilder {
		private ContactModule module;
		private AppComponent appComponent;

		private ContactComponentBuilder() {}

		/**
		 * A missing module is replaced by a new ContactModule. A missing AppComponent instead
		 * throws IllegalStateException naming the AppComponent class.
		 */
		public ContactComponent build() {
			if (module == null) {
				this.module = new ContactModule();
			}
			if (appComponent == null) {
				throw new IllegalStateException(
					AppComponent.class.getCanonicalName() + " must be set");
			}
			return new DaggerContactComponent(this);
		}

		/**
		 * checkNotNull rejects null here with NullPointerException, so build() only has to handle
		 * fields that were never set.
		 */
		public ContactComponentBuilder setModule(ContactModule module) {
			this.module = Preconditions.checkNotNull(module);
			return this;
		}

		public ContactComponentBuilder setAppComponent(AppComponent appComponent) {
			this.appComponent = Preconditions.checkNotNull(appComponent);
			return this;
		}
	}

	/**
	 * Holds the AppComponent and calls one accessor on every get(), throwing NullPointerException
	 * with the message shown if that accessor returns null. No value is cached, and the nested
	 * providers below follow the same pattern.
	 */
	private static class ApiManagerProvider implements Provider<ReachRepository> {
		private final AppComponent appComponent;

		ApiManagerProvider(AppComponent appComponent) {
			this.appComponent = appComponent;
		}

		@Override
		public ReachRepository get() {
			return Preconditions.checkNotNull(
				appComponent.getNetworkManager(), "Cannot return null from a non-@Nullable component method");
		}
	}

	private static class ConnectionCheckerProvider implements Provider<ConnectivityChecker> {
		private final AppComponent appComponent;

		ConnectionCheckerProvider(AppComponent appComponent) {
			this.appComponent = appComponent;
		}

		@Override
		public ConnectivityChecker get() {
			return Preconditions.checkNotNull(
				appComponent.getSessionStore(), "Cannot return null from a non-@Nullable component method");
		}
	}

	private static class CountryCodesHelperProvider implements Provider<CountryCodes> {
		private final AppComponent appComponent;

		CountryCodesHelperProvider(AppComponent appComponent) {
			this.appComponent = appComponent;
		}

		@Override
		public CountryCodes get() {
			return Preconditions.checkNotNull(
				appComponent.getAnalyticsHelper(), "Cannot return null from a non-@Nullable component method");
		}
	}

	private static class ContactLocalDataSourceProvider implements Provider<CustomerDataSource> {
		private final AppComponent appComponent;

		ContactLocalDataSourceProvider(AppComponent appComponent) {
			this.appComponent = appComponent;
		}

		@Override
		public CustomerDataSource get() {
			return Preconditions.checkNotNull(
				appComponent.getCustomerRepository(), "Cannot return null from a non-@Nullable component method");
		}
	}

	private static class GraphClientProvider implements Provider<GraphService> {
		private final AppComponent appComponent;

		GraphClientProvider(AppComponent appComponent) {
			this.appComponent = appComponent;
		}

		@Override
		public GraphService get() {
			return Preconditions.checkNotNull(
				appComponent.getGraphApi(), "Cannot return null from a non-@Nullable component method");
		}
	}

	/**
	 * This provider and the following ones for the timeline source, OutcomeHandler and map image
	 * helper feed only the members injector; the presenter factory does not receive them.
	 */
	private static class PreferencesManagerProvider implements Provider<PreferencesStore> {
		private final AppComponent appComponent;

		PreferencesManagerProvider(AppComponent appComponent) {
			this.appComponent = appComponent;
		}

		@Override
		public PreferencesStore get() {
			return Preconditions.checkNotNull(
				appComponent.getPreferences(), "Cannot return null from a non-@Nullable component method");
		}
	}

	private static class TimelineDataSourceProvider implements Provider<TimelineSource> {
		private final AppComponent appComponent;

		TimelineDataSourceProvider(AppComponent appComponent) {
			this.appComponent = appComponent;
		}

		@Override
		public TimelineSource get() {
			return Preconditions.checkNotNull(
				appComponent.getVisitRepository(),
				"Cannot return null from a non-@Nullable component method");
		}
	}

	private static class WidgetProvider implements Provider<OutcomeHandler> {
		private final AppComponent appComponent;

		WidgetProvider(AppComponent appComponent) {
			this.appComponent = appComponent;
		}

		@Override
		public OutcomeHandler get() {
			return Preconditions.checkNotNull(
				appComponent.getCheckOutWidget(),
				"Cannot return null from a non-@Nullable component method");
		}
	}

	private static class ResourceHelperProvider implements Provider<HereMapImageHelper> {
		private final AppComponent appComponent;

		ResourceHelperProvider(AppComponent appComponent) {
			this.appComponent = appComponent;
		}

		@Override
		public HereMapImageHelper get() {
			return Preconditions.checkNotNull(
				appComponent.getUtilities(), "Cannot return null from a non-@Nullable component method");
		}
	}
}
