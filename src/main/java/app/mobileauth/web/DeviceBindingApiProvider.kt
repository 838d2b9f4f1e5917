package app.mobileauth.web

import authapi.DeviceBindingApi
import okhttp3.OkHttpClient

/**
 * Creates the device binding API of an auth session, on the session's client and base URL.
 */
class DeviceBindingApiProvider(
    private val okHttpClient: OkHttpClient,
    val baseUrl: String
) {
    fun createDeviceBindingApi(): DeviceBindingApi = DeviceBindingApi.create(baseUrl, okHttpClient)
}
