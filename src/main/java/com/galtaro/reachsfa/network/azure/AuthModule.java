/*
 * Dagger module that binds AuthManager to AdalAuthManager with ReachAuthConfig.
 */
package com.galtaro.reachsfa.network.azure;

import android.content.Context;

import dagger.Module;
import dagger.Provides;

/**
 * Authentication module for dependency injection
 */
@Module
public class AuthModule {
    @Provides
    AuthManager provideAuthManager(Context context) {
        // Creates a new instance on each call.
        return new AdalAuthManager(context, new ReachAuthConfig());
    }
}
