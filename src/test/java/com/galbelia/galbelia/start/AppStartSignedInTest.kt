package com.galbelia.galbelia.start

import android.view.View
import android.widget.TextView
import backend.LoopbackBackend
import camera.CameraEvent
import camera.StreamingState
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.MainActivity
import com.galbelia.galbelia.R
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
    }

    /** D4: the child's camera, keyed by the key service, goes live on the child's home and shows its room readings. */
    @Test
    fun `the child's camera goes live with its room readings`() {
        CameraStart.signInWithCamera()

        val activity = CameraStart.openChildHome()
        val camera = { GalbeLiaApp.store.state.cam.cameraServiceState.getLiveCamera(CameraStart.DSN) }
        assertTrue(Screen.until { camera()?.state == StreamingState.Streaming && camera()?.property<CameraEvent.HumidityEvent>() != null })
        assertEquals(CameraStart.UID, GalbeLiaApp.store.state.core.sharedPreferencesState.getCameraData(CameraStart.DSN)?.tutkid)
        assertTrue(Screen.until { activity.findViewById<View>(R.id.wifiInfoButton).isEnabled })
        // The toolbar over the video holds the readings; with no video frames here it stays hidden.
        assertEquals("45%", activity.findViewById<TextView>(R.id.humidityValue).text.toString())
        assertTrue(activity.findViewById<TextView>(R.id.temperature).text.contains("71"))
    }
}
