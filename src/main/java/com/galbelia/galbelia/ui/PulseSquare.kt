package com.galbelia.galbelia.ui

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import kotlin.math.abs
import kotlin.math.sin

class PulseSquare(x: Float, y: Float, size: Float) {

    private val centerX = x
    private val centerY = y
    private val size = size
    private var alpha = 0
    private var currentSize = 0f
    /**
     * Random offset in [0, 2) so squares pulse out of step with each other.
     */
    private val phase = Math.random().toFloat() * 2
    private val bounds =
        RectF(x - size / 2, y - size / 2, x + size / 2, y + size / 2)

    /**
     * Draw the square with our current alpha and size
     *
     * @param canvas the canvas
     * @param paint the paint
     */
    fun draw(canvas: Canvas, paint: Paint) {
        // Restore the shared paint's alpha so other draws with it are unaffected.
        val originalAlpha = paint.alpha
        paint.alpha = alpha
        canvas.rotate(45f, centerX, centerY)
        canvas.drawRect(bounds, paint)
        paint.alpha = originalAlpha
    }

    /**
     * Update our alpha and size based on time
     *
     * @param interpolatedTime time
     */
    fun update(interpolatedTime: Float) {
        // |sin(π·t)| repeats every 1.0 of time and stays in 0..1, e.g. t + phase = 0.5 gives 1
        // (alpha 255), and 1.0 gives 0.
        val time = abs(sin((interpolatedTime + phase) * Math.PI))
        alpha = (255 * time).toInt()
        // The square's side peaks at half of size.
        currentSize = (size / 2f * time).toFloat()

        bounds.set(
            centerX - currentSize / 2,
            centerY - currentSize / 2,
            centerX + currentSize / 2,
            centerY + currentSize / 2
        )
    }
}
