package com.galbelia.owletcore.firebase.managers

import androidx.recyclerview.widget.RecyclerView
import app.featureflag.FeatureFlagPersistence
import backend.LoopbackBackend
import com.galbelia.owletcore.feature_flag.FeatureFlagAction
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.R
import com.galbelia.galbelia.fragments.Screen.until
import com.galbelia.galbelia.start.AppStart
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class RemoteConfigTest {
    companion object {
        @JvmStatic @BeforeClass fun backend() { LoopbackBackend.use() }
    }

    @Test
    fun `the started app holds remote config's values, and a published build above the app's asks for the update on home`() {
        FirebaseRemoteConfig.putValue("android_app_min_version", "120")
        AppStart.signInWithChildAndDevice()
        val activity = AppStart.launch()

        val config = GalbeLiaApp.store.state.core.remoteConfigState
        assertEquals("120", config.versioningAppBuild)
        assertEquals("1.7.0", config.soundMotionVersion)
        assertFalse(config.amazonRatingEnabled)
        assertEquals(
            "https://support.vendor.example/hc/en-us/articles/360003781892-Smart-Sock-User-Manual",
            config.helpLinks.sock_product_guide,
        )
        // The child's home (HomeDetailFragment) asks for the update as it starts.
        assertTrue(until { (activity.findViewById<RecyclerView>(R.id.monitoreeList)?.childCount ?: 0) > 0 })
        activity.findViewById<RecyclerView>(R.id.monitoreeList)!!.getChildAt(0).performClick()
        assertTrue(until { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true })
        assertEquals(activity.getString(R.string.update_available), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).title)
    }

    @Test
    fun `a feature flag update reaches the store, and the offline-cache flag is kept for the next start`() {
        val store = GalbeLiaApp.store
        store.dispatch(FeatureFlagAction.Update(mapOf("android-firebase-offline-caching" to "enabled")))

        assertTrue(store.state.core.featureFlagState.firebaseRtdbOfflineCache.value)
        // FirebaseConfigurationManager reads it before the database is first used.
        assertTrue(FeatureFlagPersistence.isPersistedEnabled(RuntimeEnvironment.getApplication()))
    }
}
