/*
 * Seeds the app-wide store with one sock device and then types values into the mock data screen.
 * It starts the mock feed and checks that the typed oxygen level reaches that device in the store.
 * The device must be known in three places before the activity starts: as a database device, as a
 * service tied to that device, and as a sock device.
 */
package com.galbelia.galbelia.utils.debugdrawer

import android.os.Looper
import android.view.View
import android.widget.EditText
import app.state.AccountState
import app.state.SockFlavor
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.R
import com.galbelia.owletcore.firebase.Reference
import com.galbelia.owletcore.firebase.objects.DeviceInfoAction
import com.galbelia.owletcore.firebase.objects.ServiceAction
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import com.galbelia.owletcore.core.DevicesAction
import sock.state.SockDevice2

@RunWith(RobolectricTestRunner::class)
class MockSockDataActivityTest {

    @Test
    fun `the values entered for a Smart Sock 3 reach its device in the store at the chosen rate`() {
        val store = GalbeLiaApp.store
        // The device and the service share the key d1, and the service's type marks it as a Smart
        // Sock 3.
        store.dispatch(DeviceInfoAction.DidUpdateAllDevices(mapOf("d1" to Reference.Device(id = "d1", dsn = "SOCK3"))))
        store.dispatch(ServiceAction.DidUpdateAllServices(mapOf("s1" to Reference.Service(id = "s1", deviceKey = "d1", type = "smartSock3"))))
        // This sock is registered under the same DSN as the database device, so the screen and the
        // assertion can find it.
        val sock = SockDevice2("SOCK3", AccountState.ApiVersionState.V3State(SockFlavor()))
        store.dispatch(DevicesAction.Add(sock))
        val activity = Robolectric.buildActivity(MockSockDataActivity::class.java).setup().get()

        activity.requireViewById<EditText>(R.id.oxygenLevel).setText("97")
        activity.requireViewById<EditText>(R.id.updateRateEdit).setText("2")
        activity.requireViewById<View>(R.id.startButton).performClick()
        // This advances the main looper's clock by two seconds, matching the 2 typed as the update
        // rate, so an update posted for that delay runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

        assertEquals(97, (store.state.sock.devices.findByDsn("SOCK3") as SockDevice2).oxygenLevel)
    }
}
