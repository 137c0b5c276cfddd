/*
 * Tests deep-link routing through the process-wide GalbeLiaApp store. It covers a link carried in
 * a launch intent's extra, links sent as RouteToAction, and a how-to link that puts a full-screen
 * page over a running MainActivity. Because every test in the process shares the store, home()
 * resets the navigation after each test so one test's result does not carry into the next.
 */
package app.navigation

import android.content.Intent
import android.os.Looper
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.MainActivity
import com.galbelia.galbelia.R
import com.galbelia.galbelia.fragments.education.WashingTheSockFragment
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.ui.BottomNavTab
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DeepLinkTest {

    /** The app's store outlives this test (one per process): back to the main screen's first tab, nothing over it. */
    @After
    fun home() {
        // Clears any full-screen page first, so nothing stays shown over the Home tab once it is
        // selected.
        GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(Destination.DefaultState()))
        GalbeLiaApp.store.dispatch(NavigationAction.TabNavigationAction(BottomNavTab.HOME))
    }

    @Test
    fun `a Leanplum message's url handed on to the main screen opens its tab`() {
        // The link sits as JSON under the "_lpx" extra, keyed "URL".
        val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)
            .putExtra("_lpx", """{"URL":"galbelia://history/"}""")

        // Only create() runs, so the link has to be routed while the activity is being created.
        Robolectric.buildActivity(MainActivity::class.java, intent).create()

        assertEquals(BottomNavTab.HISTORY, GalbeLiaApp.store.state.app.navigationState.selectedTab)
    }

    @Test
    fun `a home link with no path or only its service segment opens Home`() {
        for (url in listOf("galbelia://home", "galbelia://home/service")) {
            // Switching to History first makes each pass prove that the link moved the tab, not
            // that Home was already selected.
            GalbeLiaApp.store.dispatch(NavigationAction.TabNavigationAction(BottomNavTab.HISTORY))

            GalbeLiaApp.store.dispatch(NavigationAction.RouteToAction(url))

            // The url is the failure message, so a failure names which of the two links broke.
            assertEquals(url, BottomNavTab.HOME, GalbeLiaApp.store.state.app.navigationState.selectedTab)
        }
    }

    @Test
    fun `a how-to link opens its page over the main screen`() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()

        GalbeLiaApp.store.dispatch(NavigationAction.RouteToAction("galbelia://howTo/sockWashing"))
        // Idling runs pending main-looper work, so the page is in the container before it is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(main.supportFragmentManager.findFragmentById(R.id.fullScreenContainer) is WashingTheSockFragment)
    }
}
