/*
 * Plots event times as translucent circles on a horizontal line through the view's vertical
 * center. Each circle is placed by its offset within startTime..endTime, scaled across the padded
 * width, and assigning data triggers a redraw.
 */
package com.galbelia.galbelia.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import app.util.toPx

class BubbleTimelineGraphView
@JvmOverloads
constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attributeSet, defStyleAttr) {

    private val dotPaint = Paint()
    var data: EventData? = null
        set(value) {
            field = value
            // postInvalidate lets data be set from a non-UI thread.
            postInvalidate()
        }

    var dotRadiusDp = 8F

    data class EventData(val movementTimes: List<Long>, val startTime: Long, val endTime: Long)

    init {
        dotPaint.color = 0xABBFE3
        dotPaint.style = Paint.Style.FILL
        dotPaint.flags = Paint.ANTI_ALIAS_FLAG
        /**
         * Alpha 153 of 255 gives about 60% opacity.
         */
        dotPaint.alpha = 153
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val localData = data ?: return
        val startTime = localData.startTime
        val endTime = localData.endTime
        // Skips drawing for an empty or reversed time span, which would make the scale infinite or
        // negative.
        if (endTime <= startTime) return
        val center = height.toFloat() / 2
        val bubbleRadius = dotRadiusDp.toPx(context.resources)
        val spaceWidth = width.toFloat() - (paddingStart + paddingEnd)
        val timeWidth = endTime - startTime
        // Pixels per time unit: 300 px over a span of 60000 gives 0.005, so an event at
        // startTime+30000 lands at paddingStart+150.
        val timeScale = spaceWidth / timeWidth
        for (movement in localData.movementTimes.sorted()) {
            canvas.drawCircle(
                paddingStart + (movement - startTime) * timeScale,
                center,
                bubbleRadius,
                dotPaint
            )
        }
    }
}
