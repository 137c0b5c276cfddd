/*
 * Draws a stepped area chart of readings over time. setData clamps each value into
 * minValue..maxValue, caps each end date at the given last date, sorts by start and asks for a
 * redraw. onDraw turns minutes from firstSleepStateDateOClock into x using a scale from
 * SparkLineMetrics, and turns values into y measured up from the bottom. Readings that follow on
 * within a minute are chained into one path, which is stroked along its top and then filled down
 * to the bottom. Set minValue and maxValue before setData, because the clamping happens there.
 */
package com.galbelia.galbelia.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.galbelia.galbelia.R
import app.network.minutesBetween
import app.camera.debug.DateRangeUtils as SparkLineMetrics
import java.util.Date
import sock.state.ValuePlotPoint

class DreamSparkLineGraphView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Holds one reading's time span and its value, already clamped and converted to Float.
     */
    private data class DataPoint(val firstReadingDate: Date, val lastReadingDate: Date, val value: Float)

    private val linePaint = Paint()
    private val fillPaint = Paint()
    private val linePath = Path()

    private var dataPoints: List<DataPoint> = emptyList()
    /**
     * Both bounds are floored at 1. While they are equal, onDraw draws nothing.
     */
    var minValue: Int = 1
        set(value) {
            field = value.coerceAtLeast(1)
        }
    var maxValue: Int = 1
        set(value) {
            field = value.coerceAtLeast(1)
        }

    /**
     * Reference time that maps to x = 0.
     */
    var firstSleepStateDateOClock: Date = Date()

    init {
        linePaint.color = ContextCompat.getColor(context, R.color.content_card_primary_color)
        linePaint.style = Paint.Style.STROKE
        linePaint.flags = Paint.ANTI_ALIAS_FLAG
        linePaint.strokeWidth = 6.65f

        fillPaint.color = ContextCompat.getColor(context, R.color.dream_sparkline_graph_background)
        fillPaint.style = Paint.Style.FILL
    }

    /**
     * Clamping uses the current minValue and maxValue, so changing them later does not re-clamp
     * stored points.
     */
    fun setData(data: List<ValuePlotPoint>, lastSleepStateOrVitalsDate: Date) {
        dataPoints = data.map { DataPoint(
            firstReadingDate = it.firstReadingDate,
            lastReadingDate = if (it.lastReadingDate.after(lastSleepStateOrVitalsDate)) lastSleepStateOrVitalsDate else it.lastReadingDate,
            value = it.valueToPlot.coerceIn(minValue, maxValue).toFloat())
        }.sortedBy { it.firstReadingDate }
        postInvalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Equal bounds would make pixelsPerValue a division by zero.
        if(minValue == maxValue){
            return
        }
        linePath.reset()

        val horizontalScale = SparkLineMetrics.getSampleScale().toFloat()
        // Example: height 200, min 1, max 5 gives 50 px per unit, so value 3 gives top = 200 - 2 *
        // 50 = 100.
        val pixelsPerValue = height.toFloat() / (maxValue - minValue)
        var previousLeft = 0f
        var isStartLine = true

        dataPoints.forEachIndexed { index, point ->
            // A later point starting within a minute of this one's end continues the line
            val nextPoint = dataPoints.firstOrNull { it.firstReadingDate > point.firstReadingDate && (point.lastReadingDate.minutesBetween(it.firstReadingDate) <= 1) }
            val left = point.firstReadingDate.minutesBetween(firstSleepStateDateOClock) * horizontalScale //Horizontal time scale
            val top = height.toFloat() - (point.value - minValue) * pixelsPerValue

            // Begins a new segment; previousLeft keeps its starting x so the fill can close back
            // to it.
            if (index == 0 || isStartLine) {
                linePath.moveTo(left, top)
                isStartLine = false
                previousLeft = left
            }

            if (nextPoint == null) {
                // Only the last point of a chain reaches its end time; the extra pixel extends the
                // right edge.
                val right = firstSleepStateDateOClock.minutesBetween(point.lastReadingDate) * horizontalScale + 1
                linePath.lineTo(right, top) // Draw line on top
                // The stroke is drawn before the down and back edges are added, so the outline
                // covers only the top of the segment.
                canvas.drawPath(linePath, linePaint)
                linePath.lineTo(right, height.toFloat()) // Draw line down to the bottom
                linePath.lineTo(previousLeft, height.toFloat()) // Draw line to Start of the line
                linePath.close()

                canvas.drawPath(linePath, fillPaint)

                // Resetting makes the next point open a fresh segment with moveTo.
                isStartLine = true
                linePath.reset()
            } else {
                // Chained points are joined by straight lines between their start positions.
                linePath.lineTo(left, top)
            }
        }
    }

    companion object {
    }
}
