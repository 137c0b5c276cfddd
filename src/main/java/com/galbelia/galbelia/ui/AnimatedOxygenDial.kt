/*
 * Draws a semicircular oxygen dial in a FrameLayout, over an inflated layout that holds a lung
 * image. The dial has a short dashed arc, a longer solid arc, a dot whose angle follows the
 * reading, and two percentage labels. Readings arrive through currentOxygenPercentage, where -1
 * means no reading. The first real value runs an entry sequence of pop, tint fade, dot growth and
 * sweep animation, and a return to -1 fades the tint back and hides the dot. Animator callbacks
 * write sweepAngle and dotProgress, which dispatchDraw reads on each invalidate, and onMeasure
 * keeps a 2:1 shape whose size onSizeChanged turns into the arc bounds.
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
import app.glide.AttrIdTable
import com.galbelia.galbelia.R
import app.databinding.AnimatedOxygenDialBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.util.LungStatus
import app.util.resolveColor
import kotlin.math.max
import kotlin.math.min

class AnimatedOxygenDial
@JvmOverloads
constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attributeSet, defStyleAttr) {

    // Inflates into this view, so the lung image is a child; dispatchDraw paints the arcs over it
    // after calling super.
    private val binding = AnimatedOxygenDialBinding.inflate(LayoutInflater.from(context), this)
    private val safeColor: Int
    private val safeTextColor: Int
    private val warningColor: Int
    private val rangesTextColor: Int
    private val dialColor: Int
    private var textRotationOffset: Float
    private val dotRadius: Float
    private var arcLeft: Float = 0F
    private var arcTop: Float = 0F
    private var arcRight: Float = 0F
    private var arcBottom: Float = 0F
    // Scale from 0 to 1 for the dot radius, set by the overshoot animator, so it briefly passes 1.
    private var dotProgress: Float = 0F
    // True from the entry animation until pulseTint runs; the dot is drawn only while it is true.
    private var isPulsing = false
    // While true, ordinary value updates leave sweepAngle alone so the running sweep animation
    // owns it; it is cleared in onAnimationEnd.
    private var holdingPosition = false
    private val arcPaint = Paint()
    private val sweepPaint = Paint()
    private val textPaint = Paint()
    private val dotPaint = Paint()
    // Low end of the scale: it is shown as the left label and every entry sweep starts from it.
    private var percentValue = 80
    // With 80 this starts at 90 degrees, since 88 lies halfway between the offset 76 and 100.
    private var sweepAngle = calculateSweepAngle(percentValue, percentValue * 1.1F)
    private val job = Job()
    // Coroutines launched for tint changes run on the main thread and belong to job.
    private val scope = CoroutineScope(Dispatchers.Main + job)

    init {
        // Style values are read by index from AttrIdTable.AnimatedDialView, and each falls back to
        // a resource default.
        val typedArray = context.obtainStyledAttributes(attributeSet, AttrIdTable.AnimatedDialView, 0, 0)
        safeColor = typedArray.getColor(
            3,
            resources.getColor(R.color.animated_dial_safe_default_color)
        )
        safeTextColor = typedArray.getColor(
            3,
            resources.getColor(R.color.animated_dial_safe_text_default_color)
        )
        warningColor = typedArray.getColor(
            6,
            resources.getColor(R.color.animated_dial_warning_default_color)
        )
        rangesTextColor = typedArray.getColor(
            2,
            resources.getColor(R.color.animated_dial_ranges_default_text_color)
        )
        dialColor = typedArray.getColor(
            0,
            resources.getColor(R.color.animated_dial_dial_default_color)
        )
        textRotationOffset = typedArray.getInt(
            5,
            context.resources.getInteger(R.integer.animated_dial_text_rotation_offset)
        ).toFloat()
        dotRadius = typedArray.getInt(
            1,
            context.resources.getDimensionPixelOffset(R.dimen.animated_dial_size)
        ).toFloat()
        // Recycled only after every attribute is read, since the TypedArray cannot be used
        // afterwards.
        typedArray.recycle()

        arcPaint.strokeCap = Paint.Cap.ROUND
        arcPaint.strokeWidth =
            context.resources.getDimensionPixelOffset(R.dimen.animated_dial_stroke_width)
                .toFloat()
        arcPaint.color = warningColor
        arcPaint.style = Paint.Style.STROKE
        // Dash and gap scale with the stroke width: on a 10 px stroke this gives 4 px dashes and
        // 12.5 px gaps, each dash with round caps.
        arcPaint.pathEffect = DashPathEffect(
            floatArrayOf(
                arcPaint.strokeWidth / 2.5F,
                arcPaint.strokeWidth * 1.25F
            ), 0F
        )

        sweepPaint.strokeCap = Paint.Cap.ROUND
        sweepPaint.strokeWidth =
            context.resources.getDimensionPixelOffset(R.dimen.animated_dial_stroke_width)
                .toFloat()
        sweepPaint.color = safeColor
        sweepPaint.style = Paint.Style.STROKE

        dotPaint.color = dialColor
        dotPaint.style = Paint.Style.FILL

        textPaint.strokeCap = Paint.Cap.ROUND
        textPaint.color = safeTextColor
        textPaint.textSize =
            context.resources.getDimensionPixelOffset(R.dimen.animated_dial_ranges_text_size)
                .toFloat()
    }

    var oxygenState = LungStatus.Normal
        set(value) {
            // Skips repeated states, so the tint is only reapplied on a change.
            if (field == value) return
            // The color filter is applied in a main-thread coroutine, which may run after field is
            // updated below.
            scope.launch {
                binding.lungDrawable.setColorFilter(
                    resolveColor(
                        context,
                        value.drawableColor,
                        context.theme
                    )
                )
            }
            field = value
        }

    // -1 means no reading; the setter compares against the old field and stores the new value only
    // at the end.
    var currentOxygenPercentage = -1F
        set(value) {
            // First real reading after none runs the entry animation instead of jumping straight
            // to the value.
            if (field == -1F && value != -1F) {
                animateToOxygen(value)
            } else if (value == -1F && value != field) {
                pulseTint()
            } else if (!holdingPosition) {
                sweepAngle = calculateSweepAngle(percentValue, value)
            }
            invalidate()
            field = value
        }

    // Starts three animators at once: a 250 ms tint fade, a 500 ms overshooting dot growth and,
    // after a 500 ms delay, a 1500 ms sweep from percentValue to the reading. The sweep is first
    // reset to the low mark (30 degrees for 80) so the dot appears there. Returns the dot
    // animator.
    private fun animateToOxygen(currentOxygenPercentage: Float): ValueAnimator {
        binding.lungDrawable.startAnimation(AnimationUtils.loadAnimation(context, R.anim.pop_anim))
        isPulsing = true
        holdingPosition = true
        sweepAngle = calculateSweepAngle(percentValue, percentValue.toFloat())
        ValueAnimator.ofObject(
            ArgbEvaluator(),
            resources.getColor(R.color.vitals_text),
            resources.getColor(R.color.animated_dial_dial_default_color)
        ).apply {
            duration = 250
            addUpdateListener {
                onTintUpdate(binding, it)
            }
        }.start()
        ValueAnimator.ofFloat(percentValue.toFloat(), currentOxygenPercentage).apply {
            interpolator = PathInterpolator(0.5F, 0F, .12F, 1F)
            duration = 1500
            startDelay = 500
            addUpdateListener {
                onSweepUpdate(it)
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationCancel(animation: Animator) {}
                // Hands sweepAngle back to the setter once the sweep reaches the reading.
                override fun onAnimationEnd(animation: Animator) {
                    holdingPosition = false
                }

                override fun onAnimationRepeat(animation: Animator) {}
                override fun onAnimationStart(animation: Animator) {}
            })
        }.start()
        return ValueAnimator.ofFloat(0F, 1F).apply {
            interpolator = OvershootInterpolator()
            duration = 500
            addUpdateListener {
                onDotUpdate(it)
            }
        }.also {
            it.start()
        }
    }

    // Each frame maps the animated percentage through calculateSweepAngle, so the dot angle stays
    // within 0..180 degrees.
    private fun onSweepUpdate(animator: ValueAnimator) {
        sweepAngle = calculateSweepAngle(
            percentValue,
            animator.animatedValue as Float
        )
        invalidate()
    }

    private fun onDotUpdate(animator: ValueAnimator) {
        dotProgress = animator.animatedValue as Float
        invalidate()
    }

    // Reverses the entry tint fade; isPulsing is cleared at once, so the dot vanishes on the next
    // draw while the tint is still fading.
    private fun pulseTint() {
        scope.launch {
            ValueAnimator.ofObject(
                ArgbEvaluator(),
                resources.getColor(R.color.animated_dial_dial_default_color),
                resources.getColor(R.color.vitals_text)
            ).apply {
                duration = 250
                addUpdateListener {
                    binding.lungDrawable.imageTintList = ColorStateList.valueOf(
                        it.animatedValue as Int
                    )
                }
            }.start()
        }
        isPulsing = false
        invalidate()
    }

    private fun onTintUpdate(binding: AnimatedOxygenDialBinding, animator: ValueAnimator) {
        binding.lungDrawable.imageTintList = ColorStateList.valueOf(
            animator.animatedValue as Int
        )
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        canvas.save()
        // Shifts drawing up by three bottom paddings, matching the arcBottom inset in the wide
        // branch of onSizeChanged.
        canvas.translate(0F, -paddingBottom * 3F)
        // Doubling arcBottom gives an oval whose upper half fits the view: with w=400, h=200 and
        // padding 4, arcTop 24 and arcBottom 188 give an oval from 24 to 376 (less half strokes),
        // centered at y=200. Angle 180 is the left end and angles run clockwise, so this dashed
        // arc spans 180 to 202 degrees.
        canvas.drawArc(
            arcLeft + arcPaint.strokeWidth / 2,
            arcTop + arcPaint.strokeWidth / 2,
            arcRight - arcPaint.strokeWidth / 2,
            arcBottom * 2 - arcPaint.strokeWidth / 2,
            180F,
            22F,
            false,
            arcPaint
        )
        // Solid arc from 208.5 to 360 degrees, leaving a gap after the dashed arc; neither arc
        // depends on the reading.
        canvas.drawArc(
            arcLeft + arcPaint.strokeWidth / 2,
            arcTop + arcPaint.strokeWidth / 2,
            arcRight - arcPaint.strokeWidth / 2,
            arcBottom * 2 - arcPaint.strokeWidth / 2,
            208.5F,
            151.5F,
            false,
            sweepPaint
        )
        if (isPulsing) {
            canvas.save()
            // The dot is drawn at top center and rotated about the bottom center: a sweep of 0
            // turns it -90 degrees to the left end, 90 leaves it at the top and 180 puts it at the
            // right end.
            canvas.rotate(sweepAngle - 90F, width / 2F, height.toFloat())
            canvas.drawCircle(
                width / 2F,
                arcTop + sweepPaint.strokeWidth / 2,
                dotRadius * dotProgress,
                dotPaint
            )
            canvas.restore()
        }
        textPaint.textAlign = Paint.Align.RIGHT
        canvas.save()
        // The 100% label is rotated 80 degrees about the same pivot, toward the right end.
        canvas.rotate(80F, width / 2F, height.toFloat())
        canvas.drawText(
            "100%",
            arcRight / 2 + textPaint.measureText("100%"),
            arcTop - sweepPaint.strokeWidth / 2,
            textPaint
        )
        canvas.restore()
        textPaint.textAlign = Paint.Align.LEFT
        canvas.save()
        // The low label is placed by the configured rotation offset.
        canvas.rotate(textRotationOffset - 90F, width / 2F, height.toFloat())
        canvas.drawText(
            "${percentValue}%",
            arcRight / 2,
            arcTop - sweepPaint.strokeWidth / 2,
            textPaint
        )
        canvas.restore()
    }

    // Keeps a 2:1 width-to-height ratio based on whichever dimension is exact: width 400 EXACTLY
    // gives 400x200, and height 150 EXACTLY gives 300x150. Otherwise the given sizes pass through
    // unchanged.
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val wMode = MeasureSpec.getMode(widthMeasureSpec)
        val pWidth = MeasureSpec.getSize(widthMeasureSpec)
        val hMode = MeasureSpec.getMode(heightMeasureSpec)
        val pHeight = MeasureSpec.getSize(heightMeasureSpec)
        val width: Int
        val height: Int

        if (wMode == MeasureSpec.EXACTLY && pWidth > 0) {
            width = pWidth
            height = width / 2
        } else if ((wMode == MeasureSpec.EXACTLY && pWidth > 0) && hMode == MeasureSpec.EXACTLY && pHeight > 0) {
            width = pWidth
            height = pHeight
        } else if (hMode == MeasureSpec.EXACTLY && pHeight > 0) {
            height = pHeight
            width = height * 2
        } else {
            width = pWidth
            height = pHeight
        }
        // Both dimensions are passed as EXACTLY, so children measure against the final size.
        super.onMeasure(
            MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
        )
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Wide views inset the arc by six paddings at the sides and top and by three at the
        // bottom. Other views get a circle of width diameter, centered vertically and inset by one
        // padding.
        if (w > h) {
            arcLeft = 0F + paddingStart * 6
            arcTop = 0F + paddingTop * 6
            arcRight = w.toFloat() - paddingEnd * 6
            arcBottom = h.toFloat() - paddingBottom * 3
        } else {
            arcLeft = 0F + paddingStart
            arcTop = h / 2F - w / 2F + paddingTop
            arcRight = w.toFloat() - paddingEnd
            arcBottom = h / 2F + w / 2F - paddingBottom
        }
    }

    companion object {
        // Maps a percentage onto the dial's 0..180 degree sweep
        @JvmStatic
        fun calculateSweepAngle(lowPercentage: Int, currentPercentage: Float): Float {
            // With lowPercentage 80 the range scale is 24 and the offset is 80 - 24/6 = 76, so 80
            // maps to (4/24)*180 = 30 degrees, 88 to 90 and 100 to 180; any value at or below 76
            // clamps to 0.
            val offset = lowPercentage - computeRangeScale(lowPercentage) * (1F / 6)
            return max(0F, min(180F, ((currentPercentage - offset) / (100F - offset)) * 180F))
        }

        /**
         * Equals (100 - low) * 6/5, for example 24 for 80; a sixth of it is the margin placed
         * below the low mark.
         */
        private fun computeRangeScale(lowPercentage: Int): Float {
            return (100 - lowPercentage) / (5F / 6)
        }
    }
}
