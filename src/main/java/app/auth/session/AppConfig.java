/*
 * Declares the build type, package names and base URL settings that an implementation must supply.
 */
package app.auth.session;

public interface AppConfig {
    String getBuildType();

    String getAppPackageName();

    String getBaseUrl();

    String getAuthAppPackageName();
}
