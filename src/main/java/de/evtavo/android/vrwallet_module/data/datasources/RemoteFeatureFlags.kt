/*
 * Backs FeatureFlags with Firebase Remote Config. Each flag is read as a boolean under its id, and
 * fetchFeatures fetches and activates remote values, then reports success to an optional callback
 * on the given executor. The secondary constructor registers default values from an XML resource
 * and runs callbacks directly on the completing thread.
 */
package de.evtavo.android.vrwallet_module.data.datasources

import com.google.android.gms.tasks.Task
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings

import java.util.concurrent.Executor

class RemoteFeatureFlags(
    private val config: FirebaseRemoteConfig, private val cacheExpiry: Long, private val executor: Executor
) : FeatureFlags {

    /**
     * Nutzt die RemoteConfig mit Default-Features aus der XML.
     * @param features Standard-Features als XML
     * @param cacheExpiry Cache-Gültigkeit der Features.
     */
    constructor(features: Int, cacheExpiry: Long) : this(
        Firebase.remoteConfig, cacheExpiry, DirectExecutor()
    ) {
        // The secondary constructor's body runs after the init block, so the defaults are
        // registered once the fetch interval has been set.
        config.setDefaultsAsync(features)
    }

    init {
        config.setConfigSettingsAsync(remoteConfigSettings())
    }

    /**
     * Until a fetch has been activated, getBoolean returns the registered default, or false if the
     * id has no value at all.
     */
    override fun isEnabled(feature: FeatureFlags.Feature) = config.getBoolean(feature.id)

    override fun fetchFeatures(callback: ((Boolean) -> Unit)?) {
        config.fetchAndActivate().addOnCompleteListener(executor) { task -> notifyFetchResult(callback, task) }
    }

    private fun remoteConfigSettings(): FirebaseRemoteConfigSettings {
        // cacheExpiry is in seconds; a fetch within that interval of the last one is served from
        // the cache.
        return remoteConfigSettings { setMinimumFetchIntervalInSeconds(cacheExpiry) }
    }

    private fun notifyFetchResult(callback: ((Boolean) -> Unit)?, task: Task<Boolean>) {
        if (callback != null) {
            callback(task.isSuccessful)
        }
    }

    private class DirectExecutor : Executor {
        /**
         * Runs the command on the calling thread. A null command is ignored.
         */
        override fun execute(command: Runnable?) {
            command?.run()
        }
    }

}
