/*
 * Combines every sock-related slice into one immutable state and exposes a single reducer for it.
 * Each action goes to all slice reducers, and each reducer gets only its own slice. The results
 * are put back together into a new SockState. No slice reducer sees another slice's updated value.
 */
package sock.state

import app.models.AylaState
import app.models.AylaStateReducer
import app.state.DeviceRegistry
import app.state2.Action
import app.state2.StateReducer
import app.usermapper.SmartSockMigrationState
import app.usermapper.reduce as reduceSmartSockMigration
import sock.state.reduce as reduceDeviceConversion
import sock.state.sleepSessionReducer as reducePrileNixSession

data class SockState(
    val smartSocks: DeviceRegistry = DeviceRegistry(),
    val aylaState: AylaState = AylaState(),
    val smartSockHistoryState: SmartSockHistoryState = SmartSockHistoryState(),
    val smartSockMigrationState: SmartSockMigrationState = SmartSockMigrationState(),
    val prileNixCurrentSessionState: PrileNixCurrentSessionState = PrileNixCurrentSessionState(),
    val prileNixSessionState: PrileNixSessionState = PrileNixSessionState(),
    val deviceConversionState: DeviceConversionState = DeviceConversionState(),
    val featureFlagState: SockFeatureFlagState = SockFeatureFlagState()
) {
    /**
     * These three getters are aliases. Both history names return the same slice, and devices
     * returns smartSocks.
     */
    val smartSockHistory get() = smartSockHistoryState
    val sockHistory get() = smartSockHistoryState
    val devices get() = smartSocks

    companion object {
        /**
         * The entry point for wiring this state into the store. It only delegates to the private
         * reduce.
         */
        val reducer: StateReducer<SockState> = StateReducer { action: Action, state: SockState ->
            reduce(action, state)
        }

        /**
         * A new SockState is built on every action, even when no slice changes. Slices whose
         * reducers return their input keep the same instances.
         */
        private fun reduce(action: Action, state: SockState): SockState {
            return SockState(
                smartSocks = reduceDevices(action, state.smartSocks),
                aylaState = AylaStateReducer.reduce(action, state.aylaState),
                smartSockHistoryState = reduceSmartSockHistory(
                    action,
                    state.smartSockHistoryState
                ),
                smartSockMigrationState = reduceSmartSockMigration(
                    action,
                    state.smartSockMigrationState
                ),
                prileNixCurrentSessionState = reducePrileNix(
                    action,
                    state.prileNixCurrentSessionState
                ),
                prileNixSessionState = reducePrileNixSession(
                    action,
                    state.prileNixSessionState
                ),
                deviceConversionState = reduceDeviceConversion(
                    action,
                    state.deviceConversionState
                ),
                featureFlagState = SockFeatureFlagState.reduce(
                    action,
                    state.featureFlagState
                )
            )
        }
    }
}
