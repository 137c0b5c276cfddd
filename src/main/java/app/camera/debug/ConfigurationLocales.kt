/*
 * Exposes the locale list of a given Android Configuration through ConfigurationCompat, alongside
 * the JVM default locale, which ignores that configuration.
 */
package app.camera.debug

import android.content.res.Configuration
import androidx.core.os.ConfigurationCompat
import androidx.core.os.LocaleListCompat
import java.util.Locale

class ConfigurationLocales(private val configuration: Configuration) {
    fun getLocales2(): LocaleListCompat {
        val current = ConfigurationCompat.getLocales(configuration)
        return current
    }

    fun getDefaultLocale(): Locale {
        val default = Locale.getDefault()
        return default
    }
}
