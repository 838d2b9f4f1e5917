/*
 * Mutable holder whose access and refresh tokens can be replaced in place; it starts with default
 * instances.
 */
package de.veltevan.appauthentication.authentication.models

class OKPTokenHolder(
    var accessToken: OKPAccessToken = OKPAccessToken(),
    var refreshToken: OKPRefreshToken = OKPRefreshToken()
)
