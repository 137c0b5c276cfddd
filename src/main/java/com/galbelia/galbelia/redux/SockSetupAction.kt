/*
 * Defines the setup-flow actions, each of which turns one SockSetupState into the next. An action
 * carries its payload and implements reduce, which builds the new state with copy so the incoming
 * state object is not mutated; the caller replaces its stored state with the returned value.
 */
package com.galbelia.galbelia.redux

import app.models.AccessPoint
import app.models.SetupDevice
import app.network.NetworkInfo as WifiNetworkInfo
import app.state3.SockSetupState

/**
 * Being sealed, a when over these actions can be exhaustive without an else branch.
 */
sealed class SockSetupAction : AppAction() {

    /**
     * Copy-based subclasses change only the field they name; every other field keeps its value
     * from the incoming state.
     */
    abstract fun reduce(state: SockSetupState): SockSetupState

    data class UpdateSetupState(val setupDevice: SetupDevice) : SockSetupAction() {

        override fun reduce(state: SockSetupState): SockSetupState {
            return state.copy(setupDevice = setupDevice)
        }
    }

    data class UpdateAccessPoint(val accessPoint: AccessPoint) : SockSetupAction() {

        override fun reduce(state: SockSetupState): SockSetupState {
            return state.copy(accessPoint = accessPoint)
        }
    }

    data class UpdateNetworkInfo(val networkInfo: WifiNetworkInfo) : SockSetupAction() {

        override fun reduce(state: SockSetupState): SockSetupState {
            return state.copy(networkInfo = networkInfo)
        }
    }

    /**
     * The flag is stored in isChangeWifiFlow.
     */
    data class UpdateIsChangeWiFi(val isChangeWifiFlow: Boolean) : SockSetupAction() {

        override fun reduce(state: SockSetupState): SockSetupState {
            return state.copy(isChangeWifiFlow = isChangeWifiFlow)
        }
    }

    data class UpdateInvalidCredentials(val invalidCredentials: Boolean) :
        SockSetupAction() {

        override fun reduce(state: SockSetupState): SockSetupState {
            return state.copy(invalidCredentials = invalidCredentials)
        }
    }

    data class UpdateSockServiceKey(val serviceKey: String) : SockSetupAction() {

        override fun reduce(state: SockSetupState): SockSetupState {
            return state.copy()
        }
    }

    data class UpdateDsn(val dsn: String) : SockSetupAction() {

        override fun reduce(state: SockSetupState): SockSetupState {
            return state.copy(dsn = dsn)
        }
    }

    /**
     * Unlike the other actions it ignores the incoming state, so dsn, accessPoint and every flag
     * set earlier in the flow are discarded.
     */
    class ResetSockWifiSetup : SockSetupAction() {
        // Every field goes back to its default value
        override fun reduce(state: SockSetupState): SockSetupState {
            return SockSetupState()
        }
    }
}
