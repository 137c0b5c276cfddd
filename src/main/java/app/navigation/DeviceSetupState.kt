/*
 * Immutable setup snapshot: every field defaults to null except cameraProfileAddChildFlow, which
 * defaults to false.
 */
package app.navigation

import app.state.AccountState
import app.state2.Action

data class DeviceSetupState(
    val deviceType: AccountState? = null,
    val serviceUserId: String? = null,
    val serviceKey: String? = null,
    val owlSetNextAction: Action? = null,
    val otaUpdateInSetupNeedsFollowup: Boolean? = null,
    val cameraProfileAddChildFlow: Boolean? = false
)
