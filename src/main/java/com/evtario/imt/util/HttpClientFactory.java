/*
 * Builds one OkHttpClient lazily and hands the same instance to every caller; synchronized so two
 * first calls cannot each build one.
 */
package com.evtario.imt.util;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * The HTTP client that the server requests share.
 */
public class HttpClientFactory {

    private static OkHttpClient client;

    public static synchronized OkHttpClient createClient() {
        if (client == null) {
            // Waits at most 30 seconds to connect and 60 seconds between reads.
            client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .build();
        }
        return client;
    }
}
