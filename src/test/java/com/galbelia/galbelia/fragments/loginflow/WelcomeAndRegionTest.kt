/*
 * Checks the two ways out of the welcome carousel. The activity is launched in a field
 * initializer, so each test gets its own launch after @BeforeClass has installed the loopback
 * backend, and it is closed after each test. The sign-up test picks the first region in the picker
 * dialog, then checks both the cached profile and the backend environment in the store before
 * going on to the account form.
 */
package com.galbelia.galbelia.fragments.loginflow

import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import app.network.Region2
import app.state.BackendStage
import backend.LoopbackBackend
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.R
import com.galbelia.galbelia.fragments.Screen.close
import com.galbelia.galbelia.fragments.Screen.shown
import com.galbelia.galbelia.fragments.Screen.tap
import com.galbelia.galbelia.fragments.Screen.until
import com.galbelia.galbelia.start.AppStart
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** From the welcome carousel, sign up leads through the region choice to the account form; log in to the login form. */
@RunWith(RobolectricTestRunner::class)
class WelcomeAndRegionTest {
    /**
     * Runs before any instance is constructed, so the backend is in place before the field below
     * launches the app.
     */
    companion object {
        @JvmStatic @BeforeClass fun backend() { LoopbackBackend.use() }
    }

    @After fun close() = activity.close()

    /**
     * JUnit makes a new instance for each test, so each test gets a new launch.
     */
    private val activity = AppStart.launch() as FragmentActivity

    @Test
    fun `sign up asks for the region, saves it and applies its backend, then opens the account form`() {
        activity.tap(R.id.joinOwlet)
        assertTrue(until { activity.shown() is RegionSelectFragment })
        // The region field stands under the back button and over the next bar (all three sat at the top-left).
        val (back, region, next) = listOf(R.id.backButton, R.id.regionView, R.id.next).map { activity.findViewById<View>(it)!! }
        // Polled because the positions stay zero until layout has run.
        assertTrue(until { back.bottom <= region.top && region.bottom <= next.top && region.height > 0 })
        activity.tap(R.id.editText)
        assertTrue(until { ShadowDialog.getLatestDialog() is AlertDialog })
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 0, 0)
        val core = GalbeLiaApp.store.state.core
        assertEquals(Region2.EuropeMiddleEastIndiaAfrica, core.sharedPreferencesState.cachedProfile)
        // The choice shows in the store both as the cached profile and as the Europe environment.
        assertEquals(BackendStage.Europe, core.configuration.environment)
        activity.tap(R.id.next)
        assertTrue(until { activity.shown() is CreateAccountFragment })
    }

    @Test
    fun `log in opens the login form`() {
        activity.tap(R.id.login)
        assertTrue(until { activity.shown() is LoginFragment })
    }
}
