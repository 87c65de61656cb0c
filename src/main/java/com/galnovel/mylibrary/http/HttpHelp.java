/*
 * Builds the Retrofit client lazily on the first getInstance call, with Gson for bodies and RxJava
 * call adapters, and hands out service proxies from it.
 */
package com.galnovel.mylibrary.http;

import com.galnovel.mylibrary.common.Constants;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One Retrofit instance for the backend at {@link Constants#BASE_URL}. Services return rx
 * Observables; a non-2xx answer reaches onError as retrofit2.HttpException.
 */
public final class HttpHelp {
    private static HttpHelp instance;
    private final Retrofit retrofit;

    private HttpHelp() {
        retrofit = new Retrofit.Builder()
                .baseUrl(Constants.BASE_URL)
                .client(new OkHttpClient())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    /**
     * synchronized, so two threads on first use cannot build two clients.
     */
    public static synchronized HttpHelp getInstance() {
        if (instance == null) {
            instance = new HttpHelp();
        }
        return instance;
    }

    public <T> T create(Class<T> service) {
        // Each call makes a new proxy; all proxies share the one OkHttpClient.
        return retrofit.create(service);
    }
}
