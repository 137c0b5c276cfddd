/*
 * Returns the AylaSettingsConfig from AuthConfigProvider.getAuthConfig on every call, through one
 * shared instance held in the companion.
 */
package com.galbelia.galbelia

import app.ayla.AylaSettingsConfig
import app.camera.debug.AuthConfigProvider

internal class AylaSettingsConfigProvider private constructor() : () -> AylaSettingsConfig {
    override fun invoke(): AylaSettingsConfig = AuthConfigProvider.getAuthConfig()

    companion object {
        val instance = AylaSettingsConfigProvider()
    }
}
