/*
 * Draws a translucent mint circle across the view's shorter side while glowing is true, and
 * redraws whenever that flag changes.
 */
package com.galbelia.galbelia.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.galbelia.galbelia.R

/** Soft mint halo behind the child's picture, drawn only while [glowing] (the sock reads normally). */
class GlowView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.mint)
        // Alpha is set after color, because setting the color also sets the alpha.
        alpha = 0x60
    }

    var glowing = false
        set(value) {
            field = value
            invalidate()
        }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The radius is half the shorter side, so a 200×120 view gets a circle of radius 60
        // centred at (100, 60).
        if (glowing) canvas.drawCircle(width / 2f, height / 2f, minOf(width, height) / 2f, paint)
    }
}
