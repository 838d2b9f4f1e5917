/*
 * Refreshes remote feature flags at most once per cache window and copies each Feature's state
 * into preferences. getCpClient compares the injected calendar's time with an expiry timestamp
 * stored in preferences. While that expiry is still ahead it completes at once; otherwise
 * fetchFeatures runs the data source fetch. A successful fetch first stores a new expiry, then
 * writes every Feature's enabled state through isFeatureEnabled.
 */
package app.payment.remote

import io.reactivex.Completable
import de.evtavo.android.vrwallet_module.data.datasources.AppPreferencesDataSource
import de.evtavo.android.vrwallet_module.data.datasources.FeatureFlags
import de.evtavo.android.vrwallet_module.data.datasources.FeatureFlags.Feature
import java.util.Calendar
import java.util.concurrent.TimeUnit

class FeatureFlagRepository(
    private val dataSource: FeatureFlags,
    private val preferenceService: AppPreferencesDataSource,
    private val buildType: String,
    private val calendar: Calendar,
    private val logger: (String) -> Unit,
) : CardSdkProvider {

    override fun getCpClient(): Completable {
        logger("FeatureFlagRepository -> retrieveFeatures start.")
        return if (isCacheValid()) {
            Completable.complete()
        } else {
            fetchFeatures()
        }
    }

    /**
     * Completable.create runs the fetch on subscription. The emitter completes whether or not the
     * fetch succeeded, so a failure shows only in the log and leaves the expiry and stored flags
     * unchanged.
     */
    private fun fetchFeatures() = Completable.create { emitter ->
        logger("FeatureFlagRepository -> retrieving features.")
        dataSource.fetchFeatures { success ->
            if (success) {
                logger("FeatureFlagRepository -> persisting.")
                persistCacheInvalidation()

                Feature.values().forEach { feature ->
                    preferenceService.setFeatureActivated(feature, isFeatureEnabled(feature))
                }
            }
            logger("FeatureFlagRepository -> retrieveFeatures finished successfully: $success.")
            emitter.onComplete()
        }
    }

    private fun isCacheValid(): Boolean {
        val currentTimestamp = calendar.timeInMillis
        val cacheInvalidation = preferenceService.getCIRemoteToggle()
        logger("FeatureFlagRepository -> $cacheInvalidation : $currentTimestamp")
        // The comparison is strict. With a stored expiry of 5_000 and a time of 4_999 the cache is
        // valid; at 5_000 it is not. A stored Long.MAX_VALUE always counts as invalid.
        return cacheInvalidation != Long.MAX_VALUE && currentTimestamp < cacheInvalidation
    }

    private fun persistCacheInvalidation() {
        // For release this adds 28_800 s, which is 28_800_000 ms. Any other build type adds 900 s,
        // which is 900_000 ms.
        val cacheInvalidation = calendar.timeInMillis + cacheDurationSeconds(buildType) * 1_000
        logger("FeatureFlagRepository -> persist cacheInvalidation: $cacheInvalidation.")
        preferenceService.setCIRemoteToggle(cacheInvalidation)
    }

    fun isFeatureEnabled(feature: Feature): Boolean {
        val isEnabled = dataSource.isEnabled(feature)
        logger("FeatureFlagRepository -> isFeatureEnabled ${feature.name} : $isEnabled.")
        return isEnabled
    }

    companion object {
        fun cacheDurationSeconds(buildType: String): Long =
            if (buildType == "release") TimeUnit.HOURS.toSeconds(8) else TimeUnit.MINUTES.toSeconds(15)
    }
}
