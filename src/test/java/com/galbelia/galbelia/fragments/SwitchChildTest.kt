package com.galbelia.galbelia.fragments

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import backend.LoopbackBackend
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.R
import com.galbelia.galbelia.fragments.Screen.close
import com.galbelia.galbelia.fragments.Screen.until
import com.galbelia.galbelia.fragments.home.HomeDetailFragment
import com.galbelia.galbelia.start.AppStart
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** B4 choose which child is monitored from the home tab's list of children. */
@RunWith(RobolectricTestRunner::class)
class SwitchChildTest {
    companion object {
        @JvmStatic @BeforeClass fun backend() { LoopbackBackend.use() }
    }

    @After fun close() = activity.close()

    private lateinit var activity: FragmentActivity

    @Test
    fun `picking a child on the home tab monitors that child`() {
        AppStart.signInWithChildAndDevice()
        activity = AppStart.launch() as FragmentActivity
        assertTrue(until { AppStart.fragments(activity).any { it is MonitoreeSelectionFragment } })
        assertTrue(until { (activity.findViewById<RecyclerView>(R.id.monitoreeList)?.childCount ?: 0) > 0 })
        activity.findViewById<RecyclerView>(R.id.monitoreeList)!!.getChildAt(0).performClick()
        assertTrue(until { AppStart.fragments(activity).any { it is HomeDetailFragment } })
        val state = GalbeLiaApp.store.state
        assertEquals("child-1", state.app.navigationState.selectedMonitoree?.id)
        assertEquals("child-1", state.sock.smartSockHistoryState.currentMonitoreeId)
    }
}
