/*
 * Assembles an OkHttpClient from two interceptors and an authenticator. get reads each provider
 * once, in the order logging, header, authenticator, then passes them to
 * NetworkModule.provideOkHttpClient and throws if the module returns null. Both interceptor
 * providers have the type Provider<Interceptor>, so only their position tells them apart.
 */
package com.galtaro.reachsfa.network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Authenticator;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public final class OkHttpClientFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;

  /**
   * This and the next field share one type, so swapping the arguments in the constructor or in
   * create still compiles but swaps the two interceptors' roles.
   */
  private final Provider<Interceptor> loggingInterceptorProvider;

  private final Provider<Interceptor> headerInterceptorProvider;

  private final Provider<Authenticator> authenticatorProvider;

  public OkHttpClientFactory(
      NetworkModule module,
      Provider<Interceptor> loggingInterceptorProvider,
      Provider<Interceptor> headerInterceptorProvider,
      Provider<Authenticator> authenticatorProvider) {
    assert module != null;
    this.module = module;
    assert loggingInterceptorProvider != null;
    this.loggingInterceptorProvider = loggingInterceptorProvider;
    assert headerInterceptorProvider != null;
    this.headerInterceptorProvider = headerInterceptorProvider;
    assert authenticatorProvider != null;
    this.authenticatorProvider = authenticatorProvider;
  }

  @Override
  public OkHttpClient get() {
    // Nothing is cached in this class, so each call invokes provideOkHttpClient again with freshly
    // read providers.
    return Preconditions.checkNotNull(
        module.provideOkHttpClient(
            loggingInterceptorProvider.get(),
            headerInterceptorProvider.get(),
            authenticatorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OkHttpClient> create(
      NetworkModule module,
      Provider<Interceptor> loggingInterceptorProvider,
      Provider<Interceptor> headerInterceptorProvider,
      Provider<Authenticator> authenticatorProvider) {
    return new OkHttpClientFactory(
        module, loggingInterceptorProvider, headerInterceptorProvider, authenticatorProvider);
  }
}
