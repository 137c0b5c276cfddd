package com.galbelia.galbelia.ui

import android.animation.Animator
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import app.util.toPx

class MovementGaugeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    var percentage: Float? = null
        set(value) {
            // Values outside 0..1 are clamped, so 1.5 draws as 1 and -0.2 as 0.
            val newPercentage = value?.coerceIn(0f, 1f)

            // An unchanged value returns early, so a running animation is not restarted and the
            // gradient is not rebuilt.
            if (newPercentage == field) {
                return
            }

            // Any running animation stops first; currentValue still holds its last frame, so the
            // new animation starts from where the dot is now.
            cancelAnimator()

            val currentVal = currentValue
            // Changes to or from null do not animate: the dot appears at once or disappears at
            // once.
            if (currentVal == null || newPercentage == null) {
                currentValue = newPercentage
            } else {
                // Animate from the current arc position to the new one.
                animator = ValueAnimator.ofFloat(currentVal, newPercentage).also {
                    it.addUpdateListener { animator ->
                        currentValue = animator.animatedValue as Float
                        invalidate()
                    }
                    it.addListener(object : Animator.AnimatorListener {
                        override fun onAnimationCancel(animation: Animator) {
                        }

                        override fun onAnimationEnd(animation: Animator) {
                            // This clears the reference once the animation finishes, so a later
                            // change does not cancel a finished animator.
                            cancelAnimator()
                        }

                        override fun onAnimationRepeat(animation: Animator) {
                        }

                        override fun onAnimationStart(animation: Animator) {
                        }
                    })
                    it.interpolator = LinearInterpolator()
                    it.duration = animationDuration
                    it.start()
                }
            }

            // The field changes at once, while currentValue reaches it only when the animation
            // ends.
            field = newPercentage
            // The gradient depends only on whether the percentage is null.
            updateGradient()
            invalidate()
        }

    /**
     * Where the value of the arc is currently at.
     */
    private var currentValue: Float? = null

    /**
     * The path of the arc.
     */
    private val path: Path = Path()

    /**
     * Measure the path of the arc.
     * This happens after calling setPath.
     */
    private val pathMeasure = PathMeasure()

    /**
     * Animates between states
     */
    private var animator: ValueAnimator? = null

    /**
     * Paints the arc track
     */
    private val linePaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
    }

    /**
     * Paints the position of the current value on the arc
     */
    private val dotPaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.FILL
    }

    private val dotPosition = floatArrayOf(0f, 0f)

    private val colorEvaluator = ArgbEvaluator()

    private var lineWidth: Float
        get() = linePaint.strokeWidth
        set(value) {
            linePaint.strokeWidth = value
            invalidate()
        }

    /**
     * The color in the gradient corresponding to the 0 percentage point.
     */
    private val startColor = Color.argb(255, 108, 115, 157)

    /**
     * The color in the gradient corresponding to the 100 percentage point.
     */
    private val endColor = Color.argb(255, 250, 184, 148)

    /**
     * Dimmed start color of the gradient, used while no percentage is set.
     */
    private val dimStartColor = Color.argb(102, 108, 115, 157)

    /**
     * Dimmed end color of the gradient, used while no percentage is set.
     */
    private val dimEndColor = Color.argb(102, 250, 184, 148)

    /**
     * Radius of the dot (in pixels)
     */
    private var dotRadius: Float = 0f

    /**
     * How long the animation of the value change should take
     */
    private val animationDuration = 2000L

    init {
        dotRadius = 12f.toPx(resources)
        lineWidth = 10f.toPx(resources)
    }

    private fun cancelAnimator() {
        animator?.run {
            // Listeners come off before cancel(), because cancel() also fires onAnimationEnd,
            // which would call back into this method.
            removeAllListeners()
            cancel()
        }
        animator = null
    }

    private fun updateGradient() {
        val start: Int
        val end: Int
        // With no percentage, the track uses the same hues at alpha 102 of 255.
        if (percentage == null) {
            start = dimStartColor
            end = dimEndColor
        } else {
            start = startColor
            end = endColor
        }

        // The gradient runs across the full measured width, so it must be rebuilt whenever the
        // width changes.
        linePaint.shader = LinearGradient(
            0f,
            0f,
            measuredWidth.toFloat(),
            0f,
            start,
            end,
            Shader.TileMode.MIRROR
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The arc is inset by the dot radius so the dot fits inside the view. For width 200 and
        // dotRadius 12, the oval is 12..188 wide and 12..164 tall.
        val centerX = measuredWidth / 2
        val padding = dotRadius
        path.reset()
        val radius = centerX.toFloat() - padding
        val left = centerX - radius
        val topDiff = radius - padding
        val top = padding
        val right = centerX + radius
        val bottom = padding + (topDiff * 2)
        // A 180 degree sweep starting at 180 degrees draws the upper half, running from left to
        // right.
        path.addArc(left, top, right, bottom, 180f, 180f)
        canvas.drawPath(path, linePaint)

        // The dot sits at this fraction of the arc length: 0 at the left end, 1 at the right end.
        // Its color comes from the same two gradient ends.
        currentValue?.also { percentage ->
            dotPaint.color = colorEvaluator.evaluate(percentage, startColor, endColor) as Int
            pathMeasure.setPath(path, false)
            pathMeasure.getPosTan(pathMeasure.length * percentage, dotPosition, null)
            canvas.drawCircle(dotPosition[0], dotPosition[1], dotRadius, dotPaint)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        updateGradient()
    }
}
