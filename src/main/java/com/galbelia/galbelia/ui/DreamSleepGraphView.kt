/*
 * Draws sleep-stage samples as colored rectangles in a centered horizontal band. Each sample's x
 * is the number of minutes between its window start and firstSleepStateDateOClock, times the
 * DateRangeUtils sample scale. Each rectangle is one sample wide. The data setters redraw only
 * when the new value differs. Changing firstSleepStateDateOClock does not redraw by itself.
 */
package com.galbelia.galbelia.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import app.camera.debug.DateRangeUtils
import app.prilenix.SleepStateDataPoint
import app.network.minutesBetween
import app.util.DreamSessionFormatter.timeWindowStart
import com.galbelia.galbelia.R
import sock.state.SleepStageFilter
import sock.state.sleepStageOf
import java.util.Date

class DreamSleepGraphView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : View(context, attrs, defStyle) {

    var sleepStateDataPoint: SleepStateDataPoint? = null
        set(value) {
            if (value != field) {
                field = value
                postInvalidate()
            }
        }

    /**
     * Never recolored or restyled, so NONE samples are drawn with default Paint settings.
     */
    private val nonePaint = Paint()

    private val deepPaint = Paint()
    private val lightPaint = Paint()
    private val awakePaint = Paint()

    /**
     * Origin for the x positions in onDraw; set it before or together with the data points.
     */
    var firstSleepStateDateOClock = Date()

    var sleepStateDataPoints = listOf<SleepStateDataPoint>()
        set(value) {
            if (value != field) {
                // Compared with equals, so a new list with the same points does not trigger a
                // redraw.
                field = value
                postInvalidate()
            }
        }

    init {
        deepPaint.color = ContextCompat.getColor(context, R.color.history_disabled)
        lightPaint.color = ContextCompat.getColor(context, R.color.history_purple_light_dream)
        awakePaint.color = ContextCompat.getColor(context, R.color.history_orange_dream)

        deepPaint.style = Paint.Style.FILL_AND_STROKE
        lightPaint.style = Paint.Style.FILL_AND_STROKE
        awakePaint.style = Paint.Style.FILL_AND_STROKE
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        setLayerType(LAYER_TYPE_HARDWARE, null)

        val sampleSize = DateRangeUtils.getSampleScale().toFloat()
        sleepStateDataPoints.forEach {
            val deltaMinutes = timeWindowStart(it).minutesBetween(firstSleepStateDateOClock)
            // For example, 30 minutes with a scale of 3 gives x = 90, and the rectangle spans 90
            // to 93.
            val x = (deltaMinutes * sampleSize)

            // The band is one seventh of the height and centered vertically. For example, a height
            // of 700 gives top 300 and bottom 400.
            val bandSpan = height / 7f
            val top = height * .5f - bandSpan * .5f
            val bottom = top + bandSpan

            // Exhaustive over the four stages, so each sample gets one paint.
            val paint = when (it.sleepStageOf()) {
                SleepStageFilter.DEEP -> deepPaint
                SleepStageFilter.LIGHT -> lightPaint
                SleepStageFilter.AWAKE -> awakePaint
                SleepStageFilter.NONE -> nonePaint
            }

            canvas.drawRect(x, top, x + sampleSize, bottom, paint)
        }
    }
}
