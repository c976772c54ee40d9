package com.galtaro.reachsfa.auth;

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
    AuthSession provideAuthSession() {
        return new AuthSession();
    }
}
