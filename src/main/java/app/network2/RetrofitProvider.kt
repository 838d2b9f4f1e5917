/*
 * Builds Retrofit service proxies. Each createService call assembles a fresh OkHttp client and
 * Retrofit instance, whose Gson converter reads and writes LocalDate as ISO date strings and whose
 * calls can return RxJava 2 types. Clients log traffic, do not follow redirects and keep cookies
 * in their own in-memory CookieManager.
 */
package app.network2

import app.logging.HttpLogger
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.Retrofit
import okhttp3.OkHttpClient
import okhttp3.JavaNetCookieJar
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.converter.gson.GsonConverterFactory
import java.lang.reflect.Type
import java.net.CookieManager
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.concurrent.TimeUnit

object RetrofitProvider {

    /**
     * Subclassing TypeToken captures the generic LocalDate type so it can be handed to
     * registerTypeAdapter.
     */
    private class LocalDateTypeToken : com.google.gson.reflect.TypeToken<LocalDate>()

    private object LocalDateAdapter : JsonSerializer<LocalDate>, JsonDeserializer<LocalDate> {
        // Use a standard ISO DateTimeFormatter
        private val FORMATTER: DateTimeFormatter = DateTimeFormatter.ISO_LOCAL_DATE

        override fun deserialize(
            json: JsonElement,
            typeOfT: Type?,
            context: JsonDeserializationContext?
        ): LocalDate {
            // Expects ISO year-month-day text; anything else makes parse throw
            // DateTimeParseException.
            return FORMATTER.parse(json.asString, LocalDate::from)
        }

        override fun serialize(
            localDate: LocalDate?,
            srcType: Type?,
            context: JsonSerializationContext?
        ): JsonElement {
            return JsonPrimitive(FORMATTER.format(localDate))
        }
    }

    private fun createGson(): Gson {
        return GsonBuilder()
            .registerTypeAdapter(LocalDateTypeToken().type, LocalDateAdapter)
            .create()
    }

    /**
     * Redirect responses reach the caller unfollowed; connecting times out after 10 seconds and
     * reading after 60.
     */
    private fun createClient(): OkHttpClient {
        return OkHttpClient.Builder()
            .addInterceptor(createLoggingInterceptor())
            .followRedirects(false)
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .cookieJar(JavaNetCookieJar(CookieManager()))
            .build()
    }

    private fun createRetrofitBuilder(baseUrl: String): Retrofit.Builder {
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create(createGson()))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
    }

    /**
     * The second setLevel overrides the first, so the effective level is BODY, which logs headers
     * as well.
     */
    private fun createLoggingInterceptor(): HttpLoggingInterceptor {
        return HttpLoggingInterceptor(HttpLogger())
            .setLevel(HttpLoggingInterceptor.Level.HEADERS)
            .setLevel(HttpLoggingInterceptor.Level.BODY)
    }

    /**
     * Nothing is cached, so each returned service has its own client, connection pool and cookie
     * store.
     */
    fun <T> createService(serviceClass: Class<T>, url: String): T {
        return createRetrofitBuilder(url)
            .client(createClient())
            .build()
            .create(serviceClass)
    }

}
