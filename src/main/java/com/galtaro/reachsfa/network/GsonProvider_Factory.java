/*
 * Dagger factory for Gson: get and provideGson both call NetworkModule.provideGson on the module
 * given at construction. Preconditions.checkNotNull turns a null result into a
 * NullPointerException carrying the message shown.
 */
package com.galtaro.reachsfa.network;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GsonProvider_Factory implements Factory<Gson> {
    private final NetworkModule module;

    public GsonProvider_Factory(NetworkModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public Gson get() {
        return provideGson();
    }

    public static Factory<Gson> create(NetworkModule module) {
        return new GsonProvider_Factory(module);
    }

    public Gson provideGson() {
        return Preconditions.checkNotNull(module.provideGson(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
