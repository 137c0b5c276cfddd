/*
 * Draws a filled circle shaded with the mint color whose radius pulses while glowing is true and
 * which fades out when glowing is set false. Two Animation objects drive it: their
 * applyTransformation callbacks write the shared radius or paint alpha and invalidate, and onDraw
 * then paints the circle with fillPaint. The view is the listener for both animations, counting
 * pulse repeats and resetting the ring color at each start. onSizeChanged gives fillPaint a
 * gradient sized to the view before any pulse has run.
 */
package com.galbelia.galbelia.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RadialGradient
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.Transformation
import androidx.core.content.ContextCompat
import com.galbelia.galbelia.R

class MicrophonePulseView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr),
    Animation.AnimationListener {

    /**
     * Written only by pulseAnimation and read by onDraw, so it stays 0 and draws nothing until the
     * first pulse frame.
     */
    private var radius = 0f

    // True once the pulse has repeated twice
    private var pulseFinished = false
    private var repeatCount = 0
    private val ringPaint: Paint = Paint()
    private val fillPaint: Paint = Paint()
    /**
     * Raised to 50 when isLandscape is set true; setting isLandscape false later does not lower it
     * again.
     */
    private var maxRadius = 40f
    var isLandscape = false
        set(value) {
            field = value
            if(value){
                maxRadius = 50f
            }
        }
    /**
     * Both gradient stops are the same color, so the fill has one color across the circle.
     */
    private val colors = intArrayOf(
        ContextCompat.getColor(context, R.color.mint),
        ContextCompat.getColor(context, R.color.mint))

    private val pulseAnimation: Animation = object : Animation() {
        override fun applyTransformation(interpolatedTime: Float, t: Transformation?) {
            super.applyTransformation(interpolatedTime, t)
            // With width 100, maxRadius 40 and portrait, the base is (35 + 150) / 6 ≈ 30.83,
            // giving about 33.9 at time 0 and 44.2 at time 1; REVERSE mode makes it swing back and
            // forth between the two.
            radius =
                ((maxRadius - 5) + width * 1.5f) / 6f * (1.1f + interpolatedTime / 3) + if (isLandscape) 5 else 0
            // A new shader is built every frame so the gradient is centered and spans the current
            // radius.
            val shader = RadialGradient((width / 2f), (height / 2f), radius, colors, null, Shader.TileMode.CLAMP)
            fillPaint.setShader(shader)
            invalidate()
        }
    }

    private val fadeAnimation: Animation = object : Animation() {
        override fun applyTransformation(interpolatedTime: Float, t: Transformation?) {
            super.applyTransformation(interpolatedTime, t)
            // Over the 800 ms fade, alpha falls from 255 to 0, for example 127 halfway through.
            val fadingAlpha = (255 * (1 - interpolatedTime)).toInt()
            fillPaint.alpha = fadingAlpha
            ringPaint.alpha = fadingAlpha
            invalidate()
        }
    }

    /**
     * Whether the pulse is running. Setting it starts or stops the pulse.
     */
    var glowing: Boolean = false
        set(value) {
            field = value
            if (value) {
                startGlow()
            } else {
                stopGlow()
            }
        }

    private fun startGlow() {
        // Ensure the ripple isn't currently fading
        fadeAnimation.cancel()
        // Reset alpha to full opacity in case it was fading
        fillPaint.setAlpha(255)
        // Replaces the 250 ms duration set in init, so each pulse leg lasts one second.
        pulseAnimation.duration = 1000
        repeatCount = 0
        pulseFinished = false
        startAnimation(pulseAnimation)
    }

    private fun stopGlow() {
        // The radius keeps its last value, so the circle fades at the size it had when stopped.
        pulseAnimation.cancel()
        startAnimation(fadeAnimation)
    }

    /**
     * Counts the repeats of the pulse.
     */
    override fun onAnimationRepeat(animation: Animation?) {
        repeatCount++
        pulseAnimation.duration = 1000
        // After two repeats, mark the pulse as finished
        if (repeatCount == 2) {
            pulseFinished = true
        }
    }

    override fun onAnimationEnd(animation: Animation?) {}
    override fun onAnimationStart(animation: Animation?) {
        ringPaint.color = resources.getColor(R.color.mint)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawCircle(width / 2f, height / 2f, radius, fillPaint)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // RadialGradient needs a positive radius, so no shader is built while the view has no
        // width; a 100 px width gives center and radius 50.
        if (getWidth() > 0) {
            val radius = getWidth() / 2f
            val shader = RadialGradient(radius, getHeight() / 2f, radius, colors, null, Shader.TileMode.CLAMP)
            fillPaint.setShader(shader)
        }
    }

    /**
     * Must follow the animation property declarations, since property initializers and init blocks
     * run in source order.
     */
    init {
        pulseAnimation.setAnimationListener(this)
        ringPaint.alpha = 0
        pulseAnimation.duration = 250
        // Infinite REVERSE repeats make the radius grow and then shrink, over and over, until
        // stopGlow cancels it.
        pulseAnimation.repeatCount = Animation.INFINITE
        pulseAnimation.repeatMode = Animation.REVERSE
        fadeAnimation.setAnimationListener(this)
        fadeAnimation.duration = 800
        fillPaint.style = Paint.Style.FILL
    }


}
