/*
 * Paints a gradient sky with flickering stars and redraws it continuously. onSizeChanged sets the
 * gradient, starts an endless animation that acts only as a clock for updating the stars, and
 * empties the star list. dispatchDraw then refills the list to NUM_STARS using the new dimensions.
 * onDraw paints the sky and the stars, then invalidates itself so the next frame follows.
 */
package com.galbelia.galbelia.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.Transformation
import app.util.resolveThemeAttribute
import com.galbelia.galbelia.R

class StarryNight @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    companion object {

        private const val NUM_STARS = 45

    }

    private val skyPaint: Paint = Paint()
    private val starPaint: Paint = Paint()
    private val stars: MutableList<PulseSquare> = arrayListOf()
    /**
     * Divisor of the view height that caps star size.
     */
    private val starSize: Float

    init {
        skyPaint.style = Paint.Style.FILL
        starPaint.color = 0xFFFFFFFF.toInt()

        val a = context.obtainStyledAttributes(attrs,
                R.styleable.StarryNight)
        // The first attribute of the StarryNight styleable is read, with 35 as the default.
        starSize = a.getInt(0, 35).toFloat()
        a.recycle()
    }

    private fun createStar(): PulseSquare {
        // Sizes fall in [0, height / starSize): at height 700 with the default, stars are up to 20
        // px.
        val size = Math.random().toFloat() * (height / starSize)
        return PulseSquare(
                (Math.random() * width).toFloat(),
                (Math.random() * height * 0.8f).toFloat(),
                size
        )
    }

    /**
     * View.draw calls this after onDraw, so on the first frame after a resize no stars are shown
     * yet, and the list is filled for the following frame.
     */
    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)

        while (stars.size < NUM_STARS)
            stars.add(createStar())
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        if (visibility == View.VISIBLE) {
            canvas.drawRect(0F, 0F, width.toFloat(), height.toFloat(), skyPaint)
            for (star in stars) {
                canvas.save()
                star.draw(canvas, starPaint)
                canvas.restore()
            }
        }

        // Called even while the view is not visible, so the view keeps requesting frames.
        invalidate()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        val heightF = height.toFloat()
        // With MIRROR tiling and a span from 2h to 3h, the pattern repeats every 2h, so the view's
        // top gets starryNightGradient and its bottom gets listBackground.
        skyPaint.shader = LinearGradient(0f, heightF * 2, 0f, heightF * 3,
                resolveThemeAttribute(context, R.attr.starryNightGradient),
                resolveThemeAttribute(context, R.attr.listBackground),
                Shader.TileMode.MIRROR)
        // The base Animation leaves the Transformation untouched, so this only feeds
        // interpolatedTime to the stars; with REVERSE it runs 0 to 1 and back every 4 s.
        val a = object : Animation() {
            override fun applyTransformation(interpolatedTime: Float, t: Transformation?) {
                super.applyTransformation(interpolatedTime, t)
                for (star in stars)
                    star.update(interpolatedTime)
                invalidate()
            }
        }
        a.duration = 4000
        a.repeatCount = Animation.INFINITE
        a.repeatMode = Animation.REVERSE
        a.interpolator = LinearInterpolator()
        startAnimation(a)
        // Clearing makes dispatchDraw recreate the stars with positions that fit the new size.
        stars.clear()
    }
}
