/*
 * Tests the setup reducer as it follows AylaSetupAction steps from Idle to a device joined to the
 * home network, and how it turns a network failure into an error state. state is passed through
 * each reduce call, so each step starts from the state the one before returned. The failure test
 * also relies on SetupState.Error comparing by its contents, down to the NetworkSetupError kind.
 */
package app.models

import app.network.NetworkInfo
import com.galbelia.smartsock.ayla.state.AylaSetupAction
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

class SetupReducerTest {

    private val base = SetupDevice("Sock-AP", "aa:bb", WifiSecurity.WPA2, dsn = "AC000W1")
    private val home = AccessPoint("HomeWifi", "11:22", WifiSecurity.WPA2, 3, -50)

    @Test
    fun setupMovesAlongOnAylaSetupActions() {
        var state: SetupState = SetupState.Idle
        state = reduce(AylaSetupAction.ConnectToDevice(base), state)
        assertEquals(SetupState.ConnectingToDevice(base), state)
        // The intermediate results are not checked; they only have to lead on to
        // ConnectingDeviceToNetwork.
        state = reduce(AylaSetupAction.DidConnectToDevice(base), state)
        state = reduce(AylaSetupAction.ConnectDeviceToNetwork(base, home, "secret"), state)
        // The network pairs the chosen access point's ssid with the typed password.
        assertEquals(SetupState.ConnectingDeviceToNetwork(base, home, NetworkInfo("HomeWifi", "secret")), state)
        state = reduce(AylaSetupAction.DeviceDidConnectToNetwork(base), state)
        val connected = state
        // A repeated connect request keeps the connected state.
        assertSame(connected, reduce(AylaSetupAction.ConnectDeviceToNetwork(base, home, "secret"), connected))
    }

    @Test
    fun networkFailureBecomesAnErrorThatComparesItsContents() {
        val info = NetworkInfo("HomeWifi", "wrong")
        val state = reduce(
            AylaSetupAction.DeviceFailedToConnectToNetwork(base, info, NetworkSetupError.InvalidCredentials),
            SetupState.ConnectingDeviceToNetwork(base, home, info)
        )
        assertEquals(SetupState.Error(SetupResult.NetworkFailure(base, info, NetworkSetupError.InvalidCredentials)), state)
        // The same device and network with a different error kind must compare unequal.
        assertEquals(false, state == SetupState.Error(SetupResult.NetworkFailure(base, info, NetworkSetupError.Unknown)))
        // Abort replaces even an error state with the Aborted object.
        assertSame(SetupState.Aborted, reduce(AylaSetupAction.Abort, state))
    }
}
