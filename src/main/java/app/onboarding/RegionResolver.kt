/*
 * Picks the backend region: dev and staging builds get fixed test regions, and every other
 * environment is mapped from the device's first configured locale.
 */
package app.onboarding

import android.content.res.Resources
import androidx.core.os.ConfigurationCompat
import app.network.LocaleInfo
import app.network.Region2
import app.network.isInAsiaPacific
import app.network.isInEurope
import app.network.isInLatinAmericaCaribbean
import app.network.isInNorthAmerica
import app.network.isInOtherRegion
import app.state.BackendStage as Environment2
import com.galbelia.galbelia.BuildConfig
import java.util.Locale

/**
 * Resolves the region from the build environment, or from the device's primary locale in production.
 */
@Deprecated(message = "Prefer using RegionProvider instead.")
fun resolveRegion(resources: Resources): Region2 =
    when {
        Environment2.parse(BuildConfig.ENVIRONMENT) === Environment2.Dev -> Region2.OwletDev
        Environment2.parse(BuildConfig.ENVIRONMENT) === Environment2.Staging -> Region2.OwletStage
        else -> {
            // Falls back to Locale.US when the configuration lists no locale.
            val locale =
                (ConfigurationCompat.getLocales(resources.configuration)[0] ?: Locale.US)
                    .let { LocaleInfo(it) }
            when {
                // The checks run in this order, so a locale matching several groups takes the
                // first one, and a locale matching none defaults to NorthAmerica.
                locale.isInNorthAmerica -> Region2.NorthAmerica
                locale.isInEurope -> Region2.EuropeMiddleEastIndiaAfrica
                locale.isInAsiaPacific -> Region2.AsiaPacific
                locale.isInLatinAmericaCaribbean -> Region2.LatinAmerica
                locale.isInOtherRegion -> Region2.OtherRegion
                else -> Region2.NorthAmerica
            }
        }
    }
