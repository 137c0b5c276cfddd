package com.galbelia.galbelia.fragments.home

import alerts.AlertType
import android.app.Activity
import android.app.AlertDialog
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.navigation.Destination
import androidx.appcompat.widget.SwitchCompat
import backend.LoopbackBackend
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.MainActivity
import com.galbelia.galbelia.fragments.notifications.NotificationFragment
import com.galbelia.galbelia.R
import com.galbelia.galbelia.fragments.Screen.until
import com.galbelia.galbelia.storeSubscriptions
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.start.AppStart
import com.galbelia.owletcore.core.AuthenticationAction
import com.galbelia.galbelia.ui.BottomNavTab
import com.galbelia.galbelia.ui.WellnessVitalsBottomSheet
import com.galbelia.owletcore.firebase.Reference
import com.mitenia.aylasdk.AylaDevice
import com.mitenia.aylasdk.AylaDeviceManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowInstrumentation

/** A child's home screen with the child's Smart Sock, as the tests below start it. */
abstract class HomeSockRun {
    companion object {
        @JvmStatic
        @BeforeClass
        fun backend() { LoopbackBackend.use() }
    }

    protected lateinit var activity: Activity

    /** The store outlives each test's app: the screen closes (its views stop listening), and the sock goes as at a sign-out. */
    @After
    fun close() {
        ShadowInstrumentation.getInstrumentation().run { callActivityOnPause(activity); callActivityOnStop(activity); callActivityOnDestroy(activity) }
        GalbeLiaApp.store.dispatch(AuthenticationAction.DidSignOut)
    }

    /** Signed in with a child whose v2 sock, with its base, the sock cloud lists (then with the given changes) (the app's own device path takes them to the store). */
    protected fun startWithSock(vararg changes: Pair<String, Any>): Pair<Activity, AylaDevice> {
        // The store outlives each test's app; the home tab is where this starts.
        GalbeLiaApp.store.dispatch(NavigationAction.TabNavigationAction(BottomNavTab.HOME))
        AppStart.signInWithChildAndDevice()
        activity = AppStart.launch()
        val sock = AylaDeviceManager.putDevice("SOCK1", AppStart.SOCK_READINGS + changes)
        GalbeLiaApp.store.dispatch(NavigationAction.MonitoreeNavigationAction(GalbeLiaApp.store.state.core.monitorees.monitorees.getValue("child-1")))
        waitFor { false }
        return activity to sock
    }

    /** The alert manager watches the store on a background dispatcher: runs the main looper until [done]. */
    protected fun waitFor(done: () -> Boolean) {
        repeat(100) { if (!done()) Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() }
    }
}

/** A child's home screen with the child's Smart Sock: its live readings, its base station switch, and its medical alert. */
@RunWith(RobolectricTestRunner::class)
class HomeLiveVitalsTest : HomeSockRun() {

    @Test
    fun `the sock's readings show on the live dials`() {
        val (activity, sock) = startWithSock()
        assertFalse(AppStart.texts(activity).contains(activity.getString(R.string.server_error_readings_unavailable)))
        val dials = activity.findViewById<View>(R.id.smartSockLiveDials)!!
        assertEquals(View.VISIBLE, dials.visibility)
        assertEquals("131", dials.findViewById<TextView>(R.id.bpm)!!.text.toString())
        assertEquals("97%", dials.findViewById<TextView>(R.id.oxygenText)!!.text.toString())
        // The sock reports a new reading, and the dial follows it.
        sock.putProperty("HEART_RATE", 142)
        waitFor { false }
        assertEquals("142", dials.findViewById<TextView>(R.id.bpm)!!.text.toString())
        assertTrue(activity.getString(R.string.heart_rate_bpm_label) in AppStart.texts(activity))
        // The sock taken off: no reading, so a dash stands in for the numbers and no "-1" shows.
        sock.putProperty("SOCK_OFF", 1)
        waitFor { false }
        assertEquals("-1", dials.findViewById<TextView>(R.id.bpm)!!.text.toString())
        assertTrue(AppStart.texts(activity).none { it.startsWith("-1") })
    }

    /** The live dials follow the store once while shown, also after their sock changes, not once taken off, and again when back. */
    @Test
    fun `the live dials follow the store once while they are shown`() {
        val (activity, _) = startWithSock()
        val dials = activity.findViewById<com.galbelia.galbelia.ui.SmartSockDialView>(R.id.smartSockLiveDials)!!
        val parent = dials.parent as android.view.ViewGroup
        val count = { storeSubscriptions.count { it.subscriber === dials } }
        dials.sockDsn = "SOCK2"
        assertEquals(1, count())
        parent.removeView(dials)
        assertEquals(0, count())
        parent.addView(dials)
        assertEquals(1, count())
    }

    /** The wellness sheet, made again as the framework does (no-argument constructor, its saved arguments), still shows its child. */
    @Test
    fun `a recreated wellness sheet still shows its child`() {
        startWithSock()
        val child = GalbeLiaApp.store.state.core.monitoreeState.monitorees.getValue("child-1") as Reference.Monitoree.ChildMonitoree
        val sheet = WellnessVitalsBottomSheet().apply { arguments = WellnessVitalsBottomSheet(child).arguments }
        sheet.show((activity as MainActivity).supportFragmentManager, "wellness")
        waitFor { sheet.view != null }
        assertEquals(View.GONE, sheet.requireView().findViewById<View>(R.id.noAvatarLayout).visibility)
    }

    /** The base station switched off, then on again, from Home; the sock's property follows, and so does the switch. */
    @Test
    fun `the base station turns off and on from Home`() {
        val (activity, sock) = startWithSock()
        val switch = activity.findViewById<SwitchCompat>(R.id.baseOnSwitch)!!
        assertTrue(switch.isChecked)
        switch.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor { false }
        assertEquals(0, sock.getProperty("BASE_STATION_ON").value)
        assertFalse(switch.isChecked)
        switch.performClick()
        waitFor { false }
        assertEquals(1, sock.getProperty("BASE_STATION_ON").value)
        assertTrue(switch.isChecked)
    }

    /** The page scrolls in its scrollView, and the dials leave the sock status, with its base switch, room on it. */
    @Test
    fun `the dials leave room for the sock status on the scrolling page`() {
        val (activity, _) = startWithSock()
        val scroll = activity.findViewById<android.view.ViewGroup>(R.id.scrollView)!!
        val switch = activity.findViewById<View>(R.id.baseOnSwitch)!!
        assertEquals(1, scroll.childCount)
        assertTrue(generateSequence(switch.parent) { it.parent }.contains(scroll))
        assertTrue(activity.findViewById<View>(R.id.smartSockStatusView)!!.height > 0)
        assertTrue(activity.findViewById<View>(R.id.smartSockLiveDials)!!.height < scroll.height)
    }

    /** The dials' values: the needle dot is no wider than the arc's stroke, and the range labels turn to where the needle stands for them. */
    @Test
    fun `the dial's dot sits on its arc and its range labels at the arc's ends`() {
        val (activity, _) = startWithSock()
        val res = activity.findViewById<View>(R.id.animatedDial)!!.resources
        assertTrue(res.getDimension(R.dimen.animated_dial_size) <= res.getDimension(R.dimen.animated_dial_stroke_width))
        val labelTurn = 90f - res.getInteger(R.integer.animated_dial_text_rotation_offset)
        assertEquals(com.galbelia.galbelia.ui.AnimatedHeartRateDial.toSweepAngle(60, 220, 220) - 90f, labelTurn, 1f)
        assertEquals(com.galbelia.galbelia.ui.AnimatedOxygenDial.calculateSweepAngle(80, 80f) - 90f, -labelTurn, 1f)
    }

    /** The medical alert stands its title, instructions, steps and dismiss button one under another. */
    @Test
    fun `the medical alert reads top to bottom`() {
        val activity = startWithSock().first
        GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(Destination.MedicalNotification(AlertType.LowOxygen, "child-1", "SOCK1")))
        waitFor { false }
        val alert = (activity as MainActivity).supportFragmentManager.findFragmentById(R.id.fullScreenContainer)!!.requireView()
        // The words scroll above the dismiss button, which stays at the foot.
        val column = listOf(R.id.title, R.id.instructions, R.id.notificationCard).map { alert.findViewById<View>(it)!! }
        val top = { v: View -> IntArray(2).also { v.getLocationInWindow(it) }[1] }
        assertTrue(column.all { it.height > 0 } && column.zipWithNext().all { (above, below) -> top(above) + above.height <= top(below) })
        val dismiss = alert.findViewById<View>(R.id.dismissButton)!!
        assertTrue(dismiss.isShown && top(dismiss) > top(column[1]) && top(dismiss) + dismiss.height <= alert.height)
        assertEquals(activity.getString(R.string.alert_medical_low_o2_title), alert.findViewById<TextView>(R.id.title)!!.text.toString())
        assertEquals(activity.getString(R.string.dismiss), alert.findViewById<TextView>(R.id.dismissButton)!!.text.toString())
        // Dismissed, it leaves Home as it was for the next test.
        alert.findViewById<View>(R.id.dismissButton)!!.performClick()
        waitFor { false }
    }
}

/**
 * The low oxygen alarm in a JVM of its own: each earlier test's app leaves its alert manager watching
 * the store for the process, and one that missed the dismissal shows the alarm again.
 */
@RunWith(RobolectricTestRunner::class)
class LowOxygenAlertTest : HomeSockRun() {
    /** A low oxygen alarm from the sock opens the full-screen alert over Home, and dismissing it takes it away. */
    @Test
    fun `a low oxygen alarm opens the full-screen alert until it is dismissed`() {
        val activity = startWithSock("LOW_OX_ALRT" to 1).first as MainActivity
        val alerts = { GalbeLiaApp.store.state.app.pausedAlertState }
        // On a loaded machine the alert manager can take longer than waitFor's 2 s: Screen's until waits up to 10 s first.
        until { alerts().displayedFullScreenAlert != null }
        waitFor { alerts().displayedFullScreenAlert != null }
        assertEquals(AlertType.LowOxygen, alerts().displayedFullScreenAlert?.type)
        val shown = activity.supportFragmentManager.findFragmentById(R.id.fullScreenContainer)
        assertTrue(shown is NotificationFragment)

        shown!!.requireView().findViewById<View>(R.id.redNotificationBtn)!!.performClick()
        until { alerts().displayedFullScreenAlert == null }
        waitFor { alerts().displayedFullScreenAlert == null }
        assertEquals(null, alerts().displayedFullScreenAlert)
        assertEquals(null, activity.supportFragmentManager.findFragmentById(R.id.fullScreenContainer))
    }
}

/** The sock-off alert in a JVM of its own, as the low oxygen alarm's. */
@RunWith(RobolectricTestRunner::class)
class SockOffAlertTest : HomeSockRun() {
    /** A dismissed yellow alert (sock off) stays away while the sock stays off, as new readings come in. */
    @Test
    fun `a dismissed sock-off alert stays dismissed while the sock is off`() {
        val (activity, sock) = startWithSock("SOCK_OFF" to 1).let { it.first as MainActivity to it.second }
        val alerts = { GalbeLiaApp.store.state.app.pausedAlertState }
        until { alerts().displayedFullScreenAlert != null }
        waitFor { alerts().displayedFullScreenAlert != null }
        assertEquals(AlertType.SockOff, alerts().displayedFullScreenAlert?.type)

        activity.supportFragmentManager.findFragmentById(R.id.fullScreenContainer)!!.requireView().findViewById<View>(R.id.yellowNotificationBtn)!!.performClick()
        sock.putProperty("HEART_RATE", 120)
        waitFor { false }
        assertEquals(null, alerts().displayedFullScreenAlert)
        assertEquals(null, activity.supportFragmentManager.findFragmentById(R.id.fullScreenContainer))
    }
}
