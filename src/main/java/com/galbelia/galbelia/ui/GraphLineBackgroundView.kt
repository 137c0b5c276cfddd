package com.galbelia.galbelia.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import app.network.CalendarDate

/**
 * Background of one day's history cell: a vertical line at each hour of [calendarDate] (23, 24 or
 * 25 hours on DST change days).
 */
class GraphLineBackgroundView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.LTGRAY
        strokeWidth = 2f
    }

    var calendarDate: CalendarDate? = null
        set(value) {
            field = value
            invalidate()
        }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val minutes = calendarDate?.minutes ?: return
        val hourWidth = width * 60f / minutes
        var x = 0f
        while (x <= width) {
            canvas.drawLine(x, 0f, x, height.toFloat(), linePaint)
            x += hourWidth
        }
    }
}
