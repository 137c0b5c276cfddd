/*
 * Draws one stroked line graph scaled to fill the view. setData turns each ValuePlotPoint into a
 * time/value pair, sorts the pairs by time and schedules a redraw. onDraw rebuilds the Path from
 * those pairs on every frame, stretching time across the full width and values across the middle
 * 95% of the height.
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
import sock.state.ValuePlotPoint

class SparkLineGraphView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint: Paint = Paint()
    private val path: Path = Path()
    private var points = listOf<DataPoint>()

    init {
        paint.color = ContextCompat.getColor(context, R.color.content_card_primary_color)
        paint.style = Paint.Style.STROKE
        paint.flags = Paint.ANTI_ALIAS_FLAG
        paint.strokeWidth = 6.66f
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        path.reset()
        // A single point cannot form a segment, so an empty path is drawn for zero or one points.
        if (points.size > 1) {
            val minTime = points.first().time
            val maxTime = points.last().time
            val xScale = width / (maxTime - minTime)
            // The 0.25 padding on each side keeps the value range at 0.5 or more, even when all
            // values are equal.
            val minValue = points.minOf { it.value } - 0.25f
            val maxValue = points.maxOf { it.value } + 0.25f
            val yScale = height / (maxValue - minValue)
            val translatedPoints = points
                .map { DataPoint(time = (it.time - minTime) * xScale, value = (height - (it.value - minValue) * yScale) * 0.95f + height * 0.025f) }
            val firstPoint = translatedPoints.first()
            path.moveTo(firstPoint.time, firstPoint.value)
            translatedPoints
                .drop(1)
                .forEach {
                    path.lineTo(it.time, it.value)
                }
        }
        canvas.drawPath(path, paint)
    }

    fun setData(data: List<ValuePlotPoint>) {
        // Each point sits at the midpoint of its reading window; sorting is needed because onDraw
        // takes the first and last entries as the time bounds.
        points = data.map { DataPoint((it.lastReadingTime - it.firstReadingTime) / 2.0f + it.firstReadingTime, it.valueToPlot.toFloat()) }.sortedWith(DataPointComparator())
        postInvalidate()
    }

    private data class DataPoint(val time: Float, val value: Float)

    private class DataPointComparator: Comparator<DataPoint> {
        override fun compare(o1: DataPoint, o2: DataPoint): Int {
            return compareValues(o1.time, o2.time)
        }
    }
}
