/*
 * Holds the mutable activation code and auth medium ID from a device registration.
 */
package de.veltevan.appauthentication.authentication.models

data class DeviceRegistrationResponse(
    var activationCode: String,
    var authMediumID: String
)
