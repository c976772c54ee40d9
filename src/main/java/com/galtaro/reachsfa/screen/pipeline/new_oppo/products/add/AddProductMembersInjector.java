/*
 * Fills the injected fields of an add-product activity from seven providers. The providers are
 * supplied once through create and kept in final fields. Each injectMembers call asks every
 * provider for a value and assigns it, so whether a fresh object results depends on each provider,
 * not on this class. The presenter field is assigned last, after the six shared dependencies.
 */
package com.galtaro.reachsfa.screen.pipeline.new_oppo.products.add;

import com.galtaro.reachsfa.application.ConnectivityChecker;
import com.galtaro.reachsfa.common.CountryCodes;
import com.galtaro.reachsfa.datasource.timeline.TimelineSource;
import com.galtaro.reachsfa.network.ReachRepository;
import com.galtaro.reachsfa.preferences.PreferencesStore;
import com.galtaro.reachsfa.widget.OutcomeHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddProductMembersInjector implements MembersInjector<AddProductActivity> {
	private final Provider<PreferencesStore> preferencesManagerProvider;
	private final Provider<ReachRepository> apiManagerProvider;
	private final Provider<ConnectivityChecker> connectionCheckerProvider;
	private final Provider<CountryCodes> countryCodesHelperProvider;
	private final Provider<TimelineSource> timelineDataSourceProvider;
	private final Provider<OutcomeHandler> checkInNotificationManagerProvider;
	private final Provider<AddProductPresenter> presenterProvider;

	/**
	 * The assert checks run only when Java assertions are enabled. Otherwise a null provider is
	 * accepted here, and the first injectMembers call throws NullPointerException when it calls
	 * get on it.
	 */
	public AddProductMembersInjector(Provider<PreferencesStore> preferencesManagerProvider, Provider<ReachRepository> apiManagerProvider, Provider<ConnectivityChecker> connectionCheckerProvider, Provider<CountryCodes> countryCodesHelperProvider, Provider<TimelineSource> timelineDataSourceProvider, Provider<OutcomeHandler> checkInNotificationManagerProvider, Provider<AddProductPresenter> presenterProvider) {
		assert preferencesManagerProvider != null;
		this.preferencesManagerProvider = preferencesManagerProvider;
		assert apiManagerProvider != null;
		this.apiManagerProvider = apiManagerProvider;
		assert connectionCheckerProvider != null;
		this.connectionCheckerProvider = connectionCheckerProvider;
		assert countryCodesHelperProvider != null;
		this.countryCodesHelperProvider = countryCodesHelperProvider;
		assert timelineDataSourceProvider != null;
		this.timelineDataSourceProvider = timelineDataSourceProvider;
		assert checkInNotificationManagerProvider != null;
		this.checkInNotificationManagerProvider = checkInNotificationManagerProvider;
		assert presenterProvider != null;
		this.presenterProvider = presenterProvider;
	}

	/**
	 * Static factory that the generated component uses; it is equivalent to calling the
	 * constructor.
	 */
	public static MembersInjector<AddProductActivity> create(Provider<PreferencesStore> preferencesManagerProvider, Provider<ReachRepository> apiManagerProvider, Provider<ConnectivityChecker> connectionCheckerProvider, Provider<CountryCodes> countryCodesHelperProvider, Provider<TimelineSource> timelineDataSourceProvider, Provider<OutcomeHandler> checkInNotificationManagerProvider, Provider<AddProductPresenter> presenterProvider) {
		return new AddProductMembersInjector(preferencesManagerProvider, apiManagerProvider, connectionCheckerProvider, countryCodesHelperProvider, timelineDataSourceProvider, checkInNotificationManagerProvider, presenterProvider);
	}

	@Override
	public void injectMembers(AddProductActivity instance) {
		// A null activity fails with a NullPointerException before any provider is queried.
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		} else {
			// Each get runs on every injection. In DaggerAddProductComponent the presenter
			// provider is wrapped in DoubleCheck, so repeated injections from one component share
			// one presenter.
			instance.mPreferencesManager = this.preferencesManagerProvider.get();
			instance.mApiManager = this.apiManagerProvider.get();
			instance.mConnectionChecker = this.connectionCheckerProvider.get();
			instance.mCountryCodesHelper = this.countryCodesHelperProvider.get();
			instance.mTimelineDataSource = this.timelineDataSourceProvider.get();
			instance.mCheckInNotificationManager = this.checkInNotificationManagerProvider.get();
			instance.mPresenter = this.presenterProvider.get();
		}
	}
}
