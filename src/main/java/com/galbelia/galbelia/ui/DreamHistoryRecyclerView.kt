/*
 * A horizontal history timeline. Touch events are fed to a gesture detector, and only a confirmed
 * single tap does anything. It reports the SleepDataType stored in the view's tag and scrolls the
 * tapped point to the center. Two scroll helpers turn minutes into pixels through DateRangeUtils'
 * sample scale. Adapters are forced to use stable IDs.
 */
package com.galbelia.galbelia.ui

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import androidx.core.view.GestureDetectorCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.camera.debug.DateRangeUtils
import app.network.minutesBetween
import sock.state.SleepDataType
import java.util.Date

/**
 * Dream history list that reports single taps and dampens horizontal flings
 */
class DreamHistoryRecyclerView(
    context: Context, attrs: AttributeSet?, defStyle: Int
) : RecyclerView(context, attrs, defStyle) {

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    interface OnTapListener {
        fun onTap(dreamGraphType: SleepDataType)
    }

    /**
     * This listener does nothing; the detector needs one, and the real work happens in the
     * double-tap listener's onSingleTapConfirmed.
     */
    private val gestureListener = GestureListener()
    private val gestureDetector = GestureDetectorCompat(context, gestureListener)

    private var tapListener: OnTapListener? = null

    private val doubleTapListener = DoubleTapListener()

    class GestureListener: GestureDetector.OnGestureListener {
        override fun onDown(e: MotionEvent): Boolean {
            return false
        }

        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            return false
        }

        override fun onLongPress(e: MotionEvent) {

        }

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            return false
        }

        override fun onShowPress(e: MotionEvent) {

        }

        override fun onSingleTapUp(e: MotionEvent): Boolean {
            return false
        }
    }

    inner class DoubleTapListener : GestureDetector.OnDoubleTapListener {
        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            // only interested in single taps
            onTapAt(e.x)
            return false
        }

        override fun onDoubleTap(e: MotionEvent): Boolean {
            return false
        }

        override fun onDoubleTapEvent(e: MotionEvent): Boolean {
            return false
        }
    }

    fun setOnTapListener(listener: OnTapListener?) {
        tapListener = listener
    }

    private fun onTapAt(xPosition: Float) {
        // Distance of the tap from the horizontal center. For example, width 1000 and x 700 give
        // 200, so the smooth scroll brings the tapped point to the center.
        val offset = (xPosition - width / 2).toInt()

        // Without a SleepDataType tag the tap neither notifies the listener nor scrolls.
        val dreamGraphType = (tag as? SleepDataType) ?: return

        tapListener?.onTap(dreamGraphType)

        smoothScrollBy(offset, 0)
    }

    fun scrollToSleepDate(firstSleepStateDateOClock: Date, lastSleepStateDateOClock: Date, sleepStateDate: Date) {
        // Offset back by the whole range, then forward by the selected date's distance from the first one
        val dateRangeCount = DateRangeUtils.countSamples(firstSleepStateDateOClock, lastSleepStateDateOClock)
        val wrapContentLayoutManager = layoutManager

        if (wrapContentLayoutManager !is LinearLayoutManager) return

        val deltaMinutes = firstSleepStateDateOClock.minutesBetween(sleepStateDate)

        // For example, a count of 300, a scale of 2 and 60 minutes give
        // scrollToPositionWithOffset(0, -180). Any layout manager that is not linear is skipped
        // above.
        wrapContentLayoutManager.scrollToPositionWithOffset(0, -dateRangeCount + DateRangeUtils.getSampleScale() * deltaMinutes)
    }

    fun scrollByDays(firstDate: Date, selectedDate: Date) {
        val minutesDelta = firstDate.minutesBetween(selectedDate)
        // Magnitude only; the direction comes from comparing the dates. For example, a scale of 2
        // and 90 minutes with selectedDate later give scrollBy(180, 0). Equal dates give no
        // scroll.
        val xOffset = minutesDelta * DateRangeUtils.getSampleScale()

        val sign = when {
            selectedDate > firstDate -> 1
            selectedDate < firstDate -> -1
            else -> 0
        }
        scrollBy(sign * xOffset, 0)
    }

    override fun setAdapter(adapter: Adapter<*>?) {
        // Set before super.setAdapter registers this view's observer, because an adapter refuses
        // to change stable-ID mode once it has observers.
        adapter?.setHasStableIds(true)
        super.setAdapter(adapter)
    }

    init {
        setHasFixedSize(true)
        installTouchListener()
    }

    private fun installTouchListener() {
        setOnTouchListener { _, motionEvent ->
            gestureDetector.setOnDoubleTapListener(doubleTapListener)
            // The listeners here return false, so the touch listener reports the event unhandled
            // and RecyclerView still scrolls normally.
            gestureDetector.onTouchEvent(motionEvent)
        }
    }

    // Dampen horizontal fling speed
    override fun fling(velocityX: Int, velocityY: Int): Boolean {
        // For example, a horizontal velocity of 1000 becomes 240; vertical velocity passes through
        // unchanged.
        return super.fling((.24 * velocityX).toInt(), velocityY)
    }

    companion object
}
