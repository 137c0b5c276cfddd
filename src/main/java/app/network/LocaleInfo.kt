package app.network

import java.util.Locale

/**
 * Open so that country can be overridden. Locale.country returns an empty string when no
 * country is set.
 */
open class LocaleInfo(private val locale: Locale) {

    open val country: String get() {
        return locale.country
    }

}
