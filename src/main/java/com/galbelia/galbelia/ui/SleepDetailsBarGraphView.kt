package com.galbelia.galbelia.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import sock.state.SleepTimes

/**
 * One horizontal bar split into awake, light sleep and deep sleep, each as wide as its share of
 * the three times.
 */
class SleepDetailsBarGraphView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    private val colors = intArrayOf(Color.rgb(0xF2, 0xB1, 0x34), Color.rgb(0x8C, 0x7E, 0xD6), Color.rgb(0x3B, 0x2E, 0x8C))

    var sleepTimes: SleepTimes? = null
        @JvmName("assignSleepTimes") set(value) {
            field = value
            invalidate()
        }

    fun setSleepTimes(times: SleepTimes) {
        sleepTimes = times
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val times = sleepTimes ?: return
        val parts = intArrayOf(times.awakeTime, times.lightTime, times.deepTime).map { it.coerceAtLeast(0) }
        val total = parts.sum()
        if (total == 0) return
        var left = 0f
        parts.forEachIndexed { index, part ->
            val right = left + width * part.toFloat() / total
            paint.color = colors[index]
            canvas.drawRect(left, 0f, right, height.toFloat(), paint)
            left = right
        }
    }
}
