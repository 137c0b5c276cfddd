/*
 * Chooses the backend region. Dev and staging environments map to their own fixed regions, and
 * otherwise the first configured locale is sorted into a geographic region, with NorthAmerica as
 * the fallback.
 */
package app.camera.debug

import androidx.core.os.LocaleListCompat
import app.network.LocaleInfo
import app.network.Region2 as Region
import app.network.exhaustive
import app.network.isInAsiaPacific
import app.network.isInEurope
import app.network.isInLatinAmericaCaribbean
import app.network.isInNorthAmerica
import app.network.isInOtherRegion
import app.state.BackendStage
import java.util.Locale

class RegionResolver(
    private val environment: String,
    private val localeProvider: ConfigurationLocales
) {
    fun resolveRegion(): Region {
        if (BackendStage.parse(environment) == BackendStage.Dev) {
            return Region.OwletDev
        }
        if (BackendStage.parse(environment) == BackendStage.Staging) {
            return Region.OwletStage
        }

        val locales: LocaleListCompat = localeProvider.getLocales2()
        // With no locales, the default region is returned without any locale check.
        if (locales.isEmpty) {
            return getDefaultRegion()
        }
        // A null first entry is replaced by the provider's default locale.
        val locale: Locale = locales[0] ?: localeProvider.getDefaultLocale()
        val localeInfo = LocaleInfo(locale)

        // The checks run in this order, so a locale that matches several predicates gets the first
        // region listed.
        return when {
            localeInfo.isInNorthAmerica -> Region.NorthAmerica
            localeInfo.isInEurope -> Region.EuropeMiddleEastIndiaAfrica
            localeInfo.isInAsiaPacific -> Region.AsiaPacific
            localeInfo.isInLatinAmericaCaribbean -> Region.LatinAmerica
            localeInfo.isInOtherRegion -> Region.OtherRegion
            else -> getDefaultRegion()
        }.exhaustive
    }

    companion object {
        fun getDefaultRegion(): Region = Region.NorthAmerica
    }
}
