/*
 * Picks the Ayla settings (label, app id, app secret, service type and location) that match the
 * current pairing of Ayla environment and backend stage, both read from the global store. Each
 * call reads the state again, so a change in configuration takes effect on the next call. A
 * pairing with no branch is rejected with an exception rather than given a fallback.
 */
package app.camera.debug

import app.ayla.AylaSettingsConfig
import app.state.BackendStage
import app.state.Environment2
import app.state3.AppState2
import com.galbelia.galbelia.GalbeLiaApp

internal object AuthConfigProvider {
    fun getAuthConfig(): AylaSettingsConfig {
        // Both values come from the store's current state, and the cast assumes that state is an
        // AppState2; any other state type makes the cast throw ClassCastException.
        val environment: Environment2 = (GalbeLiaApp.store.getState() as AppState2).core.configuration.aylaEnvironment
        val backendStage: BackendStage = (GalbeLiaApp.store.getState() as AppState2).core.configuration.environment
        // Six pairs are supported: DEV Ayla with Dev, Staging or Prod, and FIELD Ayla with
        // Staging, Prod or Europe. For example, FIELD with Dev matches no branch and reaches the
        // throw.
        if (environment === Environment2.DEV && backendStage === BackendStage.Dev) {
            return AylaSettingsConfig(
                "US Development Ayla and Development Firebase",
                "YOUR_DEV_DEV_APP_ID",
                "YOUR_DEV_DEV_APP_SECRET",
                AylaSettingsConfig.ServiceType2.DEVELOPMENT,
                AylaSettingsConfig.ServiceLocation.US
            )
        } else if (environment === Environment2.DEV && backendStage === BackendStage.Staging) {
            return AylaSettingsConfig(
                "US Development Ayla and Staging Firebase",
                "YOUR_DEV_STAGING_APP_ID",
                "YOUR_DEV_STAGING_APP_SECRET",
                AylaSettingsConfig.ServiceType2.DEVELOPMENT,
                AylaSettingsConfig.ServiceLocation.US
            )
        } else if (environment === Environment2.DEV && backendStage === BackendStage.Prod) {
            return AylaSettingsConfig(
                "US Development Ayla and Production Firebase",
                "YOUR_DEV_PROD_APP_ID",
                "YOUR_DEV_PROD_APP_SECRET",
                AylaSettingsConfig.ServiceType2.DEVELOPMENT,
                AylaSettingsConfig.ServiceLocation.US
            )
        } else if (environment === Environment2.FIELD && backendStage === BackendStage.Staging) {
            // Every FIELD pair uses the FIELD service type; only the DEV pairs use DEVELOPMENT.
            return AylaSettingsConfig(
                "US Field Ayla and Staging Firebase",
                "YOUR_FIELD_STAGING_APP_ID",
                "YOUR_FIELD_STAGING_APP_SECRET",
                AylaSettingsConfig.ServiceType2.FIELD,
                AylaSettingsConfig.ServiceLocation.US
            )
        } else if (environment === Environment2.FIELD && backendStage === BackendStage.Prod) {
            return AylaSettingsConfig(
                "US Field Ayla and Production Firebase",
                "YOUR_FIELD_PROD_APP_ID",
                "YOUR_FIELD_PROD_APP_SECRET",
                AylaSettingsConfig.ServiceType2.FIELD,
                AylaSettingsConfig.ServiceLocation.US
            )
        } else if (environment === Environment2.FIELD && backendStage === BackendStage.Europe) {
            // Only this pair selects the EU service location; the other five use US.
            return AylaSettingsConfig(
                "EU Field Ayla and EU Firebase",
                "YOUR_EU_FIELD_APP_ID",
                "YOUR_EU_FIELD_APP_SECRET",
                AylaSettingsConfig.ServiceType2.FIELD,
                AylaSettingsConfig.ServiceLocation.EU
            )
        } else {
            // An unsupported pair throws a plain Exception instead of returning a config, so
            // callers must expect the throw.
            throw Exception("Trying to authenticate with $environment Ayla and $backendStage Firebase which is not supported")
        }
    }
}
