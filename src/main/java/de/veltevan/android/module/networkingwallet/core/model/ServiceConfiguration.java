/*
 * Supplies the build, package, base URL, cookie and connection settings that the networking code
 * uses.
 */
package de.veltevan.android.module.networkingwallet.core.model;

import java.net.CookieManager;

import connection.ConnectionParameters;

public interface ServiceConfiguration {

    String getBuildType();
    String getPackageName();

    String getBaseUrl();

    CookieManager getCookieManager();
    ConnectionParameters getConnectionParameters();

    String getAuthAppPackageName();
}
