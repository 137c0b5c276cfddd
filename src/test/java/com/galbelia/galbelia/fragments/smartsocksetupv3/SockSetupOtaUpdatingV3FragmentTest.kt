/*
 * Covers the Smart Sock 3 firmware step in two ways. The first test puts a V3 sock and its setup
 * DSN into the shared store before navigating to the full-screen step, then checks which screen
 * follows and the follow-up flag. The second test inflates the step's layout alone under the app
 * theme, measures it at a fixed size and checks where its views sit and which are hidden.
 */
package com.galbelia.galbelia.fragments.smartsocksetupv3

import android.os.Looper
import app.navigation.Destination
import app.onboarding2.OnboardingStep
import app.state.AccountState
import app.state.SockFlavor
import backend.LoopbackBackend
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.MainActivity
import com.galbelia.galbelia.R
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.redux.SockSetupAction
import com.galbelia.galbelia.start.AppStart
import com.galbelia.owletcore.core.DevicesAction
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import sock.state.SockDevice2

/** The Smart Sock 3's firmware step during a new setup, in the signed-in app. */
@RunWith(RobolectricTestRunner::class)
class SockSetupOtaUpdatingV3FragmentTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun backend() { LoopbackBackend.use() }
    }

    @Test
    fun `a sock with no firmware update pending goes on to the sock education and needs no follow-up`() {
        AppStart.signInWithChildAndDevice()
        val activity = AppStart.launch() as MainActivity
        val store = GalbeLiaApp.store
        // Adds a V3 sock with a default SockFlavor under SOCK9, a DSN separate from the SOCK1 made
        // by sign-in.
        store.dispatch(DevicesAction.Add(SockDevice2("SOCK9", AccountState.ApiVersionState.V3State(SockFlavor()))))
        // The setup's DSN matches the added device. Both are dispatched before the step is shown.
        store.dispatch(SockSetupAction.UpdateDsn("SOCK9"))

        store.dispatch(NavigationAction.ShowFullScreen(Destination.SockSetupOtaUpdatingV3(OnboardingStep.BabyReadings)))
        // Runs the navigation and the fragment commit so the container holds whatever the step led
        // to.
        shadowOf(Looper.getMainLooper()).idle()

        // assertEquals(false, …) fails on null as well as on true.
        assertEquals(false, store.state.app.navigationState.deviceSetupState.otaUpdateInSetupNeedsFollowup)
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.fullScreenContainer) is SockV3SetupEducationPlacement)
    }

    @Test
    fun `the firmware page stands its words one under another, with Continue setup alone in its bar and gone until the code shows it`() {
        // The theme wrapper lets theme attributes referenced by the layout resolve, which the bare
        // application context would not do.
        val context = android.view.ContextThemeWrapper(org.robolectric.RuntimeEnvironment.getApplication(), R.style.AppTheme)
        val page = android.view.LayoutInflater.from(context).inflate(R.layout.fragment_sock_setup_ota_updating_v3, null)
        // Exact specs fix the page at 784 by 1700 px. The layout call then places its children
        // inside that box.
        page.measure(android.view.View.MeasureSpec.makeMeasureSpec(784, android.view.View.MeasureSpec.EXACTLY), android.view.View.MeasureSpec.makeMeasureSpec(1700, android.view.View.MeasureSpec.EXACTLY))
        page.layout(0, 0, 784, 1700)
        val (title, message) = listOf(R.id.title, R.id.message).map { page.findViewById<android.view.View>(it)!! }
        // Nonzero width and height show the message was laid out rather than collapsed. The title
        // must end at or above where the message starts.
        assertTrue(message.width > 0 && message.height > 0 && title.bottom <= message.top)
        val bar = page.findViewById<android.view.View>(R.id.continueButton)!!
        // findViewById on the bar searches only its subtree, so this R.id.title is the bar's own
        // view. Each listed id must exist there (!! throws otherwise) and be GONE.
        assertTrue(listOf(R.id.button, R.id.buttonText, R.id.nextButton, R.id.primaryButton, R.id.title, R.id.nextText, R.id.nextIcon).all { bar.findViewById<android.view.View>(it)!!.visibility == android.view.View.GONE })
    }
}
