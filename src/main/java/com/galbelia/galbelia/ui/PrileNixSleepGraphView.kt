/*
 * Draws a sleep-stage timeline. It first draws a grid: a solid line at x = 1 and at each multiple
 * of width/11, with a dashed line half a column before each multiple. Over the grid it draws one
 * full-height rectangle per data point, coloured by its stage and placed by its offset in minutes
 * from the first point. For the current session it adds a cursor line at the right edge. Setting
 * sleepStateDataPoints switches the binding's labels and loading dots through a coroutine on the
 * main dispatcher, then requests a redraw.
 */
package com.galbelia.galbelia.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import com.galbelia.galbelia.R
import app.databinding.SleepDetailBinding
import app.prilenix.SleepStateDataPoint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import sock.state.SleepStageFilter
import sock.state.sleepStageOf
import app.util.ChartUtils

class PrileNixSleepGraphView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    View(context, attrs, defStyleAttr) {
    var inflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    /**
     * The label visibility changes in showLabels and hideLabels go through this binding.
     */
    private val binding = SleepDetailBinding.inflate(inflater)

    private val gridPath = Path()
    private val gridPaint = Paint()
    private val dashedPath = Path()
    private val dashedPaint = Paint()
    private val cursorPath = Path()
    private val cursorPaint = Paint()
    /**
     * The on and off lengths of the dashes, converted with ChartUtils.toPx against this view's
     * resources.
     */
    private val dashIntervalOn = ChartUtils.toPx(2.4f, resources)
    private val dashIntervalOff = ChartUtils.toPx(3.6f, resources)
    private val deepSleepPaint = Paint()
    private val lightSleepPaint = Paint()
    private val awakeSleepPaint = Paint()

    /**
     * An equal list is ignored. An empty list hides the image and text and shows the loading dots;
     * a non-empty list does the opposite. Either way the view is redrawn.
     */
    var sleepStateDataPoints: List<SleepStateDataPoint> = emptyList()
        set(value) {
            if (value != field) {
                if (value.isEmpty()) {
                    hideLabels()
                } else {
                    showLabels()
                }

                field = value
                postInvalidate()
            }
        }

    var currentSession = true

    /**
     * Label updates run on the main dispatcher under this job.
     */
    private val job = Job()
    private val scope = CoroutineScope(Dispatchers.Main + job)

    init {
        gridPaint.style = Paint.Style.STROKE
        gridPaint.color = ContextCompat.getColor(context, R.color.history_line)
        gridPaint.strokeWidth = 1f

        dashedPaint.style = Paint.Style.STROKE
        dashedPaint.color = ContextCompat.getColor(context, R.color.history_line)
        dashedPaint.strokeWidth = 1f
        dashedPaint.pathEffect = DashPathEffect(floatArrayOf(dashIntervalOn, dashIntervalOff), 0f)

        cursorPaint.style = Paint.Style.STROKE
        cursorPaint.color = ContextCompat.getColor(context, R.color.mint)
        cursorPaint.strokeWidth = 3f

        // sleep colors
        deepSleepPaint.color = ContextCompat.getColor(context, R.color.history_purple)
        lightSleepPaint.color = ContextCompat.getColor(context, R.color.history_purple_light)
        awakeSleepPaint.color = ContextCompat.getColor(context, R.color.history_orange)

        deepSleepPaint.style = Paint.Style.FILL_AND_STROKE
        lightSleepPaint.style = Paint.Style.FILL_AND_STROKE
        awakeSleepPaint.style = Paint.Style.FILL_AND_STROKE
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        setLayerType(LAYER_TYPE_HARDWARE, null)

        // Example: width 440 gives 40 px columns, with solid lines at 40, 80 … 440 and dashed
        // lines at 20, 60 … 420.
        val gridValueWidth = width.toFloat() / 11f
        var gridPos: Float

        val nightOffset = 0.5f * gridValueWidth

        gridPath.reset()
        dashedPath.reset()
        cursorPath.reset()
        // The first solid line sits at the stroke width (x = 1) rather than at 0.
        gridPos = gridPaint.strokeWidth
        gridPath.moveTo(gridPos, 0f)
        gridPath.lineTo(gridPos, height.toFloat())

        // Solid grid lines with a dashed line halfway before each of them
        for (i in 1..11) {
            gridPos = gridValueWidth * i
            gridPath.moveTo(gridPos, 0f)
            gridPath.lineTo(gridPos, height.toFloat())

            dashedPath.moveTo(gridPos - nightOffset, 0f)
            dashedPath.lineTo(gridPos - nightOffset, height.toFloat())
        }

        canvas.drawPath(gridPath, gridPaint)
        canvas.drawPath(dashedPath, dashedPaint)

        // Times are divided by 60 to give minutes. Adding 60 lets the last point's own minute
        // count toward the total width.
        val lastTime = sleepStateDataPoints.lastOrNull()?.timeWindowStartTime?.plus(60) ?: 0
        val firstTime = sleepStateDataPoints.firstOrNull()?.timeWindowStartTime ?: 0

        // Example: first start 0 and last start 3540 give lastTime 3600, so 60 minutes; at width
        // 600 each minute is 10 px. With an empty list the width becomes a division by zero, but
        // the loop below then has nothing to draw.
        val fullTimeInMinutes: Int = (lastTime - firstTime) / 60

        val drawingWidth = width.toFloat()
        val eachPointWidth = drawingWidth / fullTimeInMinutes

        for (dataPoint in sleepStateDataPoints) {
            // Integer division floors the offset to whole minutes. The +1 on the right edge
            // overlaps neighbouring rectangles so no gaps appear.
            val start: Float = ((dataPoint.timeWindowStartTime - firstTime) / 60).toFloat() * eachPointWidth
            // Stages other than AWAKE, LIGHT and DEEP draw nothing.
            when (dataPoint.sleepStageOf()) {
                SleepStageFilter.AWAKE -> canvas.drawRect(
                    start,
                    0f,
                    start + eachPointWidth + 1,
                    height.toFloat(),
                    awakeSleepPaint
                )

                SleepStageFilter.LIGHT -> canvas.drawRect(
                    start,
                    0f,
                    start + eachPointWidth + 1,
                    height.toFloat(),
                    lightSleepPaint
                )

                SleepStageFilter.DEEP -> canvas.drawRect(
                    start,
                    0f,
                    start + eachPointWidth + 1,
                    height.toFloat(),
                    deepSleepPaint
                )

                else -> { }
            }
        }

        if (currentSession) {
            // After the grid loop, gridPos holds the last line's x, which equals the width. Moving
            // it back by half the 3 px cursor stroke keeps the cursor inside the view.
            gridPos -= 1.5f
            cursorPath.moveTo(gridPos, 0f)
            cursorPath.lineTo(gridPos, height.toFloat())

            canvas.drawPath(cursorPath, cursorPaint)
        }
    }

    private fun showLabels() {
        // Launching on the main scope applies the visibility changes on the main thread, even when
        // the setter runs elsewhere.
        scope.launch {
            binding.apply {
                sleepImage.visibility = View.VISIBLE
                sleepStateText.visibility = View.VISIBLE
                loadingDotsSleepDetail.visibility = View.GONE
            }
        }
    }

    private fun hideLabels() {
        scope.launch {
            binding.apply {
                sleepImage.visibility = View.GONE
                sleepStateText.visibility = View.GONE
                loadingDotsSleepDetail.visibility = View.VISIBLE
            }
        }
    }
}
