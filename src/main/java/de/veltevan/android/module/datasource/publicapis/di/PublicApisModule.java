package de.veltevan.android.module.datasource.publicapis.di;

import de.veltevan.android.module.datasource.publicapis.api.banksearch.BankSearchApi;
import de.veltevan.android.module.datasource.publicapis.api.banksearch.BankSearchApiConfig;
import de.veltevan.android.module.datasource.publicapis.api.menu.MenuServiceApi;
import de.veltevan.android.module.datasource.publicapis.api.paydirect.PaydirectApi;
import de.veltevan.android.module.datasource.publicapis.api.versioncheck.VersionCheckApi;

import java.net.CookieManager;

import connection.ConnectionParameters;

/**
 * Entry point for the public API clients. Only the menu service takes no arguments; the others
 * depend on settings supplied by the caller.
 */
public interface PublicApisModule {

    /**
     * Returns a {@link MenuServiceApi} implementation.
     */
    MenuServiceApi getMenuServiceApi();

    /**
     * Returns a {@link PaydirectApi} implementation
     *
     * @param iniUrl ini file url
     */
    PaydirectApi getPaydirectServiceApi(String iniUrl);

    /**
     * Returns a {@link VersionCheckApi} implementation.
     *
     * @param connectionParameters Connection parameter for service
     * @param cookieManager        CookieManager to be used for requests
     */
    VersionCheckApi getVersionCheckServiceApi(ConnectionParameters connectionParameters, CookieManager cookieManager);

    /**
     * Returns a {@link BankSearchApi} implementation
     *
     * @param config BankSearch configuration
     */
    BankSearchApi getBankSearchApi(BankSearchApiConfig config);
}
