/*
 * Describes configuration changes as actions whose apply returns an updated copy of a
 * Configuration, changing only the fields each action names and leaving the rest of the state as
 * it was.
 */
package com.galbelia.owletcore.core

import app.state2.Action
import app.network.Region2 as Region
import app.state.AylaEnvironment
import app.state.BackendStage
import app.state.Configuration
import app.state.FirebaseEnvironment

sealed class ConfigurationAction : Action() {
    abstract fun apply(state: Configuration): Configuration

    data class SetupConfiguration(
        val aylaEnvironment: AylaEnvironment,
        val region: Region?,
        val splitApiKey: String?,
        val availableEnvironments: ArrayList<FirebaseEnvironment>
    ) : ConfigurationAction() {
        /**
         * The region parameter is stored in the state's locale field; all four values replace the
         * old ones, even when region or splitApiKey is null.
         */
        override fun apply(state: Configuration): Configuration = state.copy(
            aylaEnvironment = aylaEnvironment,
            locale = region,
            splitApiKey = splitApiKey,
            availableEnvironments = availableEnvironments
        )
    }

    data class SetEnvironment(val environment: BackendStage) : ConfigurationAction() {
        override fun apply(state: Configuration): Configuration = state.copy(
                environment = environment
        )
    }
}
