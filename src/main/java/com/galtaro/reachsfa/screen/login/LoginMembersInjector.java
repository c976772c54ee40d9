/*
 * Fills a LoginActivity's injectable fields from seven providers. Six are service fields that
 * LoginActivity does not declare and so inherits from BaseActivity; the seventh is its own
 * mPresenter. Each injection calls get once per provider. Whether objects are shared between
 * injections therefore depends on the providers: LoginComponentImpl wraps only the presenter
 * provider in DoubleCheck.
 */
package com.galtaro.reachsfa.screen.login;

import com.galtaro.reachsfa.application.ConnectivityChecker;
import com.galtaro.reachsfa.common.CountryCodes;
import com.galtaro.reachsfa.datasource.timeline.TimelineSource;
import com.galtaro.reachsfa.network.ReachRepository;
import com.galtaro.reachsfa.preferences.PreferencesStore;
import com.galtaro.reachsfa.widget.OutcomeHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginMembersInjector implements MembersInjector<LoginActivity> {
    private final Provider<PreferencesStore> preferencesManagerProvider;

    private final Provider<ReachRepository> apiManagerProvider;

    private final Provider<ConnectivityChecker> connectionCheckerProvider;

    private final Provider<CountryCodes> countryCodesHelperProvider;

    private final Provider<TimelineSource> timelineDataSourceProvider;

    private final Provider<OutcomeHandler> checkInNotificationManagerProvider;

    private final Provider<LoginPresenter> presenterProvider;

    public LoginMembersInjector(
            Provider<PreferencesStore> preferencesManagerProvider,
            Provider<ReachRepository> apiManagerProvider,
            Provider<ConnectivityChecker> connectionCheckerProvider,
            Provider<CountryCodes> countryCodesHelperProvider,
            Provider<TimelineSource> timelineDataSourceProvider,
            Provider<OutcomeHandler> checkInNotificationManagerProvider,
            Provider<LoginPresenter> presenterProvider) {
        // These asserts only check for null providers when assertions are enabled. Without them a
        // null provider fails later, at injection time.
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

    @Override
    public void injectMembers(LoginActivity instance) {
        injectFields(instance);
    }

    /**
     * Static factory with the same parameter order as the constructor. LoginComponentImpl passes
     * its providers in this order.
     */
    public static MembersInjector<LoginActivity> create(
            Provider<PreferencesStore> preferencesManagerProvider,
            Provider<ReachRepository> apiManagerProvider,
            Provider<ConnectivityChecker> connectionCheckerProvider,
            Provider<CountryCodes> countryCodesHelperProvider,
            Provider<TimelineSource> timelineDataSourceProvider,
            Provider<OutcomeHandler> checkInNotificationManagerProvider,
            Provider<LoginPresenter> presenterProvider) {
        return new LoginMembersInjector(
                preferencesManagerProvider,
                apiManagerProvider,
                connectionCheckerProvider,
                countryCodesHelperProvider,
                timelineDataSourceProvider,
                checkInNotificationManagerProvider,
                presenterProvider);
    }

    /**
     * Fields are written in the order shown. If a provider throws, the fields already written stay
     * set and the rest keep their old values.
     */
    public void injectFields(LoginActivity instance) {
        if (instance == null) {
            // A null activity fails here before any provider is called.
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.mPreferencesManager = preferencesManagerProvider.get();
        instance.mApiManager = apiManagerProvider.get();
        instance.mConnectionChecker = connectionCheckerProvider.get();
        instance.mCountryCodesHelper = countryCodesHelperProvider.get();
        instance.mTimelineDataSource = timelineDataSourceProvider.get();
        instance.mCheckInNotificationManager = checkInNotificationManagerProvider.get();
        // This overwrites any presenter already in the field. LoginActivity only injects when no
        // retained presenter was found.
        instance.mPresenter = presenterProvider.get();
    }
}
