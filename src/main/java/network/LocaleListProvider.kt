/*
 * Supplies the locales, in the order that sets Accept-Language weights.
 */
package network

import java.util.Locale

interface LocaleListProvider {
    fun getLocales(): List<Locale>
}
