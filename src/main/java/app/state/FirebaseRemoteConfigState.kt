/*
 * Holds remote configuration values, each with a default so the state can be built empty. Feature
 * flags default to true, build and PIN strings to empty, the camera connection timeout to 10, and
 * the support maps to empty. Nested logging levels, camera version and help links use their own
 * defaults.
 */
package app.state

import app.logging3.LoggingLevels
import com.galbelia.owletcore.core.HelpLinks

data class FirebaseRemoteConfigState(

    val amazonRatingEnabled: Boolean = true,
    val smartSockHistoryEnabled: Boolean = true,
    val smartSock3SetupEnabled: Boolean = true,
    val aylaEnabledField: Boolean = true,
    val aylaEnabledDev: Boolean = true,
    val versioningAppBuild: String = "",
    val versioningDreamAppBuild: String = "",
    val drawerPin: String = "",
    val loggingLevels: LoggingLevels = LoggingLevels(),
    val cameraDasaVersion: CameraDasVersion = CameraDasVersion(),
    val soundMotionVersion: String = "",
    val cameraConnectionTimeout: Int = 10,
    val helpLinks: HelpLinks = HelpLinks(),
    val customerSupportPhone: Map<String, String> = emptyMap(),
    val customerSupportEmail: Map<String, String> = emptyMap(),
    val customerSupportSockPromoURL: Map<String, String> = emptyMap(),
    val customerSupportCamPromoURL: Map<String, String> = emptyMap(),
)

/**
 * This alias is the same type under a shorter name, so both names can be used interchangeably.
 */
typealias RemoteConfigState = FirebaseRemoteConfigState
