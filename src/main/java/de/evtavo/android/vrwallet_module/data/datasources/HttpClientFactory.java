/*
 * Builds one OkHttp client whose cookie jar wraps the bridge's CookieManager and whose responses
 * are cached in the external cache directory, or the internal one if there is none. getApiClient
 * wraps that client in a new Picasso downloader on each call.
 */
package de.evtavo.android.vrwallet_module.data.datasources;

import android.content.Context;

import com.squareup.picasso.OkHttp3Downloader;
import config.AppConfig;

import okhttp3.logging.HttpLoggingInterceptor;

import okhttp3.Cache;
import okhttp3.JavaNetCookieJar;
import okhttp3.OkHttpClient;

import java.net.CookieManager;

public class HttpClientFactory {

    OkHttpClient okHttpClient;

    public HttpClientFactory(Context context) {

        CookieManager cookieManager = AppConfig.getBridge().getCookieManager();

        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);


        Cache cache = null;
        // getExternalCacheDir returns null when shared storage is unavailable, hence the fallback.
        if (context.getExternalCacheDir() != null) {
            cache = new Cache(context.getExternalCacheDir(), Integer.MAX_VALUE);
        } else {
            cache = new Cache(context.getCacheDir(), Integer.MAX_VALUE);
        }


        this.okHttpClient = new OkHttpClient.Builder()
                .cookieJar(new JavaNetCookieJar(cookieManager))
                .cache(cache)
                .build();

    }

    public OkHttp3Downloader getApiClient() {
        return new OkHttp3Downloader(okHttpClient);
    }

}
