package com.galbelia.galbelia.start

import android.os.Looper
import app.state.BackendStage
import backend.LoopbackBackend
import camera.ConnectionState
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.MainActivity
import com.galbelia.galbelia.R
import com.galbelia.galbelia.ui.BottomNavTab
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.FirebaseDatabase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppStartSignedInTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun backend() {
            LoopbackBackend.use()
        }
    }

    @Test
    fun `signed in with a child and a device, the app reaches the home tab`() {
        AppStart.signInWithChildAndDevice()

        val activity = AppStart.launch()

        assertTrue(activity is MainActivity)
        assertEquals(BottomNavTab.HOME, GalbeLiaApp.store.state.app.navigationState.selectedTab)
        val shown = (activity as MainActivity).supportFragmentManager.findFragmentById(R.id.container)
        assertEquals("home-tab", shown?.tag)
    }

    /** D4's start: a camera of the account gets its key from the key service, and the camera stand-in then finds it offline. */
    @Test
    fun `the start adds the account's camera with its stored key`() {
        AppStart.signInWithChildAndDevice()
        val firebase = FirebaseApp.getInstance(BackendStage.Prod.named)
        val uid = FirebaseAuth.getInstance(firebase).currentUser!!.uid
        val db = FirebaseDatabase.getInstance(firebase).reference
        db.child("accounts").child(uid).child("serviceKeys").child("service-2").setValue(true)
        db.child("services").child("service-2").setValue(mapOf("deviceKey" to "CAM1", "serviceUserKeys" to mapOf("child-1" to true), "accountKey" to uid, "status" to "active", "type" to "owletCam"))
        db.child("devices").child("CAM1").setValue(mapOf("dsn" to "CAM1", "accountKey" to uid, "type" to "owletCam", "version" to "2.0.0"))
        AppStart.backend("kms/CAM1", """{"password":"pw-1","tutkid":"UID-CAM1","authKey":"ak-1"}""")

        AppStart.launch()
        val cameras = GalbeLiaApp.store.state.cam.cameraServiceState
        repeat(100) { if (cameras.getLiveCamera("CAM1")?.state !is ConnectionState.DeviceOffline) Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() }
        assertEquals("UID-CAM1", GalbeLiaApp.store.state.core.sharedPreferencesState.getCameraData("CAM1")?.tutkid)
        assertTrue(cameras.getLiveCamera("CAM1")?.state is ConnectionState.DeviceOffline)
    }
}
