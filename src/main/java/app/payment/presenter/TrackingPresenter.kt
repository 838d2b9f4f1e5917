/*
 * Keeps the analytics and marketing consent flags: each change is logged to NordaRex and written
 * through SecuritySettings into preferenceService, and the two getters read the flags back from
 * that same preference source, so a presenter built on another source sees different values.
 */
package app.payment.presenter

import security.SecuritySettings
import android.content.Context
import nordarex.NordaRex
import de.evtavo.android.vrwallet_module.data.datasources.AppPreferencesDataSource
import config.AppConfig
import config.Bridge

class TrackingPresenter(
        private val context: Context,
        private val preferenceService: AppPreferencesDataSource = AppPreferencesDataSource(context),
        private val featureBridge: Bridge = AppConfig.getBridge()
) {

    fun onAnalyticsSupportChanged(isActivated: Boolean) {
        NordaRex.log("TrackingPresenter: AnalyticsSupportState changed: isActivated = $isActivated")
        SecuritySettings.setAnalyticsSupport(isActivated, preferenceService)
    }

    fun onMarketingSupportChanged(isActivated: Boolean) {
        NordaRex.log("TrackingPresenter: MarketingSupportState changed: isActivated = $isActivated")
        SecuritySettings.setMarketingSupport(isActivated, preferenceService)
    }

    fun isAnalyticsSupportActivated(): Boolean {
        return preferenceService.isAnalyticsSupportActivated()
    }

    fun isMarketingSupportActivated(): Boolean {
        return preferenceService.isMarketingSupportActivated()
    }
}
