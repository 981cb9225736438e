/*
 * Hands out one shared Retrofit instance for the status API, and rebuilds it whenever the base URL
 * read on this call differs from the one it was built with.
 */
package com.download.whatsappstatus;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit client of the status API. The base URL is the system property api.base.url,
 * so a run can point it at another server; callbacks are delivered on the main thread.
 */
public class ApiClient {

    public static final String BASE_URL = "http://localhost:8080/";
    private static Retrofit retrofit;

    public static Retrofit getApiClient() {
        String baseUrl = System.getProperty("api.base.url", BASE_URL);
        // The property is read again on every call, so a value set after the first build still
        // takes effect. Retrofit requires the URL to end in a slash, as BASE_URL and
        // StatusServer.url do.
        if (retrofit == null || !retrofit.baseUrl().toString().equals(baseUrl)) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .build();
        }
        return retrofit;
    }
}
