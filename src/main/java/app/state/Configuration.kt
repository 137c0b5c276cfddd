package app.state

import app.network.Region2

/**
 * State for app configuration
 */
data class Configuration(
    val environment: BackendStage = BackendStage.Unknown,
    val aylaEnvironment: Environment2 = Environment2.DEV,
    val locale: Region2? = null,
    val splitApiKey: String? = null,
    val availableEnvironments: ArrayList<FirebaseEnvironment> = arrayListOf()
)
