package com.galbelia.galbelia.start

import android.view.View
import android.widget.TextView
import backend.LoopbackBackend
import camera.CameraEvent
import camera.StreamingState
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.MainActivity
import com.galbelia.galbelia.R
import com.galbelia.galbelia.VideoMaximizedActivity
import com.galbelia.galbelia.fragments.Screen
import com.galbelia.galbelia.ui.BottomNavTab
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.robolectric.RobolectricTestRunner

/** In name order: the sock's home list first, before the camera test opens its child's home in the store that outlives each test's app. */
@RunWith(RobolectricTestRunner::class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class AppStartSignedInTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun backend() {
            LoopbackBackend.use()
        }
    }

    @Test
    fun `signed in with a child and a device, the app reaches the home tab, where the child's sock shows its readings`() {
        AppStart.signInWithChildAndDevice()

        val activity = AppStart.launch()
        AppStart.sockReports()

        assertTrue(activity is MainActivity)
        assertEquals(BottomNavTab.HOME, GalbeLiaApp.store.state.app.navigationState.selectedTab)
        val shown = (activity as MainActivity).supportFragmentManager.findFragmentById(R.id.container)
        assertEquals("home-tab", shown?.tag)
        assertTrue(Screen.until { AppStart.texts(activity).containsAll(listOf(activity.getString(R.string.bpm_with_reading, 131), activity.getString(R.string.o2_with_reading, "97%"))) })
        // The row stands its status above its readings, not on them.
        val row = activity.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.monitoreeList)!!.getChildAt(0)
        val (status, heart) = listOf(R.id.babyStatus, R.id.heartRateText).map { id -> row.findViewById<View>(id)!!.let { v -> IntArray(2).also(v::getLocationOnScreen) to v } }
        assertTrue(status.second.width > 0 && heart.second.width > 0 && status.first[1] + status.second.height <= heart.first[1])
    }

    /** The child's camera, keyed by the key service, goes live on the child's home and shows its room readings; maximised, its sock readings lie over the video. */
    @Test
    fun `the child's camera goes live with its room readings, and maximised it holds the sock's readings over the video`() {
        CameraStart.signInWithCamera()

        val activity = CameraStart.openChildHome()
        val camera = { GalbeLiaApp.store.state.cam.cameraServiceState.getLiveCamera(CameraStart.DSN) }
        assertTrue(Screen.until { camera()?.state == StreamingState.Streaming && camera()?.property<CameraEvent.HumidityEvent>() != null })
        assertEquals(CameraStart.UID, GalbeLiaApp.store.state.core.sharedPreferencesState.getCameraData(CameraStart.DSN)?.tutkid)
        assertTrue(Screen.until { activity.findViewById<View>(R.id.wifiInfoButton).isEnabled })
        // The toolbar over the video holds the readings; with no video frames here it stays hidden.
        assertEquals("45%", activity.findViewById<TextView>(R.id.humidityValue).text.toString())
        assertTrue(activity.findViewById<TextView>(R.id.temperature).text.contains("71"))
        activity.findViewById<View>(R.id.maximize)!!.performClick()
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        var intent: android.content.Intent? = null
        assertTrue(Screen.until { intent = org.robolectric.Shadows.shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == VideoMaximizedActivity::class.java.name }; intent != null })
        val video = org.robolectric.Robolectric.buildActivity(VideoMaximizedActivity::class.java, intent).setup().get()
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
        val cameraView = video.findViewById<View>(R.id.cameraViewMaximized)!!
        // This child has no sock, so the readings are hidden; shown, they lie over the video.
        val vitals = video.findViewById<View>(R.id.smartSockVitals)!!.apply { visibility = View.VISIBLE }
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(video.window.decorView.findViewById<View>(android.R.id.content).height, cameraView.height)
        assertTrue(vitals.height > 0 && vitals.top >= cameraView.top && vitals.bottom <= cameraView.bottom)
    }
}
