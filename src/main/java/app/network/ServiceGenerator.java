package app.network;

import java.net.CookieManager;
import java.util.concurrent.TimeUnit;

import config.ConnectionParameters;
import config.PinningConfig;

import interceptor.ConnectionParametersInterceptor;
import interceptor.DefaultInterceptor;

import qd.t_2;

import util.Log2;

import uc.a0_2;
import uc.x_2;

/**
 * Configures one client builder and one service builder per instance; create() applies all client
 * settings immediately.
 */
public final class ServiceGenerator<S> {
    private final String baseUrl;
    private final CookieManager cookieManager;
    private final PinningConfig sessionState;
    private Class<S> serviceClass;
    private t_2.b_2 retrofitBuilder;
    private a0_2.a_2 clientBuilder;
    private final ConnectionParameters sessionConfig;

    private ServiceGenerator(Class<S> serviceType, String url, ConnectionParameters config, CookieManager cookieManager) {
        this.serviceClass = serviceType;
        this.baseUrl = url;
        this.sessionConfig = config;
        this.cookieManager = cookieManager;
        this.retrofitBuilder = new t_2.b_2();
        this.clientBuilder = new a0_2.a_2();
        // With no connection parameters this stays null, and SslHelper then leaves pinning and TLS
        // settings untouched.
        this.sessionState = config != null ? config.getPinningConfig() : null;
    }

    private boolean isDebugBuild() {
        return Log2.isEnabled();
    }

    public static <T> ServiceGenerator<T> create(Class<T> serviceType, String url, ConnectionParameters config, CookieManager cookieManager) {
        return new ServiceGenerator<>(serviceType, url, config, cookieManager).buildClient();
    }

    /**
     * Runs once from create(); interceptors are added in a fixed order, with DefaultInterceptor
     * after the optional logger.
     */
    private ServiceGenerator<S> buildClient() {
        this.retrofitBuilder.c(baseUrl).b(rd.a_2.f());
        this.clientBuilder.a(new ConnectionParametersInterceptor(this.sessionConfig));
        this.clientBuilder.g(false);
        // Timeouts of 60 seconds and 20 seconds on the two builder settings.
        this.clientBuilder.L(60, TimeUnit.SECONDS);
        this.clientBuilder.e(20, TimeUnit.SECONDS);
        // Body-level logging can record full request and response contents, so it is added only
        // while Log2 reports logging enabled.
        if (isDebugBuild()) {
            id.a_2 httpLoggingInterceptor = new id.a_2();
            httpLoggingInterceptor.d(id.a_2.a_3.BODY);
            this.clientBuilder.a(httpLoggingInterceptor);
        }
        this.clientBuilder.a(new DefaultInterceptor());
        this.clientBuilder.f(new x_2(this.cookieManager));
        // Pinning and socket setup are applied last, after all interceptors and the cookie
        // handler.
        SslHelper.configureClient(this.clientBuilder, this.sessionState);
        return this;
    }

    /**
     * Must be called before createService, which reads the builder's state at call time.
     */
    public ServiceGenerator<S> addConverterFactory(qd.c_2.a_2 f) {
        this.retrofitBuilder.a(f);
        return this;
    }

	/**
	 * Builds the client from the current builder state on each call.
	 */
	public S createService() {
        return this.retrofitBuilder.g(this.clientBuilder.b()).e().b(this.serviceClass);
    }
}
