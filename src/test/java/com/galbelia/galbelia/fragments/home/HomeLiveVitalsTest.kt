package com.galbelia.galbelia.fragments.home

import alerts.AlertType
import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.ayla.store.PropertySetter
import app.models.AylaSockModule
import app.models.DeviceProperty
import app.models.ModuleAction
import app.models.PropertyType
import app.state.BackendStage
import backend.LoopbackBackend
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.MainActivity
import com.galbelia.galbelia.fragments.notifications.NotificationFragment
import com.galbelia.galbelia.R
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.start.AppStart
import com.galbelia.owletcore.core.AuthenticationAction
import com.galbelia.owletcore.core.DevicesAction
import com.galbelia.smartsock.ayla.state.AylaSmartSockModuleAction
import com.galbelia.galbelia.ui.BottomNavTab
import com.google.firebase.FirebaseApp
import com.google.firebase.database.FirebaseDatabase
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowInstrumentation
import sock.state.CloudBackend
import sock.state.SockDevice

/** D1 and E1: a child's home screen with the child's Smart Sock: its live readings, and its alarms. */
@RunWith(RobolectricTestRunner::class)
class HomeLiveVitalsTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun backend() { LoopbackBackend.use() }
    }

    private lateinit var activity: Activity

    /** The store outlives each test's app: the screen closes (its views stop listening), and the sock goes as at a sign-out. */
    @After
    fun close() {
        ShadowInstrumentation.getInstrumentation().run { callActivityOnPause(activity); callActivityOnStop(activity); callActivityOnDestroy(activity) }
        GalbeLiaApp.store.dispatch(AuthenticationAction.DidSignOut)
    }

    /** Signed in with a child whose v2 sock (as the Ayla sync adds it) reports the given readings; the base was active 30 s ago. */
    private fun startWithSock(vararg changes: Pair<PropertyType, Any>): Pair<Activity, SockDevice> {
        // The store outlives each test's app; the home tab is where this starts.
        GalbeLiaApp.store.dispatch(NavigationAction.TabNavigationAction(BottomNavTab.HOME))
        AppStart.signInWithChildAndDevice()
        val db = FirebaseDatabase.getInstance(FirebaseApp.getInstance(BackendStage.Prod.named)).reference
        db.child("services").child("service-1").child("type").setValue("smartSock")
        db.child("devices").child("SOCK1").child("type").setValue("smartSock")
        activity = AppStart.launch()
        val module = AylaSockModule(object : PropertySetter { override suspend fun setProperty(propertyName: String, value: Any?) = true })
        module.updateProperty(DeviceProperty(PropertyType.APP_ACTIVE, 1, Date(Date().time - 30_000)))
        (mapOf(PropertyType.CONNECTION_STATUS to "Online", PropertyType.CHARGE_STATUS to 0, PropertyType.BASE_STATION_ON to 1,
            PropertyType.SOCK_DISCON_ALRT to 0, PropertyType.SOCK_OFF to 0, PropertyType.LOW_INTEG_READ to 0, PropertyType.LOW_OX_ALRT to 0,
            PropertyType.LOW_HR_ALRT to 0, PropertyType.HIGH_HR_ALRT to 0, PropertyType.SOCK_CONNECTION to 1, PropertyType.MOVEMENT to 0,
            PropertyType.HEART_RATE to 131, PropertyType.OXYGEN_LEVEL to 97,
            PropertyType.SOCK_REC_PLACED to 0) + changes).forEach { (type, value) -> module.updateProperty(DeviceProperty(type, value, Date())) }
        val sock = SockDevice("SOCK1").also { it.resultsByKey[CloudBackend.Ayla] = module }
        GalbeLiaApp.store.dispatch(DevicesAction.Add(sock))
        GalbeLiaApp.store.dispatch(NavigationAction.MonitoreeNavigationAction(GalbeLiaApp.store.state.core.monitorees.monitorees.getValue("child-1")))
        shadowOf(Looper.getMainLooper()).idle()
        return activity to sock
    }

    @Test
    fun `the sock's readings show on the live dials`() {
        val (activity, sock) = startWithSock()
        val dials = activity.findViewById<View>(R.id.smartSockLiveDials)!!
        assertEquals(View.VISIBLE, dials.visibility)
        assertEquals("131", dials.findViewById<TextView>(R.id.bpm)!!.text.toString())
        assertEquals("97%", dials.findViewById<TextView>(R.id.oxygenText)!!.text.toString())
        // A new reading comes in as the sock session hands it on, and the dial follows it.
        GalbeLiaApp.store.dispatch(AylaSmartSockModuleAction(sock.dsn, ModuleAction.PropertyUpdated(DeviceProperty(PropertyType.HEART_RATE, 142, Date()))))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("142", dials.findViewById<TextView>(R.id.bpm)!!.text.toString())
    }

    /** The alert manager watches the store on a background dispatcher: runs the main looper until [done]. */
    private fun waitFor(done: () -> Boolean) {
        repeat(100) { if (!done()) Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() }
    }

    /** E1: a low oxygen alarm from the sock opens the full-screen alert over Home, and dismissing it takes it away. */
    @Test
    fun `a low oxygen alarm opens the full-screen alert until it is dismissed`() {
        val activity = startWithSock(PropertyType.LOW_OX_ALRT to 1).first as MainActivity
        val alerts = { GalbeLiaApp.store.state.app.pausedAlertState }
        waitFor { alerts().displayedFullScreenAlert != null }
        assertEquals(AlertType.LowOxygen, alerts().displayedFullScreenAlert?.type)
        val shown = activity.supportFragmentManager.findFragmentById(R.id.fullScreenContainer)
        assertTrue(shown is NotificationFragment)

        shown!!.requireView().findViewById<View>(R.id.redNotificationBtn)!!.performClick()
        waitFor { alerts().displayedFullScreenAlert == null }
        assertEquals(null, alerts().displayedFullScreenAlert)
        assertEquals(null, activity.supportFragmentManager.findFragmentById(R.id.fullScreenContainer))
    }

    /** E1: a dismissed yellow alert (sock off) stays away while the sock stays off, as new readings come in. */
    @Test
    fun `a dismissed sock-off alert stays dismissed while the sock is off`() {
        val activity = startWithSock(PropertyType.SOCK_OFF to 1).first as MainActivity
        val alerts = { GalbeLiaApp.store.state.app.pausedAlertState }
        waitFor { alerts().displayedFullScreenAlert != null }
        assertEquals(AlertType.SockOff, alerts().displayedFullScreenAlert?.type)

        activity.supportFragmentManager.findFragmentById(R.id.fullScreenContainer)!!.requireView().findViewById<View>(R.id.yellowNotificationBtn)!!.performClick()
        GalbeLiaApp.store.dispatch(AylaSmartSockModuleAction("SOCK1", ModuleAction.PropertyUpdated(DeviceProperty(PropertyType.HEART_RATE, 120, Date()))))
        waitFor { false }
        assertEquals(null, alerts().displayedFullScreenAlert)
        assertEquals(null, activity.supportFragmentManager.findFragmentById(R.id.fullScreenContainer))
    }
}
