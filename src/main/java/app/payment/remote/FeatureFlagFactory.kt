package app.payment.remote

import nordarex.NordaRex
import de.evtavo.android.vrwallet_module.data.datasources.AppPreferencesDataSource
import de.evtavo.android.vrwallet_module.data.datasources.FeatureFlags
import de.evtavo.android.vrwallet_module.data.datasources.RemoteFeatureFlags
import app.resources3.ErrorType
import java.util.Calendar

class FeatureFlagFactory {
	companion object Factory{
		/**
		 * Always the release window, 28,800 seconds, handed to RemoteFeatureFlags.
		 */
		private val cacheDuration: Long = FeatureFlagRepository.cacheDurationSeconds("release")
		private val defaultFeatureFlags: Map<String, Any> = mapOf(
			FeatureFlags.Feature.APP_PAYMENT.id to false
		)
		fun create(
			preferenceService: AppPreferencesDataSource,
		): FeatureFlagRepository {
			// The build type is fixed to release, so the repository also caches for 8 hours. Log
			// lines go to NordaRex.
			return FeatureFlagRepository(
				RemoteFeatureFlags(ErrorType.featureFlagDefaults, cacheDuration),
				preferenceService,
				"release",
				Calendar.getInstance(),
			) { x -> NordaRex.log(x) }
		}
	}
}
