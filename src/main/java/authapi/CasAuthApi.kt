/*
 * Declares the Retrofit calls for an OAuth2 server: fetching its OpenID configuration, exchanging
 * an authorization code for tokens, and refreshing those tokens. The token calls post form fields
 * to a full URL passed by the caller. getConfiguration uses a fixed path resolved against the base
 * URL given to create. Gson parses the responses into CASTokens or CASConfiguration.
 */
package authapi

import com.google.gson.GsonBuilder
import de.veltevan.appauthentication.authentication.models.CASConfiguration
import de.veltevan.appauthentication.authentication.models.CASTokens
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Url

interface CasAuthApi {

    /**
     * Exchanges an authorization code plus its PKCE code_verifier for tokens. The
     * device_bind_token is sent whenever a device binding supplied one; null leaves it out.
     */
    @FormUrlEncoded
    @Headers("Accept: application/json")
    @POST
    suspend fun getToken(@Url url:String,
                        @Field("code") code:String,
                        @Field("code_verifier") codeVerifier:String,
                        @Field("client_secret") client_secret:String,
                        @Field("client_id") client_id:String,
                        @Field("redirect_uri") redirectUri:String,
                        @Field("device_bind_token") device_bind_token: String?,
                        @Field("grant_type") grantType:String="authorization_code"
                        ): CASTokens

    /**
     * Like getToken, this call posts to the caller's URL with a default grant_type, and a null
     * device_bind_token is left out of the form.
     */
    @FormUrlEncoded
    @Headers("Accept: application/json")
    @POST
    suspend fun refreshToken(@Url url: String,
                             @Field("refresh_token") refresh_token: String,
                             @Field("client_secret") client_secret: String,
                             @Field("client_id") client_id: String,
                             @Field("device_bind_token") device_bind_token: String?,
                             @Field("grant_type") grantType: String = "refresh_token"): CASTokens

    /**
     * The relative path has no leading slash, so it is appended to the base URL's path, which
     * Retrofit requires to end in "/".
     */
    @GET("services_auth/oauth2/.well-known/openid-configuration")
    suspend fun getConfiguration():CASConfiguration

    companion object CasAuthApiFactory {
        /**
         * Builds a new Retrofit instance on every call, and the caller's OkHttpClient handles
         * transport.
         */
        fun create(baseUrl: String, okHttpClient: OkHttpClient): CasAuthApi {
            return Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(GsonBuilder().create()))
                .build().create(CasAuthApi::class.java)
        }
    }
}
