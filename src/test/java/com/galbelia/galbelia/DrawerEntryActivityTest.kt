/*
 * Walks the hidden drawer flow through real activities: the help screen taps, the code entry
 * screen and a new main screen. The tap counter needs a version tap just before each header tap
 * and restarts on a bare header tap, so only the fifth armed tap starts DrawerEntryActivity.
 * Entering the remote config's drawerPin sets the premium flag in the shared preferences state.
 * Only a main activity created after that includes the drawer layout.
 */
package com.galbelia.galbelia

import android.os.Looper
import android.view.Gravity
import android.view.View
import android.widget.EditText
import androidx.drawerlayout.widget.DrawerLayout
import app.navigation.Destination
import com.galbelia.galbelia.utils.debugdrawer.MockSockDataActivity
import com.galbelia.galbelia.navigation.NavigationAction
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DrawerEntryActivityTest {
    @Test
    fun `five version-then-header taps on help open the code screen, only the remote config's code unlocks the drawer, and the main screen then hosts it`() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Showing ErrorDismissed full screen puts the help screen in the full-screen container;
        // idling lets the fragment transaction run.
        GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(Destination.ErrorDismissed))
        shadowOf(Looper.getMainLooper()).idle()
        val help = main.supportFragmentManager.findFragmentById(R.id.fullScreenContainer)!!.requireView()
        val header = help.findViewById<View>(R.id.accountOwletProductGuidesHeader)!!
        // One armed tap is a version tap followed at once by a header tap.
        fun armedTap() = help.findViewById<View>(R.id.appVersion)!!.performClick().also { header.performClick() }

        repeat(4) { armedTap() }
        header.performClick() // without the version tap just before: the count starts again
        repeat(4) { armedTap() }
        // Four armed taps after the reset are not enough, so no activity has started yet.
        assertNull(shadowOf(main).nextStartedActivity)
        armedTap()
        val started = shadowOf(main).nextStartedActivity
        assertEquals(DrawerEntryActivity::class.java.name, started.component?.className)

        // Launches the entry activity from the captured intent, as the system would.
        val entry = Robolectric.buildActivity(DrawerEntryActivity::class.java, started).setup().get()
        val code = entry.requireViewById<EditText>(R.id.entryEditText)
        // core is taken once before the clicks, and both isPremium checks read through this same
        // value.
        val core = GalbeLiaApp.store.state.core
        // Appending 0 to the pin makes a wrong code, which must leave premium off.
        code.setText(core.remoteConfigState.drawerPin + "0")
        entry.requireViewById<View>(R.id.entryButton).performClick()
        assertFalse(core.sharedPreferencesState.isPremium())
        code.setText(core.remoteConfigState.drawerPin)
        entry.requireViewById<View>(R.id.entryButton).performClick()
        assertTrue(core.sharedPreferencesState.isPremium())

        // The main screen created before the code has no drawer; created again, it has one (from the
        // right edge), whose mock sock module opens the mock data screen.
        assertNull(main.findViewById(io.palaima.debugdrawer.R.id.dd_drawer_layout))
        val host = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val drawer = host.requireViewById<DrawerLayout>(io.palaima.debugdrawer.R.id.dd_drawer_layout)
        // Opens from the end edge without animation; idling lets the drawer finish before its
        // button is looked up.
        drawer.openDrawer(Gravity.END, false)
        shadowOf(Looper.getMainLooper()).idle()
        drawer.requireViewById<View>(R.id.mockSockButton).performClick()
        // The mock sock module's button starts MockSockDataActivity from the host activity.
        assertEquals(MockSockDataActivity::class.java.name, shadowOf(host).nextStartedActivity.component?.className)
    }
}
