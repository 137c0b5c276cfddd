package com.galbelia.galbelia.fragments.infopages

import android.os.Looper
import app.navigation.SleepStatusState
import backend.LoopbackBackend
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.MainActivity
import com.galbelia.galbelia.R
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.start.AppStart
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowInstrumentation

/** The info pages behind Home tiles open over the main screen with their words, and back closes them. */
@RunWith(RobolectricTestRunner::class)
class InfoPagesTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun backend() { LoopbackBackend.use() }
    }

    private lateinit var activity: MainActivity

    /** The store outlives each test's app: the screen closes, so its views stop listening. */
    @After
    fun close() = ShadowInstrumentation.getInstrumentation().run { callActivityOnPause(activity); callActivityOnStop(activity); callActivityOnDestroy(activity) }

    @Test
    fun `the battery tile's info page opens, back closes it, and back again returns to the children list`() {
        AppStart.signInWithChildAndDevice()
        activity = AppStart.launch() as MainActivity
        // On the child's Home, whose back returns to the children list.
        GalbeLiaApp.store.dispatch(NavigationAction.MonitoreeNavigationAction(GalbeLiaApp.store.state.core.monitorees.monitorees.getValue("child-1")))
        shadowOf(Looper.getMainLooper()).idle()
        GalbeLiaApp.store.dispatch(NavigationAction.ShowInfoNavigationAction(SleepStatusState.Napping))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.fullScreenContainer) is BatteryFragment)
        assertTrue(activity.getString(R.string.battery_info_description) in AppStart.texts(activity))

        activity.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(SleepStatusState.SleepStarted, GalbeLiaApp.store.state.app.navigationState.infoPage)
        assertFalse(activity.supportFragmentManager.findFragmentById(R.id.fullScreenContainer) is BatteryFragment)

        // The device status page has its words too.
        GalbeLiaApp.store.dispatch(NavigationAction.ShowInfoNavigationAction(SleepStatusState.Restless))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.getString(R.string.device_status_info_description) in AppStart.texts(activity))
        activity.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()

        // Back again goes to the Home underneath: the children list, and the app stays.
        activity.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(null, GalbeLiaApp.store.state.app.navigationState.selectedMonitoree)
        assertFalse(activity.isFinishing)
    }

    /** The graph info page (behind a history graph) stands its words one under another, each with its words. */
    @Test
    fun `the graph info page reads top to bottom`() {
        AppStart.signInWithChildAndDevice()
        activity = AppStart.launch() as MainActivity
        GalbeLiaApp.store.dispatch(NavigationAction.ShowInfoNavigationAction(SleepStatusState.Idle))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.fullScreenContainer) is HistoryOxygenHeartRateInfoFragment)
        val column = listOf(R.id.headerStatus, R.id.gradientIcon, R.id.thresholdText, R.id.greenRangeText, R.id.yellowRangeText, R.id.redRangeText, R.id.linksContainer)
            .map { activity.findViewById<android.view.View>(it)!! }
        assertTrue(column.zipWithNext().all { (above, below) -> above.bottom <= below.top && above.height > 0 })
        assertTrue(AppStart.texts(activity).containsAll(listOf(activity.getString(R.string.graph_info_header), activity.getString(R.string.graph_info_red_range))))
        activity.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
