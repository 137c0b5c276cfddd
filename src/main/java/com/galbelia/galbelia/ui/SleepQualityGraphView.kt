package com.galbelia.galbelia.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import app.prilenix.SleepSessionDataPoint
import app.prilenix.SleepStateDataPoint

/**
 * A session's sleep states as bars in time order (taller = deeper state), with the sleep quality
 * text over them; a tap hands the view to the tooltip handler.
 */
class SleepQualityGraphView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val barPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.BLACK
        textSize = 40f
        textAlign = Paint.Align.CENTER
    }
    private var sleepQuality = ""
    private var currentSession = false
    private var dataPoints: List<SleepStateDataPoint> = emptyList()
    private var revealed = 1f

    fun setSleepQuality(quality: String) {
        sleepQuality = quality
        invalidate()
    }

    fun setCurrentSession(isCurrentSession: Boolean) {
        currentSession = isCurrentSession
        invalidate()
    }

    fun setSleepStateDataPoints(points: List<SleepStateDataPoint>) {
        dataPoints = points.sortedBy { it.timeWindowStartTime }
        invalidate()
    }

    /** Keeps only the points inside the session's start and end times. */
    fun setSleepSessionTimes(times: SleepSessionDataPoint) {
        dataPoints = dataPoints.filter { it.timeWindowStartTime in times.startTime..times.endTime }
        invalidate()
    }

    fun setTooltipClickHandler(handler: (View) -> Unit) {
        setOnClickListener { handler(it) }
    }

    /** Reveals the bars from left to right. */
    fun startAnimation() {
        animate().cancel()
        revealed = 0f
        android.animation.ValueAnimator.ofFloat(0f, 1f).apply {
            addUpdateListener {
                revealed = it.animatedValue as Float
                invalidate()
            }
            start()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val maxState = dataPoints.maxOfOrNull { it.sleepState }?.coerceAtLeast(1) ?: 1
        val barWidth = if (dataPoints.isEmpty()) 0f else width.toFloat() / dataPoints.size
        barPaint.color = if (currentSession) Color.rgb(0x2E, 0x9E, 0x6E) else Color.rgb(0x5B, 0x4B, 0xA8)
        dataPoints.take((dataPoints.size * revealed).toInt()).forEachIndexed { index, point ->
            val top = height * (1f - point.sleepState.coerceAtLeast(0).toFloat() / maxState)
            canvas.drawRect(index * barWidth, top, (index + 1) * barWidth, height.toFloat(), barPaint)
        }
        canvas.drawText(sleepQuality, width / 2f, height / 2f, textPaint)
    }
}
