package com.galbelia.owletcore.firebase.managers

import android.os.Looper
import app.featureflag.FeatureFlagPersistence
import com.galbelia.owletcore.feature_flag.FeatureFlagAction
import com.galbelia.galbelia.GalbeLiaApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RemoteConfigTest {

    @Test
    fun `the started app holds remote config's values in the store`() {
        shadowOf(Looper.getMainLooper()).idle()

        val config = GalbeLiaApp.store.state.core.remoteConfigState
        assertEquals("1.7.0", config.soundMotionVersion)
        assertEquals("0", config.versioningAppBuild)
        assertFalse(config.amazonRatingEnabled)
        assertEquals(
            "https://support.vendor.example/hc/en-us/articles/360003781892-Smart-Sock-User-Manual",
            config.helpLinks.sock_product_guide,
        )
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
