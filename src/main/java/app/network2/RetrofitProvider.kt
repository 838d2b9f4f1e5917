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
import i7.f_2
import qd.t_2
import uc.a0_2
import uc.x_2
import java.lang.reflect.Type
import java.net.CookieManager
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.concurrent.TimeUnit

object RetrofitProvider {

    private class LocalDateTypeToken : s6.a_2<LocalDate>()

    private object LocalDateAdapter : JsonSerializer<LocalDate>, JsonDeserializer<LocalDate> {
        // Use a standard ISO DateTimeFormatter
        private val FORMATTER: DateTimeFormatter = DateTimeFormatter.ISO_LOCAL_DATE

        override fun deserialize(
            json: JsonElement,
            typeOfT: Type?,
            context: JsonDeserializationContext?
        ): LocalDate {
            // Accepts only ISO "yyyy-MM-dd" text; any other format throws DateTimeParseException.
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
            .registerTypeAdapter(LocalDateTypeToken().f(), LocalDateAdapter)
            .create()
    }

    /**
     * Each call gets its own new CookieManager, so cookies are never shared between clients built
     * here.
     */
    private fun createClient(): a0_2 {
        return a0_2.a_2()
            .a(createLoggingInterceptor())
            .g(false)
            .e(10, TimeUnit.SECONDS)
            .L(60, TimeUnit.SECONDS)
            .f(x_2(CookieManager()))
            .b()
    }

    private fun createRetrofitBuilder(baseUrl: String): t_2.b_2 {
        return t_2.b_2()
            .c(baseUrl)
            .b(rd.a_2.g(createGson()))
            .a(f_2.d())
    }

    private fun createLoggingInterceptor(): id.a_2 {
        return id.a_2(HttpLogger())
            .d(id.a_2.a_3.HEADERS)
            .d(id.a_2.a_3.BODY)
    }

    /**
     * Nothing is cached: every call builds a new Gson, client and cookie store for the given URL.
     */
    fun <T> createService(serviceClass: Class<T>, url: String): T {
        return createRetrofitBuilder(url)
            .g(createClient())
            .e()
            .b(serviceClass)
    }

}
