/*
 * Dagger members injector for ContactLocationActivity. It holds one Provider for each injected
 * field, and on injectMembers it pulls a value from every provider and assigns it to the matching
 * activity field. create() is a static factory that takes the same parameters in the same order as
 * the constructor. Values are fetched at injection time, so whether two injections get the same
 * object depends on each provider.
 */
package com.galtaro.reachsfa.screen.contact.location;

import com.galtaro.reachsfa.application.ConnectivityChecker;
import com.galtaro.reachsfa.common.CountryCodes;
import com.galtaro.reachsfa.datasource.timeline.TimelineSource;
import com.galtaro.reachsfa.preferences.PreferencesStore;
import com.galtaro.reachsfa.network.ReachRepository;
import com.galtaro.reachsfa.widget.OutcomeHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ContactLocationActivity_MembersInjector implements MembersInjector<ContactLocationActivity> {
	private final Provider<PreferencesStore> preferencesManagerProvider;
	private final Provider<ReachRepository> apiManagerProvider;
	private final Provider<ConnectivityChecker> connectionCheckerProvider;
	private final Provider<CountryCodes> countryCodesHelperProvider;
	private final Provider<TimelineSource> timelineDataSourceProvider;
	private final Provider<OutcomeHandler> checkInNotificationManagerProvider;
	private final Provider<ContactLocationPresenter> mPresenterProvider;

	public ContactLocationActivity_MembersInjector(
			Provider<PreferencesStore> preferencesManagerProvider,
			Provider<ReachRepository> apiManagerProvider,
			Provider<ConnectivityChecker> connectionCheckerProvider,
			Provider<CountryCodes> countryCodesHelperProvider,
			Provider<TimelineSource> timelineDataSourceProvider,
			Provider<OutcomeHandler> checkInNotificationManagerProvider,
			Provider<ContactLocationPresenter> mPresenterProvider) {
		// The asserts reject null providers only when assertions are enabled. Otherwise a null
		// provider fails with NullPointerException when injectFields calls get() on it.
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
		assert mPresenterProvider != null;
		this.mPresenterProvider = mPresenterProvider;
	}

	/**
	 * Argument order must match the constructor. Each position has a distinct Provider type, so a
	 * swapped pair does not compile.
	 */
	public static MembersInjector<ContactLocationActivity> create(
			Provider<PreferencesStore> preferencesManagerProvider,
			Provider<ReachRepository> apiManagerProvider,
			Provider<ConnectivityChecker> connectionCheckerProvider,
			Provider<CountryCodes> countryCodesHelperProvider,
			Provider<TimelineSource> timelineDataSourceProvider,
			Provider<OutcomeHandler> checkInNotificationManagerProvider,
			Provider<ContactLocationPresenter> mPresenterProvider) {
		return new ContactLocationActivity_MembersInjector(
			preferencesManagerProvider,
			apiManagerProvider,
			connectionCheckerProvider,
			countryCodesHelperProvider,
			timelineDataSourceProvider,
			checkInNotificationManagerProvider,
			mPresenterProvider);
	}

	@Override
	public void injectMembers(ContactLocationActivity instance) {
		injectFields(instance);
	}

	/**
	 * A null activity throws NullPointerException before any provider is called. The fields are
	 * then set in declaration order, with the presenter last.
	 */
	public void injectFields(ContactLocationActivity instance) {
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}

		instance.mPreferencesManager = preferencesManagerProvider.get();
		instance.mApiManager = apiManagerProvider.get();
		instance.mConnectionChecker = connectionCheckerProvider.get();
		instance.mCountryCodesHelper = countryCodesHelperProvider.get();
		instance.mTimelineDataSource = timelineDataSourceProvider.get();
		instance.mCheckInNotificationManager = checkInNotificationManagerProvider.get();
		instance.mPresenter = mPresenterProvider.get();
	}
}
