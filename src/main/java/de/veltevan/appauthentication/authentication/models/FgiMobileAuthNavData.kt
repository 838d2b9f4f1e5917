/*
 * @Parcelize generates the Parcelable implementation, so these two package IDs can travel in an
 * Android Bundle.
 */
package de.veltevan.appauthentication.authentication.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class FgiMobileAuthNavData(
    val applicationPackageId: String,
    val authAppPackageId: String
) : Parcelable
