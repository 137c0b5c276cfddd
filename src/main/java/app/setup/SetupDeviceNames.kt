package app.setup

object SetupDeviceNames {
/**
 * Alternative (development) device names.
 */
val devices = listOf(
        "SmartSock2-Dev",
        "SS3-OBL-Dev",
        "SS3-OBS-Dev",
        "SS3-Sleep-Dev"
)

/**
 * EU device names.
 */
val euDevices = listOf(
    "SS3-OBL-EU",
    "SS3-OBS-EU",
    "BabyOwl-EU"
)
}
