/*
 * Declares Retrofit calls against a portal OAuth endpoint: obtaining tokens by trading a CAS
 * assertion, refreshing them, and revoking a refresh token. Each call takes its Authorization
 * header value from the caller and posts form fields to a fixed path under the base URL given to
 * create.
 */
package authapi

import com.google.gson.GsonBuilder
import de.veltevan.appauthentication.authentication.models.OKPTokens
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST

interface OkpAuthApi {

    /**
     * Sends the disable-auto-auth header, as exchangeCASToken does; revokeToken does not send it.
     */
    @FormUrlEncoded
    @Headers("disable-auto-auth:true","Accept: application/json")
    @POST("services_cloud/portal/portal-oauth/oauth/token")
    suspend fun refreshToken(@Field("refresh_token") refresh_token: String,
                             @Header("Authorization") authorization: String,
                             @Field("grant_type") grantType: String = "refresh_token"): OKPTokens

    /**
     * Uses the same token endpoint as refreshToken; only the form fields and the default
     * grant_type differ.
     */
    @FormUrlEncoded
    @Headers("disable-auto-auth:true","Accept: application/json")
    @POST("services_cloud/portal/portal-oauth/oauth/token")
    suspend fun exchangeCASToken(@Field("assertion_ac") assertion_ac: String,
                             @Field("assertion") assertion: String,
                             @Header("Authorization") authorization: String,
                             @Field("grant_type") grantType: String = "casopenid-bearer"): OKPTokens

    /**
     * The result is typed Any?, so Gson maps whatever body comes back into generic objects.
     */
    @FormUrlEncoded
    @Headers("Accept: application/json")
    @POST("services_cloud/portal/portal-oauth/oauth/revoke")
    suspend fun revokeToken(@Header("Authorization") authorization: String,
                            @Field("refresh_token") refresh_token: String
                             ): Any?

    companion object OkpAuthApiFactory {
        // Each call builds a new Retrofit instance, and baseUrl must end in "/" for the relative
        // paths to resolve.
        fun create(baseUrl: String, okHttpClient: OkHttpClient): OkpAuthApi {
            return Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(GsonBuilder().create()))
                .build().create(OkpAuthApi::class.java)
        }
    }
}
