/*
 * Lists candidate package names read from string resources and picks the first one that is
 * installed. The candidates are checked in list order: the release name first, then beta, then qa1
 * to qa4.
 */
package de.evtavo.android.vrwallet_module.domain.util

import android.content.Context
import de.evtavo.android.vrwallet_module.R

fun Context.findInstalledPackage(): String {
    // first throws NoSuchElementException when none of the candidates is installed, so callers get
    // no empty-string fallback.
    return getCandidatePackageNames().first { packageManager.isPackageInstalled(it) }
}

/**
 * The order is significant: if several variants are installed, findInstalledPackage picks the
 * earliest in this list.
 */
fun Context.getCandidatePackageNames(): List<String> {
    return listOf(
        getString(R.string.pvc_masterpass_transaction_package_name),
        getString(R.string.pvc_masterpass_transaction_package_name_beta),
        getString(R.string.pvc_masterpass_transaction_package_name_qa1),
        getString(R.string.pvc_masterpass_transaction_package_name_qa2),
        getString(R.string.pvc_masterpass_transaction_package_name_qa3),
        getString(R.string.pvc_masterpass_transaction_package_name_qa4)
    ).map { "$it" }
}
