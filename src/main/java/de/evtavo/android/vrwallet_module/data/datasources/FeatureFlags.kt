package de.evtavo.android.vrwallet_module.data.datasources

interface FeatureFlags {
    /**
     * Flags are looked up remotely by id, so the id must match the remote configuration key.
     */
    enum class Feature(val id: String, val description: String, var value: Boolean = false) {
        APP_PAYMENT("app_payment_feature", "Web-Shop AppPayment")
    }

    /**
     * Prüft, ob ein Feature nach dem letzten Fetch aktiviert ist.
     * @param feature FeatureFlag
     * @return True, wenn das Feature aktiviert ist.
     */
    fun isEnabled(feature: Feature): Boolean

    /**
     * Fragt Features ab und speichert sie lokal.
     * @param callback Rückgabe erfolgreichen Speicherns
     */
    fun fetchFeatures(callback: ((Boolean) -> Unit)?)
}
