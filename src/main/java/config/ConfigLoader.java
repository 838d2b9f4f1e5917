package config;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Resolves the app's ConfigProvider once and keeps it in a static field. Later calls return that
 * instance whatever arguments they pass.
 */
public abstract class ConfigLoader {

    private static ConfigProvider cachedConfig;

    /**
     * A configuration loads and initializes a specific configuration for the app.
     * There can be multiple configs for debug/test/live etc. builds. A build may have
     * a 'configs.properties' file listing the available config classes.
     * The first config class that can be instantiated becomes the active config.
     * <p>
     * This creates a singleton of the app config
     *
     * @param context             Application context
     * @param forceConfigInitCall not evaluated
     * @return the singleton config instance
     */
    public static ConfigProvider loadConfig(final Context context, boolean forceConfigInitCall) {
        final Properties props = new Properties();
        InputStream inputStream = null;
        // attempt to create new config, we assume that the config won't be null after the first successful creation attempt
        if (cachedConfig == null) {
            if (context == null) {
                throw new IllegalStateException("Can't initialize a config plugin without a context! You can avoid this exception if you call this method from the application before doing anything else.");
            }

            // get inputStream to configs.properties
            try {
                inputStream = context.getAssets().open("configs.properties");

            } catch (IOException e1) {
                // ignore (no configs file available)
            }

            // if configs.properties could be read then load all the available config classes
            if (inputStream != null) {
                try {
                    props.load(inputStream);
                    // Properties is a Hashtable, so keys come in hash order, not file order, and
                    // "first" means first in this iteration. Only the values are used, as class
                    // names.
                    for (Object key : props.keySet()) {
                        String clazzName = props.getProperty((String) key);
                        if (tryActivateConfig(context, clazzName))
                            break;
                    }
                } catch (IOException e) {
                    // ignore (configs file could not be read)
                } finally {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        // ignore (we are closing the stream and don't care about problems happening in that step)
                    }
                }
            }
        }

        // the cached config might be null but this only happens if we couldn't find any config class to load
        return cachedConfig;
    }

    /**
     * Returns true only after the class loads, is built through its no-argument constructor and
     * its getConfig() completes; only then is it cached. A RuntimeException from the constructor
     * or getConfig() is not caught here and leaves the cache unset.
     */
    private static boolean tryActivateConfig(Context context, String clazzName) {
        try {
            Class<?> configClazz = Class.forName(clazzName);
            try {
                ConfigProvider config = (ConfigProvider) configClazz.newInstance();
                // call getter to initialize the config in the calling thread
                config.getConfig();
                cachedConfig = config;
                new StringBuilder().append("Setting active config: ").append(clazzName);
                return true;
            } catch (IllegalAccessException | InstantiationException e) {
                // ignore this config because it cannot be instantiated
            }
        } catch (ClassNotFoundException e) {
            // ignore this config because its class is not available in this build
        }
        return false;
    }

}
