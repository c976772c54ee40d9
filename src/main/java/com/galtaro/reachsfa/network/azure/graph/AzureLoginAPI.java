package com.galtaro.reachsfa.network.azure.graph;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Azure AD token endpoint, relative to the login base URL.
 */
public interface AzureLoginAPI {

    @FormUrlEncoded
    @POST("{tenant}/oauth2/v2.0/token")
    Call<TokenResponse> getToken(@Path("tenant") String tenantDomain,
                                 @Field("client_id") String clientId,
                                 @Field("client_secret") String clientSecret,
                                 @Field("grant_type") String grantType,
                                 @Field("scope") String scope);
}
