package plugin;

/**
 * The configuration that an activated config plugin supplies; see config.ConfigLoader, which
 * calls ConfigProvider.getConfig() once so the plugin initialises in the calling thread.
 */
public interface PluginConfig {
}
