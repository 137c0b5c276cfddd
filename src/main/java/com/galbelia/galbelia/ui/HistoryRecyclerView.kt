/*
 * Scrolls a horizontal list of history pages and turns taps into graph choices. The view's tag
 * must hold a VitalType: taps report it, and a TIME tag stops this view from handling drags
 * itself. A gesture detector, fed from the touch listener, confirms single taps, which notify the
 * tap listener and then smoothly center the tapped point. scrollToState jumps to the page for the
 * play day, counted back from today, then shifts by the time of day within that page.
 */
package com.galbelia.galbelia.ui

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import androidx.core.view.GestureDetectorCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.network.toCalendarDate
import app.network.toMinutesOfDay
import app.network.withEndOfDay
import app.history.VitalType
import app.state3.AppState
import java.util.Calendar
import java.util.concurrent.TimeUnit

class HistoryRecyclerView(
  context: Context,
  attrs: AttributeSet?,
  defStyleAttr: Int
) : RecyclerView(context, attrs, defStyleAttr) {

  constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

  companion object {
    // Flings keep this fraction of their horizontal speed, so 1000 px/s becomes 240 px/s and the
    // list glides less far.
    private const val GRAPH_WIDTH_SCALING_FACTOR = 0.24
  }

  interface OnTapListener {
    fun onGraphTypeSelected(graphTypeEnum: VitalType)
  }

  private var tapListener: OnTapListener? = null

  /**
   * Single taps are confirmed only once no second tap follows, so a double tap never selects a
   * graph.
   */
  private val doubleTapListener = object : GestureDetector.OnDoubleTapListener {
    override fun onSingleTapConfirmed(event: MotionEvent): Boolean {
      handleTapAt(event.x)
      return false
    }

    override fun onDoubleTapEvent(event: MotionEvent) = false
    override fun onDoubleTap(event: MotionEvent) = false
  }

  private val gestureListener = GestureListener()
  private val gestureDetector = GestureDetectorCompat(context, gestureListener)

  init {
    setHasFixedSize(true)
    setupTouchListener()
  }

  /**
   * The shift is the tap's distance from the center (width/2 uses integer division): with width
   * 1080 and a tap at x=900 the list scrolls 360 px right, bringing the tapped point to the
   * middle. The tag must be a VitalType or the cast fails, and the listener is told before the
   * scroll starts.
   */
  private fun handleTapAt(x: Float) {
    val distanceToTap = (x - width / 2).toInt()
    tapListener?.onGraphTypeSelected(tag as VitalType)
    smoothScrollBy(distanceToTap, 0)
  }

  private fun computeTapOffset(state: AppState): Float {
    val currentPlayTime = state.historyState.currentPlayTime
    val historyDateRange = currentPlayTime.toCalendarDate()
    // Pixels per unit of the date range: width 720 and a range length of 1440 give 1.0.
    val offset = (width * 2 / historyDateRange.length).toFloat()
    val normalizedTime =
      (currentPlayTime.time.toMinutesOfDay() - historyDateRange.start).toFloat() * offset
    // With that scale, a play time 600 past the range start maps to 600 px, and a TIME tag adds a
    // further 30 units, giving 630 px.
    return when (tag as VitalType) {
      VitalType.TIME -> {
        normalizedTime + 30 * offset
      }
      else -> {
        normalizedTime
      }
    }
  }

  /**
   * Width of the first visible page including decorations. It is 0 when the layout manager is not
   * linear or nothing is visible, which makes the page scrolls below do nothing.
   */
  private fun getCurrentViewWidth(): Int {
    val lm = layoutManager as? LinearLayoutManager
    lm?.findViewByPosition(lm.findFirstVisibleItemPosition())?.let { firstVisibleView ->
      return lm.getDecoratedMeasuredWidth(firstVisibleView)
    }
    return 0
  }

  fun scrollToState(state: AppState) {
    val today = Calendar.getInstance().withEndOfDay()
    val historyDate = (state.historyState.currentPlayTime.clone() as Calendar).withEndOfDay()

    // Both times are set to end of day before whole days are counted, so today gives 1 and
    // yesterday gives 2.
    val daysPrior = (TimeUnit.MILLISECONDS.toDays(today.timeInMillis) -
        TimeUnit.MILLISECONDS.toDays(historyDate.timeInMillis)).toInt() + 1

    // The jump to the day must come first, because the following scrollBy offset is measured from
    // that page's start.
    scrollToPosition(daysPrior)
    scrollBy(computeTapOffset(state).toInt(), 0)
  }

  override fun onTouchEvent(event: MotionEvent?): Boolean {
    // A TIME tag consumes every event without passing it to RecyclerView, so that view cannot be
    // dragged. Any other tag, or none, keeps the default handling.
    return when (tag as? VitalType) {
      VitalType.TIME -> true
      null -> super.onTouchEvent(event)
      else -> super.onTouchEvent(event)
    }
  }

  override fun setAdapter(adapter: Adapter<*>?) {
    // This must run before super.setAdapter registers its observer, because setHasStableIds throws
    // once an adapter has observers.
    adapter?.setHasStableIds(true)
    super.setAdapter(adapter)
  }

  /**
   * Moves left by a share of one page width: 0.5 pages at 400 px scrolls -200 px.
   */
  fun scrollBackByPages(pages: Float) {
    smoothScrollBy((-pages * getCurrentViewWidth()).toInt(), 0)
  }

  override fun fling(velocityX: Int, velocityY: Int): Boolean {
    return super.fling((velocityX * GRAPH_WIDTH_SCALING_FACTOR).toInt(), velocityY)
  }

  fun scrollForwardByPages(pages: Float) {
    smoothScrollBy((pages * getCurrentViewWidth()).toInt(), 0)
  }

  fun setOnTapListener(listener: OnTapListener) {
    tapListener = listener
  }

  /**
   * The touch listener sees each event before onTouchEvent. Its return value is the detector's
   * result, and a true result keeps the event from reaching onTouchEvent.
   */
  private fun setupTouchListener() {
    setOnTouchListener { _, event ->
      gestureDetector.setOnDoubleTapListener(doubleTapListener)
      gestureDetector.onTouchEvent(event)
    }
  }

  /**
   * Every callback does nothing and returns false. It exists only so the detector can be built,
   * and taps arrive through the double-tap listener instead.
   */
  class GestureListener internal constructor() : GestureDetector.OnGestureListener {
    override fun onShowPress(event: MotionEvent) {
    }

    override fun onSingleTapUp(event: MotionEvent) = false

    override fun onDown(event: MotionEvent) = false

    override fun onFling(event1: MotionEvent?, event2: MotionEvent, velX: Float, velY: Float) =
      false

    override fun onScroll(
      event1: MotionEvent?,
      event2: MotionEvent,
      distanceX: Float,
      distanceY: Float
    ) = false

    override fun onLongPress(event: MotionEvent) {
    }
  }
}
