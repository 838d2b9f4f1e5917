/*
 * Wraps one token string; as a plain class, equality is by reference.
 */
package de.veltevan.android.module.datasource.omb.model

class WalletToken(val token: String)
