/*
 * Draws a half-circle heart-rate gauge over an inflated layout holding a heart image, with dashed
 * track ends, a solid arc, a needle dot and the minimum and maximum labels. Assigning
 * currentHeartBeat drives the visuals: the first real reading plays an entrance sequence, later
 * readings move the needle directly, and going back to -1 hides the dot. toSweepAngle turns bpm
 * into the needle angle that dispatchDraw uses to rotate the dot. Tint work runs on uiScope, which
 * is bound to lifecycleJob, and that job is cancelled when the view leaves its window.
 */
package com.galbelia.galbelia.ui

import android.animation.Animator
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.AnimationUtils
import android.view.animation.OvershootInterpolator
import android.view.animation.PathInterpolator
import android.widget.FrameLayout
import app.databinding.AnimatedHeartRateDialBinding
import app.util.HeartRateLevel
import app.util.resolveColor
import com.galbelia.galbelia.R
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class AnimatedHeartRateDial @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attributeSet, defStyleAttr) {
    /**
     * -1 marks "no reading"; the setter compares against it to choose between the entrance
     * animation, hiding the dot and a plain needle move.
     */
    var currentHeartBeat = -1
        set(value) {
            // Only the first matching branch runs, so a -1 to -1 assignment falls through to the
            // last branch and sets the needle for -1.
            when {
                field == -1 && value != -1 -> startEntranceAnimation(value.toFloat())
                value == -1 && value != field -> playColorPulse()
                // While the entrance needle animation is running, the needle keeps following it,
                // and a value set in that time only takes effect on the next assignment after the
                // animation ends.
                !isValueAnimating -> needleAngle = toSweepAngle(minBpm, maxBpm, value)
            }
            invalidate()
            // The field is stored after the when, so the branches compare the new value against
            // the previous one.
            field = value
        }


    var heartRateState = HeartRateLevel.Normal
        set(value) {
            // Returning early on an equal level skips launching a redundant tint coroutine.
            if (field == value) return
            uiScope.launch {
                // The goal here is to just change the tint of the heart on top of the dial.
                binding.heartDrawable
                    .setColorFilter(context.resolveColor(value.drawableColor, context.theme))
            }
            field = value
        }

    /**
     * Inflating with this as the parent adds the layout as a child, so dispatchDraw paints over it
     * after super draws it.
     */
    private val binding: AnimatedHeartRateDialBinding =
        AnimatedHeartRateDialBinding.inflate(LayoutInflater.from(context), this)

    private val trackPaint: Paint = Paint()
    private val progressPaint: Paint = Paint()
    private val dotPaint: Paint = Paint()
    private val textPaint: Paint = Paint()
    private var minBpm: Int = 60
    private var maxBpm: Int = 220
    private val dialSize: Float
    private var textRotationOffset: Float
    private var arcLeft = 0f
    private var arcTop = 0f
    private var arcRight = 0f
    private var arcBottom = 0f
    private val safeColor: Int
    private val safeTextColor: Int
    private val warningColor: Int
    private val rangesTextColor: Int
    private val dialColor: Int

    private var isPulsing = false
    private var pulseScale: Float = 0f

    /**
     * With the defaults 60 and 220 the start value is 66 bpm, which maps to (66 - 20) / 240 * 180
     * = 34.5 degrees.
     */
    private var needleAngle = toSweepAngle(minBpm, maxBpm, (minBpm * 1.1f).toInt())
    private var isValueAnimating = false

    private fun startEntranceAnimation(targetValue: Float): ValueAnimator {
        binding.heartDrawable.startAnimation(
            AnimationUtils.loadAnimation(
                context,
                R.anim.pop_anim
            )
        )
        // isPulsing lets dispatchDraw show the dot, isValueAnimating stops the setter from
        // overriding the needle, and the needle starts at the minimum angle (30 degrees for
        // 60..220).
        isPulsing = true
        isValueAnimating = true
        needleAngle = toSweepAngle(minBpm, maxBpm, minBpm)

        val tintAnim = ValueAnimator.ofObject(
            ArgbEvaluator(),
            resources.getColor(R.color.vitals_text),
            resources.getColor(R.color.animated_dial_dial_default_color)
        ).apply {
            this.duration = 250L
            // Each frame writes the interpolated colour into the heart image's tint list.
            addUpdateListener(::applyTintFrame)
        }
        tintAnim.start()

        // After a 500 ms delay, the needle sweeps from minBpm to the first reading over 1.5 s, and
        // onAnimationEnd clears isValueAnimating so that later readings move the needle directly.
        ValueAnimator.ofFloat(minBpm.toFloat(), targetValue).apply {
            interpolator = PathInterpolator(.5f, 0f, .12f, 1f)
            addUpdateListener(::updateNeedleAngle)
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(p0: Animator) = Unit
                override fun onAnimationEnd(p0: Animator) {
                    isValueAnimating = false
                }

                override fun onAnimationCancel(p0: Animator) = Unit
                override fun onAnimationRepeat(p0: Animator) = Unit
            })
            duration = 1_500L
            startDelay = 500L
            start()
        }
        // The overshoot makes pulseScale pass 1 before settling, so the dot briefly grows past
        // dialSize; this animator is returned to the caller.
        return ValueAnimator.ofFloat(0f, 1f).apply {
            interpolator = OvershootInterpolator()
            duration = 500L
            addUpdateListener(::updatePulseScale)
            start()
        }
    }

    private fun updatePulseScale(valueAnimator: ValueAnimator) {
        pulseScale = valueAnimator.animatedValue as Float
        invalidate()
    }

    /**
     * The coroutine fades the heart tint back to vitals_text.
     */
    private fun playColorPulse() = uiScope.launch {
        ValueAnimator.ofObject(
            ArgbEvaluator(),
            this@AnimatedHeartRateDial.resources.getColor(R.color.animated_dial_dial_default_color),
            this@AnimatedHeartRateDial.resources.getColor(R.color.vitals_text)
        ).apply {
            this.duration = 250L
            addUpdateListener(::applyTintFrame)
        }.start()
    }.apply {
        // apply runs on the returned Job straight away, so the dot disappears on the next draw
        // even before the coroutine starts.
        isPulsing = false
        invalidate()
    }

    /**
     * Every access builds a new scope on the main dispatcher whose parent is lifecycleJob, so
     * cancelling that job also cancels, or blocks from starting, everything launched through it.
     */
    val uiScope: CoroutineScope
        get() = CoroutineScope(Dispatchers.Main + lifecycleJob)

    private fun applyTintFrame(valueAnimator: ValueAnimator) {
        binding.heartDrawable.imageTintList =
            ColorStateList.valueOf(valueAnimator.animatedValue as Int)
    }

    /**
     * The animated float is cut to an Int before mapping, so the needle moves in whole-bpm steps.
     */
    private fun updateNeedleAngle(valueAnimator: ValueAnimator) {
        needleAngle = toSweepAngle(
            minBpm, maxBpm, (valueAnimator.animatedValue as Float).toInt()
        )
        invalidate()
    }

    init {
        val attributes = context.obtainStyledAttributes(
            attributeSet, R.styleable.AnimatedDialView, 0, 0
        )
        // Attributes are read by raw index; safeColor and safeTextColor both read index 3 and
        // differ only in their fallback colour.
        safeColor = attributes.getColor(3, resources.getColor(R.color.animated_dial_safe_default_color))
        safeTextColor = attributes.getColor(3, resources.getColor(R.color.animated_dial_safe_text_default_color))
        warningColor = attributes.getColor(6, resources.getColor(R.color.animated_dial_warning_default_color))
        rangesTextColor = attributes.getColor(2, resources.getColor(R.color.animated_dial_ranges_default_text_color))
        dialColor = attributes.getColor(0, resources.getColor(R.color.animated_dial_dial_default_color))
        textRotationOffset = attributes.getInt(5, context.resources.getInteger(R.integer.animated_dial_text_rotation_offset)).toFloat()
        dialSize = attributes.getInt(1, context.resources.getDimensionPixelOffset(R.dimen.animated_dial_size)).toFloat()
        attributes.recycle()
        trackPaint.apply {
            strokeCap = Paint.Cap.ROUND
            strokeWidth = context.resources.getDimensionPixelOffset(R.dimen.animated_dial_stroke_width).toFloat()
            color = warningColor
            style = Paint.Style.STROKE
            // The dash is strokeWidth / 2.5 long with a gap of strokeWidth * 1.25; for a 10 px
            // stroke that is 4 px on and 12.5 px off, which the round caps draw as dots.
            pathEffect = DashPathEffect(
                floatArrayOf(strokeWidth / 2.5f, strokeWidth * 1.25f), 0f
            )
        }
        progressPaint.apply {
            strokeCap = Paint.Cap.ROUND
            strokeWidth = context.resources.getDimensionPixelOffset(R.dimen.animated_dial_stroke_width).toFloat()
            color = safeColor
            style = Paint.Style.STROKE
        }
        dotPaint.apply {
            color = dialColor
            style = Paint.Style.FILL
        }
        textPaint.apply {
            strokeCap = Paint.Cap.ROUND
            color = safeTextColor
            textSize = context.resources.getDimensionPixelOffset(R.dimen.animated_dial_ranges_text_size).toFloat()
        }
    }

    override fun dispatchDraw(canvas: Canvas) {
        // Children are drawn first, so the arcs, dot and labels sit above the heart image.
        super.dispatchDraw(canvas)
        canvas.save()
        // The upward shift of three times paddingBottom matches the inset that onSizeChanged uses
        // for arcBottom in wide layouts.
        canvas.translate(0f, -paddingBottom * 3f)
        // The oval bounds are inset by half the stroke so the stroke stays inside the arc box, and
        // its bottom uses arcBottom * 2. The dashed track covers 180 to 202 degrees, the left end
        // of the dial.
        canvas.drawArc(
            arcLeft + trackPaint.strokeWidth / 2f,
            arcTop + trackPaint.strokeWidth / 2f,
            arcRight - trackPaint.strokeWidth / 2f,
            arcBottom * 2f - trackPaint.strokeWidth / 2f,
            180f,
            22f,
            false,
            trackPaint
        )
        // The sweep goes from 0 back to -22 degrees, the right end, mirroring the left track.
        canvas.drawArc(
            arcLeft + trackPaint.strokeWidth / 2f,
            arcTop + trackPaint.strokeWidth / 2f,
            arcRight - trackPaint.strokeWidth / 2f,
            arcBottom * 2f - trackPaint.strokeWidth / 2f,
            0f,
            -22f,
            false,
            trackPaint
        )
        // The solid arc runs from 208.5 to 331.5 degrees, between the two dashed ends.
        canvas.drawArc(
            arcLeft + trackPaint.strokeWidth / 2f,
            arcTop + trackPaint.strokeWidth / 2f,
            arcRight - trackPaint.strokeWidth / 2f,
            arcBottom * 2f - trackPaint.strokeWidth / 2f,
            208.5f,
            123f,
            false,
            progressPaint
        )
        if (isPulsing) {
            canvas.save()
            // Rotating about the bottom centre by needleAngle - 90 puts the dot at the top for 90
            // degrees, to the left for lower angles and to the right for higher ones.
            canvas.rotate(
                needleAngle + -90f,
                width / 2f,
                height.toFloat()
            )
            canvas.drawCircle(
                width / 2f, arcTop + progressPaint.strokeWidth / 2f, dialSize * pulseScale, dotPaint
            )
            canvas.restore()
        }
        textPaint.textAlign = Paint.Align.CENTER
        // The measured width of the max label shifts it right of centre before the rotation
        // carries it to its end of the dial.
        val topMiddleTextOffset = textPaint.measureText(maxBpm.toString())
        canvas.save()
        // Both labels are drawn at the top centre and then rotated about the bottom centre by plus
        // or minus (90 - textRotationOffset), which places them near the two ends of the arc.
        canvas.rotate(90f - textRotationOffset, width / 2f, height.toFloat())
        canvas.drawText(
            maxBpm.toString(),
            arcRight / 2f + topMiddleTextOffset,
            arcTop - progressPaint.strokeWidth / 2f,
            textPaint
        )
        canvas.restore()
        textPaint.textAlign = Paint.Align.LEFT
        canvas.save()
        canvas.rotate(-90f + textRotationOffset, width / 2f, height.toFloat())
        canvas.drawText(
            minBpm.toString(), arcRight / 2f, arcTop - progressPaint.strokeWidth / 2f, textPaint
        )
        canvas.restore()
    }

    /**
     * Cancelling this job ends uiScope; it is never replaced.
     */
    private val lifecycleJob: CompletableJob = Job()

    override fun onDetachedFromWindow() {
        // Cancelling here stops pending tint coroutines from touching the view after it is
        // detached.
        lifecycleJob.cancel()
        super.onDetachedFromWindow()
    }

    // Keeps the view twice as wide as it is tall when one side is given exactly.
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        val measuredWidth: Int
        val measuredHeight: Int
        // Only the width is exact: width 400 gives 400 x 200.
        if (widthMode == MeasureSpec.EXACTLY && widthSize > 0 && !(heightMode == MeasureSpec.EXACTLY && heightSize > 0)) {
            measuredWidth = widthSize
            measuredHeight = widthSize / 2
        } else if (widthMode == MeasureSpec.EXACTLY && widthSize > 0 && heightMode == MeasureSpec.EXACTLY && heightSize > 0) {
            measuredWidth = widthSize
            measuredHeight = heightSize
        } else if (heightMode == MeasureSpec.EXACTLY && heightSize > 0) {
            measuredWidth = heightSize * 2
            measuredHeight = heightSize
        } else {
            // Otherwise the spec sizes are used as given, even for AT_MOST or UNSPECIFIED modes.
            measuredWidth = widthSize
            measuredHeight = heightSize
        }
        // Both sizes are passed as EXACTLY, so the FrameLayout and its children measure against
        // the computed box.
        super.onMeasure(
            MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY)
        )
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        val yCenter: Float
        val xCenter: Float
        // For wide views, the arc box is inset by six times the start, top and end padding and
        // three times the bottom padding.
        if (w > h) {
            arcLeft = 0f + paddingStart * 6
            arcTop = 0f + paddingTop * 6
            arcRight = w.toFloat() - paddingEnd * 6
            arcBottom = h - paddingBottom * 3f
        } else {
            // For tall or square views, a square box of side w is centred vertically; w=300 and
            // h=500 with no padding give a top of 100 and a bottom of 400.
            yCenter = h / 2f
            xCenter = w.toFloat() / 2f
            arcLeft = 0f + paddingStart
            arcTop = yCenter - xCenter + paddingTop
            arcRight = w.toFloat() - paddingEnd
            arcBottom = yCenter + xCenter - paddingBottom
        }
    }

    /**
     * The mapping is linear: low always maps to 30 degrees and high to 150 degrees, whatever the
     * range. Values are not clamped, so they can fall below 0 or go past 180, and low equal to
     * high divides by zero and yields NaN or Infinity.
     */
    companion object DialMath {
        /**
         * The span is 1.5 times the range; for 60..220 it is 240.
         */
        private fun warningSpan(lowWarningLevel: Int, highWarningLevel: Int): Float =
            (highWarningLevel - lowWarningLevel) / 0.6666667f

        @JvmStatic
        fun toSweepAngle(lowWarningLevel: Int, highWarningLevel: Int, currentValue: Int): Float =
            warningSpan(lowWarningLevel, highWarningLevel).let { span ->
                val margin = span * 0.16666667f
                // The margin is a quarter of the range, so for 60..220, start = 60 - 40 = 20, the
                // divisor is 240, and 140 bpm maps to 120 / 240 * 180 = 90 degrees.
                val start = lowWarningLevel - margin
                (currentValue - start) / (highWarningLevel + margin - start) * 180f
            }
    }
}
