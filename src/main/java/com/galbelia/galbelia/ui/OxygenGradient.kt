/*
 * Fills the whole view with a vertical color gradient whose stop positions come from value ranges:
 * three oxygen bands or five heart-rate bands, chosen by vitalGradientType. updateGradient
 * rebuilds the shader at construction, on each maxMinAvg assignment and on each size change. For
 * heart rate it reads the selected monitoree's monthly ranges from the app store. onDraw only
 * paints the cached shader over the view bounds.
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
import app.util.monthlyRanges
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.owletcore.firebase.Reference
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import sock.state.DateAndMaxMinAvgValues as DateAndMinMaxAverages

/**
 * A view filled with a vertical gradient of the vital range colors
 */
class OxygenGradient @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
) : View(context, attrs, defStyle) {

    var maxMinAvg: DateAndMinMaxAverages? = null
        set(value) {
            field = value
            updateGradient()
        }

    private lateinit var linearGradient: LinearGradient

    var stops = floatArrayOf(0f, 0.5f, 1f)
        set(value) {
            gradientStops = value.toTypedArray().toFloatArray()
            field = value
        }

    /**
     * Read only inside updateGradient, so a change takes effect at the next data or size change.
     */
    var vitalGradientType: ChartPalette = ChartPalette.Oxygen

    var gradientStops = stops.copyOf()

    private var stopRanges = mutableListOf<List<Int>>()
    private var stopPositions = mutableListOf<Float>()

    val lowerBounds: Int
        get() {
            val dataRanges = maxMinAvg ?: return 80
            // Without data this is 80. Otherwise it is minAverage minus 10, floored at 0 and
            // capped at 80, so minAverage 85 gives 75 and minAverage 95 gives 80.
            return minOf(80, max(0, dataRanges.minAverage - 10))
        }

    val upperBounds: Int
        get() {
            val dataRanges = maxMinAvg ?: return 100
            // Evaluates to 100 with or without data, because max(100, …) raises the min(100, …)
            // result back to 100.
            return max(100, min(100, dataRanges.maxAverage + 10))
        }


    private val paint = Paint()
    private val bounds = RectF()

    private fun updateGradient() {
        synchronized(stops) {
            val currentMonitoree: Reference.Monitoree? =
                    GalbeLiaApp.store().state.app.navigationState.selectedMonitoree

            var fromToRanges: MutableList<List<Int>>

            // Without a monitoree or monthly ranges, five fixed heart-rate ranges spanning 60 to
            // 220 are used.
            if (currentMonitoree == null || monthlyRanges(currentMonitoree).isEmpty()) {
                fromToRanges = mutableListOf(
                        listOf(60, 66),
                        listOf(66, 75),
                        listOf(75, 160),
                        listOf(160, 213),
                        listOf(213, 220)
                )
            } else {
                fromToRanges = monthlyRanges(currentMonitoree).toMutableList()
                fromToRanges.reverse()
                // The outer ranges are stretched to the view bounds. Indexes 0 and 4 are written
                // here, so monthlyRanges must return at least five entries.
                fromToRanges[0] = listOf(213, upperBounds)
                fromToRanges[4] = listOf(lowerBounds, 66)

            }

            // Oxygen uses three ranges, listed from the top:
            // 91-100, 80-91 and the lower bound up to 80
            stopRanges = mutableListOf(
                    mutableListOf(lowerBounds, 80),
                    mutableListOf(80, 91),
                    mutableListOf(91, 100)
            ).reversed().toMutableList()

            val interval = upperBounds - lowerBounds
            var prev: Float = 0f
            stopPositions.clear()

            stopRanges[2] = listOf(lowerBounds, 80)

            gradientStops = when (vitalGradientType) {
                // Stops are cumulative fractions of the interval. With lowerBounds 75 the interval
                // is 25, so 75-80, 80-91 and 91-100 give stops 0.2, 0.64 and 1.0.
                ChartPalette.Oxygen -> {
                    stopRanges.reversed().map {
                        val (from, to) = it
                        // width of the range as a fraction of the total range
                        prev += abs(to - from).toFloat() / interval
                        prev
                    }.toFloatArray()
                }
                ChartPalette.HeartRate -> {
                    // The default ranges sum to 160. Read from the top, they give stops of about
                    // 0.044, 0.375, 0.906, 0.9625 and 1.0, and the appended 1f makes six.
                    // LinearGradient requires the palette's colors to match this count.
                    val rangeInterval = fromToRanges.map { abs(it[1] - it[0]) }.sum()
                    fromToRanges.reversed().map {
                        val (from, to) = it
                        // width of the range as a fraction of the total range
                        prev += abs(to - from).toFloat() / rangeInterval
                        prev
                    }.toMutableList().apply {
                        // Add the 100% stop as the last one
                        this.add(1f)
                    }.toFloatArray()
                }
            }

            // Height is 0 before layout, so the gradient built during init is replaced once
            // onSizeChanged reports a real size.
            val height = height.toFloat()

            // Vertical gradient from the top of the view down to its height
            linearGradient = LinearGradient(
                    0f, 0f, 1f, height,
                    vitalGradientType.getColorArray(context),
                    gradientStops,
                    Shader.TileMode.CLAMP
            )
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateGradient()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        synchronized(gradientStops) {
            paint.shader = linearGradient
            bounds.left = 0f
            bounds.top = 0f
            bounds.right = width.toFloat()
            bounds.bottom = height.toFloat()
            canvas.drawRect(bounds, paint)
        }
    }

    /**
     * This block runs after all property initializers, so paint, bounds and the range lists exist
     * when updateGradient runs. It also sets linearGradient before the first onDraw.
     */
    init {
        updateGradient()
    }

    companion object
}
