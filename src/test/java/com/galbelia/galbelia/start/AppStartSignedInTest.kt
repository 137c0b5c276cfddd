package com.galbelia.galbelia.start

import backend.LoopbackBackend
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.MainActivity
import com.galbelia.galbelia.R
import com.galbelia.galbelia.ui.BottomNavTab
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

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
}
