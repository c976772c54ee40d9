package com.galtaro.reachsfa.network.azure.graph;

import com.galtaro.reachsfa.preferences.PreferencesStore;
import com.google.gson.Gson;

import dagger.Module;
import dagger.Provides;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import javax.inject.Named;
import javax.inject.Singleton;

import okhttp3.Authenticator;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Microsoft Graph and the Azure AD token endpoint, each with its own URL, client and Retrofit.
 * The system properties reach.graphUrl and reach.tokenUrl replace the two base URLs.
 */
@Module
public class GraphModule {

    @Provides
    @Named("graph_url")
    String provideGraphUrl() {
        return System.getProperty("reach.graphUrl", "https://graph.microsoft.com/");
    }

    @Provides
    @Named("login_url")
    String provideLoginUrl() {
        return System.getProperty("reach.tokenUrl", "https://login.microsoftonline.com/");
    }

    /**
     * Starts with the token stored by the last login.
     */
    @Provides
    @Singleton
    AccessTokenHolder provideTokenHolder(PreferencesStore preferencesStore) {
        return new AccessTokenHolder(preferencesStore.getAzureToken());
    }

    @Provides
    @Singleton
    AzureCredentials provideCredentials() {
        return new AzureCredentials(
                "YOUR_AZURE_AD_TENANT_DOMAIN",
                "YOUR_GRAPH_CLIENT_ID",
                "YOUR_GRAPH_CLIENT_SECRET",
                "client_credentials",
                "https://graph.microsoft.com/.default");
    }

    @Provides
    @Named("graph_gson")
    Gson provideGson() {
        return new Gson();
    }

    @Provides
    @Named("login_client")
    OkHttpClient provideLoginHttpClient() {
        return new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .build();
    }

    @Provides
    @Named("login_retrofit")
    Retrofit provideLoginRetrofit(@Named("login_url") String endpoint,
                                  @Named("login_client") OkHttpClient client,
                                  @Named("graph_gson") Gson gson) {
        return new Retrofit.Builder()
                .baseUrl(endpoint)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(client)
                .build();
    }

    @Provides
    AzureLoginAPI provideLoginApi(@Named("login_retrofit") Retrofit retrofit) {
        return retrofit.create(AzureLoginAPI.class);
    }

    /**
     * Sends the held token with every Graph call. A 401 answer fetches a new token once with the
     * app credentials, keeps and stores it, and repeats the call.
     */
    @Provides
    @Named("graph_client")
    OkHttpClient provideGraphHttpClient(final AccessTokenHolder tokenHolder,
                                        final AzureLoginAPI loginApi,
                                        final AzureCredentials credentials,
                                        final PreferencesStore preferencesStore) {
        return new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        String token = tokenHolder.getAccessToken();
                        Request request = chain.request();
                        if (token != null) {
                            request = request.newBuilder().header("Authorization", "Bearer " + token).build();
                        }
                        return chain.proceed(request);
                    }
                })
                .authenticator(new Authenticator() {
                    @Override
                    public Request authenticate(Route route, Response response) throws IOException {
                        if (response.priorResponse() != null) {
                            return null;
                        }
                        retrofit2.Response<TokenResponse> tokenResponse = loginApi.getToken(
                                credentials.getTenantDomain(),
                                credentials.getClientId(),
                                credentials.getClientSecret(),
                                credentials.getGrantType(),
                                credentials.getScope()).execute();
                        if (!tokenResponse.isSuccessful()) {
                            return null;
                        }
                        String token = tokenResponse.body().getAccessToken();
                        tokenHolder.setAccessToken(token);
                        preferencesStore.setAzureToken(token);
                        return response.request().newBuilder().header("Authorization", "Bearer " + token).build();
                    }
                })
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .build();
    }

    @Provides
    @Named("graph_retrofit")
    Retrofit provideGraphRetrofit(@Named("graph_url") String endpoint,
                                  @Named("graph_client") OkHttpClient client,
                                  @Named("graph_gson") Gson gson) {
        return new Retrofit.Builder()
                .baseUrl(endpoint)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(client)
                .build();
    }

    @Provides
    AzureGraphAPI provideGraphApi(@Named("graph_retrofit") Retrofit retrofit) {
        return retrofit.create(AzureGraphAPI.class);
    }
}
