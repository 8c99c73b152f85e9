/*
 * Builds lazily cached Retrofit clients that share one OkHttp client and turn endpoint interfaces
 * into callable services. Ad and general services take their base URL from the
 * renvomex.adServerUrl system property, and consent services from renvomex.consentServerUrl, each
 * with a fallback default. Every client parses responses with Gson.
 */
package com.sg.renvomex.datalayers.retrofit;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitProvider {

    /**
     * The level is set to log full request and response bodies, but the logger discards every
     * message it receives.
     */
    private static HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
        @Override
        public void log(String message) {
        }
    }).setLevel(HttpLoggingInterceptor.Level.BODY);
    private static OkHttpClient okHttpClient;

    private static Retrofit adRetrofit;
    private static Retrofit retrofit;
    private static Retrofit consentRetrofit;
    private static Retrofit analysisRetrofit;

    /**
     * Created on first call and then reused, so all Retrofit instances share its 60-second connect
     * and read timeouts.
     */
    private static OkHttpClient getHttpClient() {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .addInterceptor(loggingInterceptor)
                    .build();
        }
        return okHttpClient;
    }

    private static Retrofit getAdRetrofit() {
        // The system property is read only when this instance is first built, so later changes to
        // it have no effect.
        return adRetrofit != null ? adRetrofit : (adRetrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("renvomex.adServerUrl", "http://ads.example/"))

                .client(getHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .build());
    }

    private static Retrofit getRetrofit() {
        return retrofit != null ? retrofit : (retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("renvomex.adServerUrl", "http://ads.example/"))
                .client(getHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .build());
    }

    private static Retrofit getRetrofitForConsent() {
        return consentRetrofit != null ? consentRetrofit : (consentRetrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("renvomex.consentServerUrl", "http://consent.example:8081/"))
                .client(getHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .build());
    }

    public static <S> S createConsentService(Class<S> serviceClass) {
        return getRetrofitForConsent().create(serviceClass);
    }

    /**
     * Unlike the other factories this is an instance method, so callers need a RetrofitProvider
     * object. It uses its own cached Retrofit that has the same base URL as the ad client.
     */
    public <S> S createService(Class<S> serviceClass) {
        return getRetrofit().create(serviceClass);
    }

    public static <S> S createAdService(Class<S> serviceClass) {
        return getAdRetrofit().create(serviceClass);
    }


}
