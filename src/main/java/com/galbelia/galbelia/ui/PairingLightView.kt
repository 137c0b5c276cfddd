/*
 * Draws a circle filled with a radial glow that switches between blue and red on each 515 ms
 * animation cycle and repeats indefinitely. Setting flashing to true resets the color to blue and
 * starts the animation after layout. Each frame rebuilds the gradient and redraws, and each repeat
 * callback advances the counter that picks the color.
 */
package com.galbelia.galbelia.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color.TRANSPARENT
import android.graphics.Paint
import android.graphics.RadialGradient
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.Transformation
import androidx.core.view.doOnLayout
import com.galbelia.galbelia.R

class PairingLightView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr), Animation.AnimationListener {

    private val paint = Paint()

    /**
     * Even values pick blue and odd values red, so the cycles go 0 blue, 1 red, 2 blue.
     */
    private var repeatIndex = 0

    private val blueColors = intArrayOf(
        resources.getColor(R.color.alert_blue),
        TRANSPARENT
    )
    private val redColors = intArrayOf(
        resources.getColor(R.color.alert_red),
        TRANSPARENT
    )
    private val flashAnimation = object : Animation() {
        override fun applyTransformation(interpolatedTime: Float, t: Transformation?) {
            super.applyTransformation(interpolatedTime, t)
            val colors = when {
                repeatIndex % 2 == 0 -> blueColors
                else -> redColors
            }
            // The fill is the solid color out to 70% of the radius, then fades to transparent at
            // the edge; the radius is half the width, so a 200 px wide view stays solid out to 70
            // px from the center.
            paint.shader = RadialGradient(
                width / 2f,
                height / 2f,
                width / 2f,
                colors,
                floatArrayOf(.7f, 1f),
                Shader.TileMode.CLAMP
            )
            // The animation changes no view property, so invalidate is what makes onDraw repaint
            // with the new shader.
            invalidate()
        }
    }.apply {
        setAnimationListener(this@PairingLightView)
        duration = 515L
        repeatCount = Animation.INFINITE
        repeatMode = Animation.RESTART
    }

    init {
        paint.style = Paint.Style.FILL
    }

    var flashing = false
        set(value) {
            field = value
            if (value) {
                startFlashing()
            } else {
                stopFlashing()
            }
        }

    private fun startFlashing() {
        paint.alpha = 255
        flashAnimation.duration = 515L
        // Zeroing the counter makes every start begin on blue.
        repeatIndex = 0
        // The glow's radius is half the width: the fragment starts the light before its first layout.
        doOnLayout { startAnimation(flashAnimation) }
    }

    private fun stopFlashing() {
    }

    override fun onAnimationStart(animation: Animation?) {
    }

    override fun onAnimationEnd(animation: Animation?) {
    }

    override fun onAnimationRepeat(animation: Animation?) {
        repeatIndex += 1
        flashAnimation.duration = 515L
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawCircle(width / 2f, height / 2f, width / 2f, paint)
    }

    companion object {
    }
}
