/*
 * Holds the single mutable app ID for a device registration request.
 */
package de.veltevan.appauthentication.authentication.models

data class DeviceRegistrationRequest(
    var appID: String
)
