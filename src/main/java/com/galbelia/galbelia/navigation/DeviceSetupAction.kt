/*
 * Reducer actions for the device setup flow, where each one builds a fresh DeviceSetupState from
 * the current state plus its own values. The Set actions copy every field except the one they
 * replace. The Begin actions and ResetDeviceSetup pass only some fields, or none, so the rest take
 * the DeviceSetupState constructor defaults. Because every reduce builds the state with named
 * arguments, a field added to DeviceSetupState must be passed in each Set action, or that action
 * will silently reset it.
 */
package com.galbelia.galbelia.navigation

import app.state2.Action
import app.navigation.DeviceSetupState
import app.state.AccountState as DeviceType
import com.galbelia.galbelia.redux.AppAction

sealed class DeviceSetupAction : AppAction() {

    /**
     * Returns the next state for this action; the passed state is only read, and a new instance is
     * always returned.
     */
    abstract fun reduce(state: DeviceSetupState): DeviceSetupState

    data class SetDeviceType(
            private val deviceType: DeviceType
    ) : DeviceSetupAction() {
        /**
         * All five other fields are copied from state unchanged, so only deviceType differs; a
         * field omitted here would fall back to its constructor default.
         */
        override fun reduce(state: DeviceSetupState): DeviceSetupState {
            return DeviceSetupState(
                    deviceType = deviceType,
                    serviceUserId = state.serviceUserId,
                    serviceKey = state.serviceKey,
                    owlSetNextAction = state.owlSetNextAction,
                    otaUpdateInSetupNeedsFollowup = state.otaUpdateInSetupNeedsFollowup,
                    cameraProfileAddChildFlow = state.cameraProfileAddChildFlow
            )
        }
    }

    data class SetServiceUserId(
            private val serviceUserId: String
    ) : DeviceSetupAction() {
        /**
         * Same copy pattern as SetDeviceType, replacing only serviceUserId.
         */
        override fun reduce(state: DeviceSetupState): DeviceSetupState {
            return DeviceSetupState(
                    deviceType = state.deviceType,
                    serviceUserId = serviceUserId,
                    serviceKey = state.serviceKey,
                    owlSetNextAction = state.owlSetNextAction,
                    otaUpdateInSetupNeedsFollowup = state.otaUpdateInSetupNeedsFollowup,
                    cameraProfileAddChildFlow = state.cameraProfileAddChildFlow
            )
        }
    }

    data class SetOtaUpdateInSetupNeedsFollowup(
            private val otaUpdateInSetupNeedsFollowup: Boolean?
    ) : DeviceSetupAction() {
        /**
         * A null argument is stored as is, so this action can clear the flag as well as set it.
         */
        override fun reduce(state: DeviceSetupState): DeviceSetupState {
            return DeviceSetupState(
                    deviceType = state.deviceType,
                    serviceUserId = state.serviceUserId,
                    serviceKey = state.serviceKey,
                    owlSetNextAction = state.owlSetNextAction,
                    otaUpdateInSetupNeedsFollowup = otaUpdateInSetupNeedsFollowup,
                    cameraProfileAddChildFlow = state.cameraProfileAddChildFlow
            )
        }
    }

    data class SetServiceKey(
            private val serviceKey: String
    ) : DeviceSetupAction() {
        override fun reduce(state: DeviceSetupState): DeviceSetupState {
            return DeviceSetupState(
                    deviceType = state.deviceType,
                    serviceUserId = state.serviceUserId,
                    serviceKey = serviceKey,
                    owlSetNextAction = state.owlSetNextAction,
                    otaUpdateInSetupNeedsFollowup = state.otaUpdateInSetupNeedsFollowup,
                    cameraProfileAddChildFlow = state.cameraProfileAddChildFlow
            )
        }
    }

    data class BeginDeviceSetupFromDeviceProfile(
            private val deviceType: DeviceType,
            private val serviceKey: String,
            private val cameraProfileAddChildFlow: Boolean,
            private val owlSetNextAction: Action?
    ) : DeviceSetupAction() {
        /**
         * serviceUserId and otaUpdateInSetupNeedsFollowup are not carried over and take their
         * defaults, so a setup begun from a device profile drops any earlier user id and follow-up
         * flag.
         */
        override fun reduce(state: DeviceSetupState): DeviceSetupState {
            return DeviceSetupState(
                    deviceType = deviceType,
                    serviceKey = serviceKey,
                    owlSetNextAction = owlSetNextAction,
                    cameraProfileAddChildFlow = cameraProfileAddChildFlow
            )
        }
    }

    data class BeginDeviceSetup(
            private val deviceType: DeviceType,
            private val owlSetNextAction: Action?
    ) : DeviceSetupAction() {
        /**
         * Only deviceType and owlSetNextAction are set; serviceKey, serviceUserId, the follow-up
         * flag and cameraProfileAddChildFlow all revert to defaults.
         */
        override fun reduce(state: DeviceSetupState): DeviceSetupState {
            return DeviceSetupState(
                    deviceType = deviceType,
                    owlSetNextAction = owlSetNextAction
            )
        }
    }

    object ResetDeviceSetup : DeviceSetupAction() {
        override fun reduce(state: DeviceSetupState): DeviceSetupState {
            // Ignores state entirely and returns an all-default instance.
            return DeviceSetupState()
        }
    }
}
