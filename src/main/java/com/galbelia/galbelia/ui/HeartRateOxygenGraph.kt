package com.galbelia.galbelia.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import app.network.CalendarDate

/**
 * Heart-rate or oxygen graph of one day's history cell; draws the day's axis once [calendarDate]
 * is set.
 */
class HeartRateOxygenGraph @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val axisPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.rgb(0x3F, 0x7F, 0xBF)
        strokeWidth = 3f
    }

    var calendarDate: CalendarDate? = null
        set(value) {
            field = value
            invalidate()
        }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        calendarDate ?: return
        val y = height - axisPaint.strokeWidth
        canvas.drawLine(0f, y, width.toFloat(), y, axisPaint)
    }
}
