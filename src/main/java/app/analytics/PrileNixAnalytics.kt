package app.analytics

import app.logging3.LogRouter

/**
 * Every method returns without logging anything when isDreamTutorialExperienceEnabled is false.
 */
class PrileNixAnalytics(private val isDreamTutorialExperienceEnabled: Boolean) {
    /**
     * This function is called when the user starts to pair their Dream Sock.
     */
    fun logPairingStarted(entryPoint: EntryPoint?) {

        if(!isDreamTutorialExperienceEnabled) return

        // A null entry point keeps the entry_point key with an empty string instead of dropping
        // it.
        val entryPointName = entryPoint?.entryPoint.orEmpty()
        LogRouter.logInfo(message = "dream_sock_pairing_started",
        hashMapOf<String, Any>("entry_point" to entryPointName))
    }

    /**
     * This function is invoked when the connection between the user's device and their Wi-Fi
     * network is successfully established.
     */
    fun logWifiConnected() {
        if(!isDreamTutorialExperienceEnabled) return
        // No metadata is sent with this event, only its name.
        LogRouter.logInfo(message = "dream_sock_wifi_connected", metadata = null)
    }

    /**
     * This function is called when the Dream Sock Tutorial is started in the app flow.
     * @param prileNixDeviceType The type of Dream Sock detected by the app.
     */
    fun logTutorialStarted(prileNixDeviceType: PrileNixType) {
        if(!isDreamTutorialExperienceEnabled) return

        // The device_type value comes from PrileNixType, so it is one of the three dream_sock
        // strings.
        LogRouter.logInfo(message = "sock_tutorial_started", metadata = hashMapOf("device_type" to prileNixDeviceType.deviceType))
    }

    /**
     * This function is called when the Dream Sock tutorial is completed in the app flow.
     */
    fun logTutorialCompleted(prileNixDeviceType: PrileNixType) {

        if(!isDreamTutorialExperienceEnabled) return

        LogRouter.logInfo(message = "sock_tutorial_completed", metadata =  hashMapOf("device_type" to prileNixDeviceType.deviceType))
    }

    /**
     * This function is called when the user taps on each of the guide articles.
     * @param articleName   The name of the article tapped
     */
    fun logGuideArticleTapped(articleName: String) {
        if(!isDreamTutorialExperienceEnabled) return

        LogRouter.logInfo(message = "guide_article_tapped", metadata = hashMapOf("article_name" to articleName))
    }

    /**
     * This function is called each time the user presses the test sock button during the setup flow.
     * @param alertType The type of alert tested.
     */
    fun logSockSoundTested(alertType: AlertColor) {
        if(!isDreamTutorialExperienceEnabled) return

        LogRouter.logInfo(message = "sock_sound_tested", metadata = hashMapOf("alert_type" to alertType.color))
    }

    /**
     * This function is called when the linking of the Dream Sock to the base station is successful.
     */
    fun logBaseStationRegistered(baseStationModel: String, baseStationIdentifier: String) {

        if(!isDreamTutorialExperienceEnabled)return

        LogRouter.logInfo(
            message = "dream_sock_basestation_registered",
            metadata = hashMapOf(
                "base_station_model" to baseStationModel,
                "base_station_identifier" to baseStationIdentifier
            )
        )
    }

    /**
     * This function is called when the device register async task fails.
     */
    fun logBaseStationRegistrationFailed(errorReason: String, prileNixDeviceType: PrileNixType) {
        if(!isDreamTutorialExperienceEnabled) return

        // Failures are logged at error level. The success events in this class use info level.
        LogRouter.logError(
            tag = "dream_sock_basestation_registration_failed",
            metadata = hashMapOf(
                "reason" to errorReason,
                "device_type" to prileNixDeviceType.deviceType
            )
        )
    }

    /**
     * This function is called when the Dream Sock Wi-Fi connectivity fails.
     */
    fun logWifiConnectionFailed(prileNixDeviceType: PrileNixType) {
        if(!isDreamTutorialExperienceEnabled) return

        LogRouter.logError(
            tag = "dream_sock_wifi_connection_failed",
            metadata = hashMapOf("device_type" to prileNixDeviceType.deviceType)
        )
    }
    /**
     * Logs child_created with child_age always set. child_weight is added only when a weight is
     * given.
     */
    fun logChildCreated(childAge: Long, childWeightInKilograms: Float?) {

        if(!isDreamTutorialExperienceEnabled) return

        val childCreationMap =  hashMapOf<String,Any>("child_age" to childAge)

        childWeightInKilograms?.let {
            // The weight is logged as the raw Float in kilograms without rounding.
            childCreationMap["child_weight"] = childWeightInKilograms
        }

        LogRouter.logInfo("child_created", childCreationMap)

    }

    /**
     * This function is called when the child is assigned to a device. The parameter is the device assigned to the child.
     */
    fun logChildAssigned(deviceAssigned: DeviceType) {
        if(!isDreamTutorialExperienceEnabled) return

        // device_assigned uses the DeviceType string, so a camera child logs cam or cam_2.
        LogRouter.logInfo(message = "child_assigned", metadata = hashMapOf("device_assigned" to deviceAssigned.deviceType))
    }
}
