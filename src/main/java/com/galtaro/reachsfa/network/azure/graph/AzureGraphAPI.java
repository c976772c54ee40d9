package com.galtaro.reachsfa.network.azure.graph;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Microsoft Graph calls, relative to the Graph base URL. The user id is the user's id or principal
 * name (email).
 */
public interface AzureGraphAPI {

    @GET("v1.0/users/{userId}/photo/$value")
    Call<ResponseBody> getUserThumbnail(@Path("userId") String userId);

    @GET("v1.0/users/{userId}/messages")
    Call<ResponseBody> getUserMessages(@Path("userId") String userId, @Query(value = "$top", encoded = true) int top);

    @POST("v1.0/users/{userId}/sendMail")
    Call<Void> sendEmail(@Path("userId") String userId, @Body EmailMessage message);

    @GET("v1.0/users/{userId}/events")
    Call<EventList> getUserEvents(@Path("userId") String userId);
}
