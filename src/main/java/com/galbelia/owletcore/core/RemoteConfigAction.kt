/*
 * Defines actions that change RemoteConfigState, where each subclass computes the next state from
 * the old one through reduce. UpdateValues carries a full set of remote config values, from
 * feature toggles and build versions to help links and per-key support contacts, and puts them in
 * place as a whole.
 */
package com.galbelia.owletcore.core

import app.state2.Action
import app.logging3.LoggingLevels
import app.state.CameraDasVersion
import app.state.RemoteConfigState

sealed class RemoteConfigAction: Action() {

    /**
     * Takes the current state and returns the replacement state this action produces.
     */
    abstract fun reduce(oldState: RemoteConfigState): RemoteConfigState

    /**
     * Fields are private and read only by reduce, so the values reach observers only through the
     * resulting state.
     */
    class UpdateValues(
        private val amazonRatingEnabled: Boolean,
        private val smartSockHistoryEnabled: Boolean,
        private val smartSock3SetupEnabled: Boolean,
        private val aylaEnabledField: Boolean,
        private val aylaEnabledDev: Boolean,
        private val versioningAppBuild: String,
        private val versioningDreamAppBuild: String,
        private val drawerPin: String,
        private val loggingLevels: LoggingLevels,
        private val cameraDasaVersion: CameraDasVersion,
        private val soundMotionVersion: String,
        private val cameraConnectionTimeout: Int,

        private val helpLinks: HelpLinks,

        private val customerSupportPhone: Map<String, String>,
        private val customerSupportEmail: Map<String, String>,
        private val customerSupportSockPromoURL: Map<String, String>,
        private val customerSupportCamPromoURL: Map<String, String>
    ): RemoteConfigAction() {

        /**
         * Ignores oldState: the new state is built only from this action's values, so nothing
         * carries over from earlier updates, and two UpdateValues in a row leave only the second's
         * values.
         */
        override fun reduce(oldState: RemoteConfigState): RemoteConfigState {
            return RemoteConfigState(
                amazonRatingEnabled = amazonRatingEnabled,
                smartSockHistoryEnabled = smartSockHistoryEnabled,
                smartSock3SetupEnabled = smartSock3SetupEnabled,
                aylaEnabledField = aylaEnabledField,
                aylaEnabledDev = aylaEnabledDev,
                versioningAppBuild = versioningAppBuild,
                versioningDreamAppBuild = versioningDreamAppBuild,
                drawerPin = drawerPin,
                loggingLevels = loggingLevels,
                cameraDasaVersion = cameraDasaVersion,
                soundMotionVersion = soundMotionVersion,
                cameraConnectionTimeout = cameraConnectionTimeout,
                helpLinks = helpLinks,
                customerSupportPhone = customerSupportPhone,
                customerSupportEmail = customerSupportEmail,
                customerSupportSockPromoURL = customerSupportSockPromoURL,
                customerSupportCamPromoURL = customerSupportCamPromoURL
            )
        }
    }
}
