package com.galbelia.galbelia.fragments.history

import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.history.DailyHistory
import app.history.GraphAdapter
import app.network.toCalendarDate
import app.network.toDayString
import app.network.toMonthAndYearDate
import app.prilenix.VitalType
import app.prilenix.VitalsInterval
import app.prilenix.VitalsResult
import app.prilenix.VitalsSummary
import app.prilenix.DaysWithDataResponse
import app.state.BackendStage
import app.ui.widget.DateSelectorView
import backend.LoopbackBackend
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.R
import com.galbelia.galbelia.storeSubscriptionsWhileShownAndAfter
import com.galbelia.galbelia.ui.TimeStatusPicker
import com.galbelia.galbelia.fragments.Screen.tap
import com.galbelia.galbelia.fragments.Screen.until
import com.galbelia.galbelia.fragments.Screen.views
import com.galbelia.galbelia.fragments.calendar.CalendarViewPagerFragment
import com.galbelia.galbelia.start.AppStart
import com.galbelia.galbelia.ui.calendar.CalendarMonthViewGroup
import com.galbelia.smartsock.sock.SmartSockHistoryAction
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.FirebaseDatabase
import java.util.Calendar
import sock.state.SmartSockHistoryState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The history tab shows the child's day from the sleep and vital data services, moves by day and opens the month. */
@RunWith(RobolectricTestRunner::class)
class SleepHistoryTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun backend() { LoopbackBackend.use() }
    }

    @Test
    fun `today's sleep session and vitals show, an older one does not, and the header moves by day and opens the month`() {
        AppStart.signInWithChildAndDevice()
        val firebase = FirebaseApp.getInstance(BackendStage.Prod.named)
        val db = FirebaseDatabase.getInstance(firebase).reference
        db.child("services").child("service-1").child("type").setValue("smartSock3")
        db.child("devices").child("SOCK1").child("type").setValue("smartSock3")
        // The data services hold a night from 1:00 today and a nap 40 days ago, in the shape they are read in.
        val night = Calendar.getInstance().apply { set(Calendar.HOUR_OF_DAY, 1); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0) }.timeInMillis / 1000
        val nap = night - 40 * 86_400
        val profile = "v1/accounts/${FirebaseAuth.getInstance(firebase).currentUser!!.uid}/profiles/child-1"
        fun session(start: Long, type: String) = """{"startTime":$start,"endTime":${start + 1200},"sleepStateDurationsMinutes":{"8":10,"12":10},
            "sleepOnsetMinutes":4,"sleepQuality":0.9,"wakingsCount":1,"longestSleepSegmentMinutes":10,"sessionType":"$type"}"""
        AppStart.backend("$profile/sleep", """{"data":{"timeWindowStartTimes":[$nap,$night],"sleepStates":[8,12]},"sessions":[${session(nap, "nap")},${session(night, "night")}]}""")
        AppStart.backend("$profile/vitals", """{"data":{"counts":{"validSamples":[10,20]},"timeWindowStartTimes":[$nap,$night],"firstReadingTimes":[$nap,$night],
            "lastReadingTimes":[${nap + 590},${night + 590}],"heartRate":{"avg":[120.0,131.0],"max":[130,140],"min":[110,120]},"oxygen":{"avg":[98.0,97.0],"max":[99,99],"min":[96,95]}}}""")

        // The child's row, then the history tab, as the user taps them.
        val activity = AppStart.launch() as FragmentActivity
        until { (activity.findViewById<RecyclerView>(R.id.monitoreeList)?.childCount ?: 0) > 0 }
        activity.findViewById<RecyclerView>(R.id.monitoreeList)!!.getChildAt(0).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        activity.findViewById<View>(R.id.history)!!.performClick()
        val history = { GalbeLiaApp.store.state.sock.smartSockHistoryState }
        val days = { history().daysWithDataResults["child-1"]?.values?.singleOrNull() as? DaysWithDataResponse.DaysWithDataSuccess }
        until { days() != null && AppStart.texts(activity).any { it.startsWith("1:00 AM") } && AppStart.texts(activity).any { it.contains("131") } }

        val texts = AppStart.texts(activity)
        assertEquals(texts.toString(), 1, texts.count { it.startsWith("1:00 AM-1:20 AM") })
        assertEquals(1, texts.count { it.contains("131") })
        assertTrue(texts.containsAll(listOf(activity.getString(R.string.history_todays_totals), activity.getString(R.string.history_switcher_overview))))
        // The month's days with data: today alone.
        val today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
        assertEquals(listOf(today), days()!!.daysWithData.map { Calendar.getInstance().apply { time = it }.get(Calendar.DAY_OF_MONTH) })

        // The day header's arrows move by a day; its icon opens the month, where today alone is marked.
        val header = { activity.findViewById<TextView>(R.id.selectedDateTextView).text.toString() }
        val day = { offset: Int -> Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, offset) }.toDayString() }
        assertTrue(header(), until { header() == day(0) })
        // The header shows its pictures above the tab's content.
        assertTrue(listOf(R.id.backArrow, R.id.forwardArrow, R.id.calendarSelector).all { activity.findViewById<ImageView>(it).drawable != null })
        assertTrue(activity.findViewById<View>(R.id.historyToolbar).bottom <= activity.findViewById<View>(R.id.historyContainer).top)
        activity.tap(R.id.backArrow)
        assertTrue(header(), until { header() == day(-1) })
        activity.tap(R.id.forwardArrow)
        assertTrue(header(), until { header() == day(0) })
        // A day of the month before, reached by the arrows: the month view opens on that month.
        val back = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
        repeat(back) { activity.tap(R.id.backArrow); assertTrue(header(), until { header() == day(-it - 1) }) }
        activity.tap(R.id.calendarSelector)
        until { activity.findViewById<View>(R.id.calendarPager) != null }
        val pager = activity.findViewById<ViewGroup>(R.id.calendarPager)
        val month = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, -back) }.get(Calendar.MONTH)
        val shown = { (0 until pager.childCount).map(pager::getChildAt).firstOrNull { it.left == pager.scrollX }
            ?.findViewById<CalendarMonthViewGroup>(R.id.calendarDateWeek)?.calendar?.get(Calendar.MONTH) }
        assertTrue("${shown()}", until { shown() == month })
        // A finger drawn down the month reaches the pull-to-refresh that holds the pager, without a throw,
        assertTrue(pager.parent === activity.findViewById<View>(R.id.swipeRefresh) && pager.height > 0)
        fun touch(view: View, vararg moves: Pair<Int, Float>) {
            val at = IntArray(2).also { view.getLocationInWindow(it) }
            moves.forEach { (action, dy) -> activity.window.decorView.dispatchTouchEvent(
                MotionEvent.obtain(0, 0, action, at[0] + view.width / 2f, at[1] + view.height / 2f + dy, 0)) }
            shadowOf(Looper.getMainLooper()).idle()
        }
        touch(pager, MotionEvent.ACTION_DOWN to 0f, MotionEvent.ACTION_MOVE to 300f, MotionEvent.ACTION_UP to 300f)
        // and the spinner, once down (Robolectric never ends its view animation, which hands the pull on: end it), stops as history answers.
        View::class.java.getDeclaredMethod("onAnimationEnd").apply { isAccessible = true }.invoke((pager.parent as ViewGroup).run { (0 until childCount).map(::getChildAt).single { it !== pager } })
        assertFalse((pager.parent as SwipeRefreshLayout).isRefreshing)
        val marked = { views(activity.window.decorView).filterIsInstance<DateSelectorView>().filter { it.doesHaveData }.map { it.dayOfWeek }.distinct() }
        assertTrue(marked().toString(), until { AppStart.fragments(activity).any { it is CalendarViewPagerFragment } && marked() == listOf("$today") })
        // A success with no days for this month, as for a child without data, takes today's mark away.
        GalbeLiaApp.store.dispatch(SmartSockHistoryAction.UpdateDaysWithData(DaysWithDataResponse.DaysWithDataSuccess(listOf()), "child-1", Calendar.getInstance().toMonthAndYearDate()))
        assertTrue(marked().toString(), until { marked().isEmpty() })

        // The graphs' heart rate header has its place; a tap on its arrow opens the heart rate page.
        activity.tap(R.id.historySwitcher_graphs)
        val arrow = { activity.findViewById<View>(R.id.heartRateHeader)?.findViewById<View>(R.id.forwardButton) }
        assertTrue(until { arrow()?.isShown == true && arrow()!!.width > 0 && arrow()!!.height > 0 })
        touch(arrow()!!, MotionEvent.ACTION_DOWN to 0f, MotionEvent.ACTION_UP to 0f)
        assertTrue(until { AppStart.fragments(activity).any { it is HeartRateDetailFragment } })
    }

    @Test
    fun `the heart rate page's bounds read the day's lowest and highest vitals`() {
        val today = Calendar.getInstance()
        val day = VitalsResult.Success(listOf(), listOf(), VitalsSummary(max = 140, min = 110), VitalsSummary(max = 99, min = 95), null, null)
        val history = SmartSockHistoryState(currentMonitoreeId = "child-1", vitalsHistoryResults = mapOf("child-1" to mapOf(today.toCalendarDate() to day)))

        assertEquals(110, history.getVitalMinValue(today, VitalType.HeartRate, VitalsInterval.TenMinuteVitals))
        assertEquals(140, history.getVitalMaxValue(today, VitalType.HeartRate, VitalsInterval.TenMinuteVitals))
        assertEquals(95, history.getVitalMinValue(today, VitalType.Oxygen, VitalsInterval.TenMinuteVitals))
        assertEquals(99, history.getVitalMaxValue(today, VitalType.Oxygen, VitalsInterval.TenMinuteVitals))
    }

    /** The graphs' hour row (GraphAdapter's TIME cell), given another day, shows that day's labels only. */
    @Test
    fun `the hour row given another day shows that day's labels only`() {
        val days = listOf(0, -1).map { DailyHistory(Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, it) }.toCalendarDate()) }
        val adapter = GraphAdapter(days, app.history.VitalType.TIME)
        val cell = { adapter.onCreateViewHolder(FrameLayout(RuntimeEnvironment.getApplication()), GraphAdapter.CellType.TimelineCell.ordinal) }
        val labels = { holder: RecyclerView.ViewHolder -> holder.itemView.findViewById<ViewGroup>(R.id.numberViewGroup).childCount }
        val fresh = cell().also { adapter.onBindViewHolder(it, 2) }
        val again = cell().also { adapter.onBindViewHolder(it, 1); adapter.onBindViewHolder(it, 2) }
        assertEquals(labels(fresh), labels(again))
    }

    /** The graphs' day-and-time picker, taken off the screen, stops following the store, and follows it again (once) when back. */
    @Test
    fun `the time picker follows the store only while it is shown`() {
        assertEquals(listOf(1, 0), storeSubscriptionsWhileShownAndAfter { TimeStatusPicker(it) })
    }
}
