/*
 * Checks, against the loopback backend under Robolectric, how remote-config values reach the app's
 * store and whether home raises the update prompt. startWithPublishedBuild puts the minimum build
 * into FirebaseRemoteConfig before signing in and launching. It also keeps the activity in a
 * field, which close() shuts after each test. openChildHome waits for the monitoree list to get a
 * row and taps the first one. The feature-flag test launches nothing and dispatches straight into
 * the app's store.
 */
package com.galbelia.owletcore.firebase.managers

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.featureflag.FeatureFlagPersistence
import backend.LoopbackBackend
import com.galbelia.owletcore.feature_flag.FeatureFlagAction
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.R
import com.galbelia.galbelia.fragments.Screen.close
import com.galbelia.galbelia.fragments.Screen.until
import com.galbelia.galbelia.fragments.home.HomeDetailFragment
import com.galbelia.galbelia.start.AppStart
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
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
        /**
         * JUnit runs this once before any test in the class, so LoopbackBackend.use() is in effect
         * before the first AppStart call.
         */
        @JvmStatic @BeforeClass fun backend() { LoopbackBackend.use() }
    }

    /**
     * Stays null in the feature-flag test, which never launches, so close() then does nothing.
     */
    private var activity: FragmentActivity? = null

    @After fun close() { activity?.close() }

    /** The console publishes [build] as the lowest build to run; the app starts signed in and opens the child's home. */
    private fun startWithPublishedBuild(build: String): FragmentActivity {
        // Put before AppStart.launch; the first test reads the value back from the store right
        // after launching.
        FirebaseRemoteConfig.putValue("android_app_min_version", build)
        AppStart.signInWithChildAndDevice()
        return (AppStart.launch() as FragmentActivity).also { activity = it }
    }

    private fun openChildHome(activity: FragmentActivity) {
        // until gives false if the list never gets a row, which fails the test here before
        // getChildAt(0) is used.
        assertTrue(until { (activity.findViewById<RecyclerView>(R.id.monitoreeList)?.childCount ?: 0) > 0 })
        activity.findViewById<RecyclerView>(R.id.monitoreeList)!!.getChildAt(0).performClick()
    }

    @Test
    fun `the started app holds remote config's values, and a published build above the app's asks for the update on home`() {
        // The app's own build, which the manifest gives (PackageInfo) as the help screen shows it.
        val app = RuntimeEnvironment.getApplication()
        val own = app.packageManager.getPackageInfo(app.packageName, 0)
        // These anchor the build numbers. The first test publishes 41948, one above versionCode
        // 41947, and expects a prompt; the second publishes 41947 and expects none.
        assertEquals(41947, own.versionCode)
        assertEquals("2.23.2", own.versionName)
        val activity = startWithPublishedBuild("41948")

        val config = GalbeLiaApp.store.state.core.remoteConfigState
        assertEquals("41948", config.versioningAppBuild)
        assertEquals("1.7.0", config.soundMotionVersion)
        assertFalse(config.amazonRatingEnabled)
        assertEquals(
            "https://support.vendor.example/hc/en-us/articles/360003781892-Smart-Sock-User-Manual",
            config.helpLinks.sock_product_guide,
        )
        // The child's home (HomeDetailFragment) asks for the update as it starts.
        openChildHome(activity)
        // The title check tells the update prompt apart from any other alert dialog.
        assertTrue(until { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true })
        assertEquals(activity.getString(R.string.update_available), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).title)
    }

    @Test
    fun `the app's own build published asks for no update`() {
        val activity = startWithPublishedBuild("41947")
        // Seeing 41947 in the store first means the missing prompt below is not just the config
        // arriving late.
        assertTrue(until { GalbeLiaApp.store.state.core.remoteConfigState.versioningAppBuild == "41947" })
        openChildHome(activity)
        // Confirms the home screen itself started, since the prompt is expected from it.
        assertTrue(until { AppStart.fragments(activity).any { it is HomeDetailFragment } })
        assertFalse(until { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true })
    }

    @Test
    fun `a feature flag update reaches the store, and the offline-cache flag is kept for the next start`() {
        val store = GalbeLiaApp.store
        // The key android-firebase-offline-caching lands in firebaseRtdbOfflineCache, as the next
        // assertion shows.
        store.dispatch(FeatureFlagAction.Update(mapOf("android-firebase-offline-caching" to "enabled")))

        assertTrue(store.state.core.featureFlagState.firebaseRtdbOfflineCache.value)
        // FirebaseConfigurationManager reads it before the database is first used.
        assertTrue(FeatureFlagPersistence.isPersistedEnabled(RuntimeEnvironment.getApplication()))
    }
}
