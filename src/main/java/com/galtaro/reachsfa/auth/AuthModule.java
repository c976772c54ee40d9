package com.galtaro.reachsfa.auth;

import com.galtaro.reachsfa.network.azure.AuthManager;
import com.galtaro.reachsfa.preferences.PreferencesStore;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

/**
 * Provides the one session object of the app.
 */
@Module
public class AuthModule {
    @Provides
    @Singleton
    AuthSession provideAuthSession(PreferencesStore preferences, AuthManager authManager) {
        return new AuthSession(preferences, authManager);
    }
}
