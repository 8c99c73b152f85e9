/*
 * Retrofit endpoints: an ad GET keyed by app key, a consent POST sending a map as the request
 * body, and a consent GET sending a map as query parameters.
 */
package com.sg.renvomex.datalayers.retrofit;

import com.sg.renvomex.datalayers.model.AdDataResponse;
import com.sg.renvomex.datalayers.model.Consent;
import com.sg.renvomex.datalayers.model.ConsentResponse;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface ApiInterface {

    @GET("/app/getAds")
    Call<AdDataResponse> getServerAdsUsingAppKey(@Query("appKey") String appKey);

    /**
     * Without a leading slash this path resolves against the base URL's path rather than the host
     * root.
     */
    @POST("consent/policy-button")
    Call<ConsentResponse> postSelection(@Body HashMap<String, Object> params);

    @GET("/consent/privacy-policy")
    Call<Consent> getConsent(@QueryMap HashMap<String, Object> params);
}
