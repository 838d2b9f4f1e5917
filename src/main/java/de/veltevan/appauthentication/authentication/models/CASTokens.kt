package de.veltevan.appauthentication.authentication.models

import com.google.gson.annotations.SerializedName as c_2

/**
 * Only the refresh token is nullable; the access and ID tokens are required.
 */
data class CASTokens(
    @field:c_2("access_token")
    val accessToken: String,
    @field:c_2("refresh_token")
    val refreshToken: String?,
    @field:c_2("id_token")
    val idToken: String
)
