/*
 * Builds a Retrofit service of type S on an OkHttp client bound to one base URL. The static create
 * method constructs the generator and fills both builders at once. The client gets Gson
 * conversion, a connection-parameters interceptor and no redirect following. It also gets 60 s
 * read and 20 s connect timeouts, body logging when Log2 is enabled, a default interceptor, a
 * cookie jar over the given CookieManager, and pinning taken from the config. Callers may then add
 * call adapter factories before calling createService.
 */
package app.network;

import java.net.CookieManager;
import java.util.concurrent.TimeUnit;

import connection.ConnectionParameters;
import pinning.PinningConfiguration;

import interceptor.ConnectionParametersInterceptor;
import interceptor.DefaultInterceptor;

import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import util.Log2;

import okhttp3.JavaNetCookieJar;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class ServiceGenerator<S> {
    private final String baseUrl;
    private final CookieManager cookieManager;
    private final PinningConfiguration sessionState;
    private Class<S> serviceClass;
    private Retrofit.Builder retrofitBuilder;
    private OkHttpClient.Builder clientBuilder;
    private final ConnectionParameters sessionConfig;

    private ServiceGenerator(Class<S> serviceType, String url, ConnectionParameters config, CookieManager cookieManager) {
        this.serviceClass = serviceType;
        this.baseUrl = url;
        this.sessionConfig = config;
        this.cookieManager = cookieManager;
        this.retrofitBuilder = new Retrofit.Builder();
        this.clientBuilder = new OkHttpClient.Builder();
        // A null config leaves the pinning state null, and SslHelper.configureClient then leaves
        // TLS settings untouched.
        this.sessionState = config != null ? config.getPinningConfig() : null;
    }

    private boolean isDebugBuild() {
        return Log2.isEnabled();
    }

    public static <T> ServiceGenerator<T> create(Class<T> serviceType, String url, ConnectionParameters config, CookieManager cookieManager) {
        return new ServiceGenerator<>(serviceType, url, config, cookieManager).buildClient();
    }

    private ServiceGenerator<S> buildClient() {
        this.retrofitBuilder.baseUrl(baseUrl).addConverterFactory(GsonConverterFactory.create());
        // Interceptors run in the order they are added. Connection parameters are therefore
        // applied before the logger sees the request, and the default interceptor runs after both.
        this.clientBuilder.addInterceptor(new ConnectionParametersInterceptor(this.sessionConfig));
        // Redirect responses reach the caller as they are instead of being followed.
        this.clientBuilder.followRedirects(false);
        this.clientBuilder.readTimeout(60, TimeUnit.SECONDS);
        this.clientBuilder.connectTimeout(20, TimeUnit.SECONDS);
        if (isDebugBuild()) {
            HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
            httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            this.clientBuilder.addInterceptor(httpLoggingInterceptor);
        }
        this.clientBuilder.addInterceptor(new DefaultInterceptor());
        this.clientBuilder.cookieJar(new JavaNetCookieJar(this.cookieManager));
        SslHelper.configureClient(this.clientBuilder, this.sessionState);
        return this;
    }

    /**
     * This registers a call adapter factory, not a converter factory, on the Retrofit builder.
     */
    public ServiceGenerator<S> addConverterFactory(CallAdapter.Factory f) {
        this.retrofitBuilder.addCallAdapterFactory(f);
        return this;
    }

	/**
	 * Each call builds a fresh OkHttpClient and Retrofit from the shared builders, so later
	 * builder changes affect only services created afterwards.
	 */
	public S createService() {
        return this.retrofitBuilder.client(this.clientBuilder.build()).build().create(this.serviceClass);
    }
}
