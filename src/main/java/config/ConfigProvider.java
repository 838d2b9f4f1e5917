/*
 * Implemented by config classes; getConfig returns the app's plugin configuration.
 */
package config;

import plugin.PluginConfig;

public interface ConfigProvider {

    PluginConfig getConfig();

}
