/*
 * Holds the tokens Gson parses from a token response; only refreshToken is nullable, so that key
 * may be missing.
 */
package de.veltevan.appauthentication.authentication.models

import com.google.gson.annotations.SerializedName

data class CASTokens(
    @field:SerializedName("access_token")
    val accessToken: String,
    @field:SerializedName("refresh_token")
    val refreshToken: String?,
    @field:SerializedName("id_token")
    val idToken: String
)
