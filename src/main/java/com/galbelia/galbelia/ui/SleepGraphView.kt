package com.galbelia.galbelia.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import app.network.CalendarDate

/**
 * Sleep graph of one day's history cell; draws the day's sleep band once [calendarDate] is set.
 */
open class SleepGraphView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    protected val bandPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.rgb(0x5B, 0x4B, 0xA8)
        style = Paint.Style.FILL
    }

    var calendarDate: CalendarDate? = null
        set(value) {
            field = value
            invalidate()
        }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        calendarDate ?: return
        canvas.drawRect(0f, height * 0.25f, width.toFloat(), height * 0.75f, bandPaint)
    }
}
