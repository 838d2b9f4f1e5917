package authapi

import com.google.gson.GsonBuilder
import de.veltevan.appauthentication.authentication.models.DeviceAuthenticationRequest
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * Device binding service: announces that a bound device is about to authenticate, before the Encap
 * authentication itself runs.
 */
interface DeviceBindingApi {

    /**
     * The request carries the auth medium and the hashes of the authorization code and refresh
     * token, never the plain values.
     */
    @Headers("Accept: application/json")
    @POST("services_auth/devicebinding/authenticate")
    suspend fun authenticateDevice(@Body request: DeviceAuthenticationRequest)

    companion object DeviceBindingApiFactory {
        fun create(baseUrl: String, okHttpClient: OkHttpClient): DeviceBindingApi {
            return Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(GsonBuilder().create()))
                .build().create(DeviceBindingApi::class.java)
        }
    }
}
