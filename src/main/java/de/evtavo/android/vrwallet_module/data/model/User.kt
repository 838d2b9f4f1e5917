/*
 * Holds a user's vrnk and pin together as one immutable value.
 */
package de.evtavo.android.vrwallet_module.data.model

data class UserCredentials (
    val vrnk: String,
    val pin: String
)
