/*
 * Holds a token response parsed by Gson. The SerializedName annotations map the JSON field names,
 * mostly snake_case, onto these properties, and the Kotlin names differ for expires_in and
 * refresh_exp.
 */
package de.veltevan.appauthentication.authentication.models

import com.google.gson.annotations.SerializedName

data class OKPTokens(
    @SerializedName("access_token")
    val accessToken: String,
    @SerializedName("expires_in")
    val accessExpireIn: Int,
    @SerializedName("refresh_exp")
    val refreshExpireAt: Long,
    @SerializedName("refresh_token")
    val refreshToken: String,
    @SerializedName("mandant")
    val mandant: String,
    @SerializedName("scope")
    val scope: String,
    @SerializedName("token_type")
    val tokenType: String,
    @SerializedName("sessionExpiresInSeconds")
    val sessionExpiresInSeconds: Int
)
