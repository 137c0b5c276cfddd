/*
 * Runs sock setting actions through SockState's reducer one at a time, each call taking the state
 * the last one returned. After each step it checks the settings kept per dsn.
 */
package sock.state

import com.galbelia.smartsock.sock.SmartDeviceSettingUpdateAction
import com.galbelia.smartsock.sock.SmartDeviceSettingUpdateAction.UpdateSockSettings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** Turning monitoring off and on from Home goes through the sock slice's reducer. */
class SockSettingsReducerTest {

    private fun settings(state: SockState) = state.aylaState.aylaDevicesSetting

    @Test
    fun monitoringOffThenOnKeepsOneChangePerSock() {
        var state = SockState()
        state = SockState.reducer.reduce(UpdateSockSettings("DSN1", DeviceSettingChange.PauseSetting), state)
        state = SockState.reducer.reduce(UpdateSockSettings("DSN2", DeviceSettingChange.PauseSetting), state)
        assertEquals(DeviceSettingChange.PauseSetting, settings(state)["DSN1"])
        // A second change for DSN1 replaces its entry instead of adding one beside it, and DSN2's
        // pause stays as it was.
        state = SockState.reducer.reduce(UpdateSockSettings("DSN1", DeviceSettingChange.ClearSetting), state)
        assertEquals(DeviceSettingChange.ClearSetting, settings(state)["DSN1"])
        assertEquals(DeviceSettingChange.PauseSetting, settings(state)["DSN2"])
        // NoUnknown is applied last; the next line shows it leaves no setting kept for any dsn.
        state = SockState.reducer.reduce(SmartDeviceSettingUpdateAction.NoUnknown, state)
        assertTrue(settings(state).isEmpty())
    }
}
