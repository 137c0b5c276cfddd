/*
 * Paints the view with a diagonal six-colour gradient, red to yellow to mint and back, whose stops
 * come from the widths of five heart-rate segments as fractions of the span from lowBpm to
 * highBpm. The segments are the selected monitoree's monthly ranges reversed, or a fixed list when
 * there are none. Assigning alertPresent reads the summary for date from the store, moves the
 * outer bounds to its averages and rebuilds the shader. Set date before alertPresent, because a
 * date change clears the cached summary so that the next alert assignment refetches it.
 */
package com.galbelia.galbelia.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import app.prilenix.VitalType
import app.network.dateToCalendarDate
import app.state3.AppState2 as AppState
import app.util.monthlyRanges
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.R
import java.util.Date
import kotlin.math.abs
import sock.state.AlertType
import sock.state.AlertTypeWithDate
import sock.state.DateAndMaxMinAvgValues as DateAndMinMaxAverages

class HeartRateGradient @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): View(context, attrs, defStyleAttr) {
    var alertPresent: AlertTypeWithDate = AlertTypeWithDate(AlertType.NONE, Date())
        set(value) {
            // A null heartRateRange forces a refetch even when the alert is unchanged, which is
            // how a new date takes effect.
            if (field != value || heartRateRange == null) {
                field = value
                heartRateRange = (GalbeLiaApp.store.state as AppState)
                    .sock
                    .smartSockHistoryState
                    .getVitalSummary(date.dateToCalendarDate(), VitalType.HeartRate)
                when (value.alertType) {
                    AlertType.HIGH -> {
                        heartRateRange?.let { highBpm = it.maxAverage }
                    }
                    AlertType.LOW -> {
                        heartRateRange?.let { lowBpm = it.minAverage }
                    }
                    AlertType.HIGH_AND_LOW -> {
                        heartRateRange?.let {
                            highBpm = it.maxAverage
                            lowBpm = it.minAverage
                        }
                    }
                    // NONE restores the full 60 to 220 span, while any unlisted type keeps the
                    // current bounds.
                    AlertType.NONE -> {
                        highBpm = 220
                        lowBpm = 60
                    }
                    else -> {
                        // Do nothing
                    }
                }
                // postInvalidate may be called off the UI thread; it is skipped until the view is
                // attached.
                updateGradient()
                if (isAttachedToWindow) {
                    postInvalidate()
                }
            }
        }

    var date: Date = Date()
        set(value) {
            if (value != field) {
                heartRateRange = null
                field = value
            }
        }

    private lateinit var linearGradient: LinearGradient
    private var heartRateRange: DateAndMinMaxAverages? = null
    private var highBpm = 220
    private var lowBpm = 60
    private var segments = mutableListOf<List<Int>>()
    private var stops = mutableListOf<Float>()
    private val yellowColor = ContextCompat.getColor(context, R.color.icon_yellow)
    private val redColor = ContextCompat.getColor(context, R.color.history_red)
    private val mintColor = ContextCompat.getColor(context, R.color.mint)
    private val paint: Paint = Paint()
    private val gradientColors = intArrayOf(
        redColor,
        yellowColor,
        mintColor,
        mintColor,
        yellowColor,
        redColor
    )
    private val bounds = RectF()

    init {
        val monitoree = (GalbeLiaApp.store.state as AppState)
           .app
           .navigationState
           .selectedMonitoree

        if (monitoree == null || monthlyRanges(monitoree).isEmpty()) {
            segments = mutableListOf(
                listOf(60, 66),
                listOf(66, 75),
                listOf(75, 160),
                listOf(160, 213),
                listOf(213, 220)
            )
        } else {
            segments = monthlyRanges(monitoree).toMutableList()
            segments.reverse()
            // Indexes 0 and 4 are overwritten with the outer bands, so the monthly list needs at
            // least five entries.
            segments[0] = listOf(213, highBpm)
            segments[4] = listOf(lowBpm, 66)
            updateGradient()
        }

    }

    private fun updateGradient() {
        // stops doubles as the lock, so a rebuild from the setter and one from onSizeChanged never
        // interleave their clear and append steps.
        synchronized(stops) {
            val totalHeartRate = highBpm - lowBpm
            segments[0] = listOf(213, highBpm)
            segments[4] = listOf(lowBpm, 66)
            var sum = 0f
            stops.clear()
            stops.add(sum)
            // Each segment adds its width over the total span. For example, the defaults give
            // widths 7, 9, 85, 53 and 6 over 160, which yields stops 0, 0.044, 0.1, 0.631, 0.963
            // and 1.0. Five segments give six stops, one for each of the six colours.
            for (i in 0 until segments.size) {
                val segment = segments[i]
                sum += abs(segment[1] - segment[0]).toFloat() / totalHeartRate.toFloat()
                stops.add(sum)
            }
            // The gradient uses the current width and height, which is why onSizeChanged rebuilds
            // it; CLAMP repeats the end colours beyond the line.
            linearGradient = LinearGradient(
                0f,
                0f,
                width.toFloat(),
                height.toFloat(),
                gradientColors,
                stops.toFloatArray(),
                Shader.TileMode.CLAMP
            )
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        paint.shader = linearGradient
        bounds.left = 0f
        bounds.top = 0f
        bounds.right = width.toFloat()
        bounds.bottom = height.toFloat()
        canvas.drawRect(bounds, paint)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateGradient()
    }
}
