package de.veltevan.appauthentication.authentication.models

import com.google.gson.annotations.SerializedName as c_2

/**
 * Every field is non-null, so each value must be present whenever an instance is built.
 */
data class OKPTokens(
    @c_2("access_token")
    val accessToken: String,
    @c_2("expires_in")
    val accessExpireIn: Int,
    @c_2("refresh_exp")
    val refreshExpireAt: Long,
    @c_2("refresh_token")
    val refreshToken: String,
    @c_2("mandant")
    val mandant: String,
    @c_2("scope")
    val scope: String,
    @c_2("token_type")
    val tokenType: String,
    @c_2("sessionExpiresInSeconds")
    val sessionExpiresInSeconds: Int
)
