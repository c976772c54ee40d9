/*
 * Dagger module that builds the HTTP stack behind ReachServices. A Gson with custom enum and date
 * adapters feeds the Retrofit converter. Retrofit is pointed at the base URL and at an
 * OkHttpClient carrying the AuthInterceptor and the TokenAuthenticator. The ReachApi proxy that
 * Retrofit creates is wrapped in a ReachApiClient together with the LogStore. The Completion given
 * to the constructor is kept only to hand to the TokenAuthenticator. Only the ReachServices,
 * Toggle and LogStore providers are @Singleton, so Gson, Retrofit, the OkHttpClient and ReachApi
 * are built afresh for each injection that asks for them directly.
 */
package com.galtaro.reachsfa.network;

import com.galtaro.reachsfa.application.DefaultToggle;
import com.galtaro.reachsfa.application.Toggle;
import com.galtaro.reachsfa.auth.AuthSession;
import com.galtaro.reachsfa.model.AccountStatus;
import com.galtaro.reachsfa.model.ActivityType;
import com.galtaro.reachsfa.model.CommunicationStatus;
import com.galtaro.reachsfa.model.OpportunityStage;
import com.galtaro.reachsfa.model.deserializer.AccountStatusDeserializer;
import com.galtaro.reachsfa.model.deserializer.CommunicationStatusDeserializer;
import com.galtaro.reachsfa.model.deserializer.OpportunityStageDeserializer;
import com.galtaro.reachsfa.model.serializer.AccountStatusSerializer;
import com.galtaro.reachsfa.model.serializer.CommunicationActivityLogTypeSerializer;
import com.galtaro.reachsfa.model.serializer.CommunicationStatusSerializer;
import com.galtaro.reachsfa.model.serializer.OpportunityStageSerializer;
import com.galtaro.reachsfa.network.azure.AuthManager;
import com.galtaro.reachsfa.network.log.LogStore;
import com.galtaro.reachsfa.network.log.LogcatLogStore;
import com.galtaro.reachsfa.preferences.PreferencesStore;
import com.galtaro.reachsfa.util.GsonUTCDateAdapter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import dagger.Module;
import dagger.Provides;

import java.io.IOException;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import javax.inject.Named;
import javax.inject.Singleton;

import okhttp3.Authenticator;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

@Module
public class NetworkModule {

    private final Completion sessionHandler;

    public NetworkModule(Completion sessionHandler) {
        this.sessionHandler = sessionHandler;
    }

    /**
     * serializeNulls makes Gson write null fields as JSON null rather than drop them. Gson tries
     * adapters registered on the builder before the one built from setDateFormat, so
     * java.util.Date fields go through GsonUTCDateAdapter, not this pattern.
     */
    @Provides
    Gson provideGson() {
        return new GsonBuilder()
                .serializeNulls()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                .registerTypeAdapter(ActivityType.class, new CommunicationActivityLogTypeSerializer())
                .registerTypeAdapter(AccountStatus.class, new AccountStatusDeserializer())
                .registerTypeAdapter(AccountStatus.class, new AccountStatusSerializer())
                .registerTypeAdapter(CommunicationStatus.class, new CommunicationStatusDeserializer())
                .registerTypeAdapter(CommunicationStatus.class, new CommunicationStatusSerializer())
                .registerTypeAdapter(OpportunityStage.class, new OpportunityStageSerializer())
                .registerTypeAdapter(OpportunityStage.class, new OpportunityStageDeserializer())
                .registerTypeAdapter(Date.class, new GsonUTCDateAdapter())
                .create();
    }

    /**
     * GsonConverterFactory uses the Gson above for request and response bodies; endpoint is the
     * String from provideBaseUrl, the only String provider here.
     */
    @Provides
    Retrofit provideRetrofit(String endpoint, OkHttpClient client, Gson gson) {
        return new Retrofit.Builder()
                .baseUrl(endpoint)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(client)
                .build();
    }

    /**
     * generalInterceptor is an application interceptor, run once per call before OkHttp's retries
     * and redirects. httpInterceptor is a network interceptor, run for each request that goes to
     * the network. OkHttp calls the authenticator when a response comes back 401, and each of the
     * three timeouts is 60 seconds.
     */
    @Provides
    OkHttpClient provideOkHttpClient(@Named("general_interceptor") Interceptor generalInterceptor,
                                     @Named("http_interceptor") Interceptor httpInterceptor,
                                     Authenticator authenticator) {
        return new OkHttpClient.Builder()
                .addInterceptor(generalInterceptor)
                .addNetworkInterceptor(httpInterceptor)
                .authenticator(authenticator)
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .build();
    }

    /**
     * Retrofit.Builder.baseUrl rejects a URL whose path does not end in '/', so an override with a
     * path must keep the trailing slash.
     */
    @Provides
    String provideBaseUrl() {
        // The Java system property reach.baseUrl, when set, points the app at another backend.
        return System.getProperty("reach.baseUrl", "https://ws.backend.example/");
    }

    @Provides
    Authenticator provideAuthenticator(LogStore logger, AuthSession tokenStore, AuthManager authManager) {
        return new TokenAuthenticator(logger, tokenStore, authManager, sessionHandler);
    }

    /**
     * The names keep the two Interceptor providers apart; provideOkHttpClient asks for each by
     * name.
     */
    @Provides
    @Named("general_interceptor")
    Interceptor provideGeneralInterceptor(PreferencesStore prefs, AuthManager authManager, AuthSession tokenStore) {
        return new AuthInterceptor(prefs, authManager, tokenStore);
    }

    @Provides
    @Named("http_interceptor")
    Interceptor provideHttpInterceptor() {
        // Passes every request through unchanged
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                return chain.proceed(request);
            }
        };
    }

    /**
     * Retrofit.create returns a dynamic proxy whose methods turn ReachApi's annotations into HTTP
     * calls.
     */
    @Provides
    ReachApi provideReachApi(Retrofit retrofit) {
        return retrofit.create(ReachApi.class);
    }

    /**
     * Singleton, so the one ReachApiClient, and the Retrofit and client built for it, are shared
     * by every user of ReachServices.
     */
    @Provides
    @Singleton
    ReachServices provideDataSource(LogStore eventLogger, ReachApi service) {
        return new ReachApiClient(service, eventLogger);
    }

    @Provides
    @Singleton
    Toggle provideAppState() {
        return new DefaultToggle();
    }

    @Provides
    @Singleton
    LogStore provideApiGateway() {
        return new LogcatLogStore();
    }
}
