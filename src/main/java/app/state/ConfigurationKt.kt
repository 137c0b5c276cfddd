/*
 * Lets each ConfigurationAction build the next Configuration itself, and maps the stored
 * BackendStage onto ServerEnvironment and DeploymentStage values.
 */
package app.state

import app.state2.Action
import com.galbelia.owletcore.core.ConfigurationAction

/**
 * Any action that is not a ConfigurationAction returns the same state instance unchanged.
 */
internal fun reduceConfiguration(action: Action, state: Configuration): Configuration =
    if (action is ConfigurationAction) {
        action.apply(state)
    } else {state}

internal fun BackendStage.toCoreEnvironment() = when (this) {
    BackendStage.Prod -> ServerEnvironment.PROD
    BackendStage.Staging -> ServerEnvironment.STAGING
    BackendStage.Dev -> ServerEnvironment.DEV

    // Any other stage falls back to DEV
    else -> ServerEnvironment.DEV
}

/**
 * Unlike toCoreEnvironment, Europe keeps its own stage here, while any other unmatched stage, such
 * as Unknown, becomes DEV.
 */
internal val Configuration.camEnvironment
    get() = when (this.environment) {
        BackendStage.Prod -> DeploymentStage.PROD
        BackendStage.Staging -> DeploymentStage.STAGING
        BackendStage.Europe -> DeploymentStage.EUROPE
        else -> DeploymentStage.DEV
    }
