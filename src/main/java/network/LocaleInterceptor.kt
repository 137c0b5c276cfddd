/*
 * Adds an Accept-Language header built from the provider's locales on every request.
 */
package network

import java.util.Locale
import okhttp3.Interceptor
import okhttp3.Response

/**
 *  Adds an Accept-Language header listing up to ten of the user's locales with decreasing quality weights.
 */
class LocaleInterceptor(private val localeListProvider: LocaleListProvider) : Interceptor {

    /**
     * The first tag gets no q value, and each later one gets 0.1 less. For en-US, de-DE, fr-FR
     * this gives "en-US,de-DE;q=0.9,fr-FR;q=0.8". The en-US format locale keeps a dot as the
     * decimal mark. An empty list makes reduce throw.
     */
    private fun acceptLanguageHeader() : String {
        var weight = 1F
        return localeListProvider.getLocales()
            .map { locale -> locale.toLanguageTag() }
            .take(10)
            .reduce { joinedAcceptLangs, acceptLang ->
                weight -= 0.1F
                "%s,%s;q=%.1f".format(Locale("en", "US"), joinedAcceptLangs, acceptLang, weight)
            }
    }

    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(
            chain.request().newBuilder()
                .addHeader("Accept-Language", acceptLanguageHeader())
                .build()
        )
}
