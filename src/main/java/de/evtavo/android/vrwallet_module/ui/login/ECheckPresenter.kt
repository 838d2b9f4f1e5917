/*
 * Checks whether the device can run this feature and, if not, opens ECheckActivity with one flag
 * per check. hasAndroidVersion is set to true unconditionally, so the result depends only on the
 * NFC system feature.
 */
package de.evtavo.android.vrwallet_module.ui.login

import android.content.Context
import android.content.pm.PackageManager
import util.Log2

class ECheckPresenter(private val context: Context) {

    private var hasAndroidVersion = false
    private var hasNfc = false

    /**
     * Returns true with no side effect when NFC is present. Otherwise it starts ECheckActivity and
     * returns false.
     */
    fun checkRequirements(): Boolean {
        hasAndroidVersion = true

        val packageManager = context.packageManager
        hasNfc = packageManager.hasSystemFeature(PackageManager.FEATURE_NFC)

        Log2.logVerbose("ECheckPresenter", "hasAndroidVersion: $hasAndroidVersion, hasNfc: $hasNfc")

        if (hasAndroidVersion && hasNfc) {
            return true
        }

        context.startActivity(ECheckActivity.createIntent(context, hasAndroidVersion, hasNfc))
        return false
    }

    companion object ECheckPresenterCompanion
}
