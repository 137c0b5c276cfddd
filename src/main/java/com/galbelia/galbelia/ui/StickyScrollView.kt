/*
 * Pins tagged descendants of the single scroll child to the top edge while the content scrolls.
 * Views whose tag contains "sticky" are collected as children are added and again in onLayout.
 * onScrollChanged calls updateSticky to pick the pinned view and its upward shift. dispatchDraw
 * then paints that view again over the content. Touches on the pinned copy are shifted to the real
 * view's position and shifted back before scrolling. The tag suffixes "-hasTransparency" and
 * "-nonConstant" hide the real view while it is pinned, or force a repaint about every 16 ms.
 */
package com.galbelia.galbelia.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import com.galbelia.galbelia.R

/**
 * ScrollView that keeps the views tagged "sticky" pinned to its top
 * while the content scrolls.
 */
class StickyScrollView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                                 defStyle: Int = android.R.attr.scrollViewStyle) : ScrollView(context, attrs, defStyle) {

    companion object {

        private const val STICKY_TAG = "sticky"
        private const val FLAG_NONCONSTANT = "-nonConstant"
        private const val FLAG_HASTRANSPARENCY = "-hasTransparency"

    }

    private var stickyView: View? = null
    /**
     * Zero or negative; how far the next sticky view pushes the pinned one upward.
     */
    private var stickyTranslation = 0f
    private var stickyLeft = 0
    /**
     * Whether the current gesture is still inside the pinned copy.
     */
    private var touchingSticky = false
    private var clipToPadding = false
    private var clipToPaddingSet = false
    private var stickyViews = ArrayList<View>()

    /**
     * Reposts itself until clearStickyView removes it, so a "-nonConstant" view is repainted while
     * it changes.
     */
    private val stickyRefresher = object: Runnable {
        override fun run() {
            stickyView?.let {
                invalidate(leftOf(it), bottomOf(it), rightOf(it), (scrollY + (it.height + stickyTranslation)).toInt())
            }
            postDelayed(this, 16)
        }
    }

    private var shadowHeight = 0
    private var shadowDrawable: Drawable? = null

    /**
     * Whether the next touch event needs a synthetic ACTION_DOWN to be
     * passed to the ScrollView before it.
     */
    private var pendingDownEvent = false

    init {
        val density = context.resources.displayMetrics.density

        val a = context.obtainStyledAttributes(attrs, R.styleable.StickyScrollView, defStyle, 0
        )
        // The default is 10 dp rounded, for example 20 px at density 2.
        shadowHeight = a.getDimensionPixelSize(
                R.styleable.StickyScrollView_stuckShadowHeight, (10 * density + .5f).toInt())
        // -1 means no shadow drawable is set, and none is drawn.
        val shadowDrawableRes = a.getResourceId(R.styleable.StickyScrollView_stuckShadowDrawable, -1)
        if (shadowDrawableRes != -1) {
            shadowDrawable = context.resources.getDrawable(shadowDrawableRes, context.theme)
        }
        a.recycle()

        // The very first gesture is also preceded by a synthetic ACTION_DOWN if it lacks a real
        // one.
        pendingDownEvent = true
    }

    /**
     * Walks up the ancestors like topOf, adding each ancestor's bottom; the view must lie inside
     * getChildAt(0).
     */
    private fun bottomOf(v: View?): Int {
        if (v == null) return -1

        var bottom = v.bottom
        var t: View = v
        while (t.parent !== getChildAt(0)) {
            t = t.parent as View
            bottom += t.bottom
        }
        return bottom
    }

    private fun getTagString(v: View?): String {
        // A null view or a null tag becomes the string "null", which contains none of the flags.
        return v?.tag.toString()
    }

    private fun hideView(v: View?) {
        // Alpha is used, so the real view keeps its layout space.
        v?.let { it.alpha = 0f }
    }

    private fun leftOf(v: View?): Int {
        if (v == null) return -1

        var left = v.left
        var t: View = v
        while (t.parent !== getChildAt(0)) {
            t = t.parent as View
            left += t.left
        }
        return left
    }

    private fun rightOf(v: View?): Int {
        if (v == null) return -1

        var right = v.right
        var t: View = v
        while (t.parent !== getChildAt(0)) {
            t = t.parent as View
            right += t.right
        }
        return right
    }

    private fun showView(v: View?) {
        v?.let { it.alpha = 1f }
    }

    /**
     * Sums tops up to the scroll child, giving content coordinates: top 30 inside a container at
     * 200 gives 230.
     */
    private fun topOf(v: View?): Int {
        if (v == null) return -1

        var top = v.top
        var t: View = v
        while (t.parent !== getChildAt(0)) {
            t = t.parent as View
            top += t.top
        }
        return top
    }

    /**
     * Finds the lowest sticky view that has reached the top and the nearest
     * one still below it. The former becomes the [stickyView], pushed up by
     * the latter once it comes close. If no view has reached the top, the
     * [stickyView] is cleared.
     */
    private fun updateSticky() {
        var topStickyCandidate: View? = null
        var approachingView: View? = null
        for (candidate in stickyViews) {
            // Negative or zero means the view has reached the visible top, for example topOf 500
            // at scrollY 520 gives -20.
            val candidateTop = topOf(candidate) - scrollY + if (clipToPadding) 0 else paddingTop
            if (candidateTop <= 0) {
                // Keeps the reached candidate whose top is closest to zero, which is the lowest
                // one.
                if (topStickyCandidate == null || candidateTop > topOf(topStickyCandidate) - scrollY + if (clipToPadding) 0 else paddingTop) {
                    topStickyCandidate = candidate
                }
            } else {
                // Keeps the unreached candidate whose top is smallest, which is the next to
                // arrive.
                if (approachingView == null || candidateTop < topOf(approachingView) - scrollY + if (clipToPadding) 0 else paddingTop) {
                    approachingView = candidate
                }
            }
        }

        if (topStickyCandidate != null) {
            // With a pinned height of 60 and the next view 40 px below the top, the shift is -20;
            // from 60 px away or more it is 0.
            stickyTranslation = if (approachingView == null) 0f
                    else Math.min(0, topOf(approachingView) - scrollY + (if (clipToPadding) 0 else paddingTop) - topStickyCandidate.height).toFloat()
            // Switching only on change avoids re-posting the refresher and re-hiding the view on
            // every scroll.
            if (topStickyCandidate !== stickyView) {
                if (stickyView != null) clearStickyView()
                stickyLeft = leftOf(topStickyCandidate)
                setStickyView(topStickyCandidate)
            }
        } else {
            if (stickyView != null) clearStickyView()
        }
    }

    /**
     * Recursively adds the views whose tag contains "sticky".
     */
    private fun collectStickyViews(v: View) {

        // A tagged child is not searched further, so sticky views nested inside it are skipped; a
        // tagged ViewGroup passed in directly is not added.
        if (v is ViewGroup) {
            val root: ViewGroup = v

            for (i in 0 until root.childCount) {
                if (getTagString(root.getChildAt(i)).contains(STICKY_TAG)) {
                    stickyViews.add(root.getChildAt(i))
                } else {
                    if (root.getChildAt(i) is ViewGroup) {
                        collectStickyViews(root.getChildAt(i))
                    }
                }
            }
        } else if (getTagString(v).contains(STICKY_TAG)) {
            stickyViews.add(v)
        }
    }

    /**
     * Clears the current [stickyView], rebuilds the list of sticky views
     * and picks the view that should stick.
     */
    private fun resetSticky() {
        if (stickyView != null) {
            clearStickyView()
        }
        // onLayout runs this, so duplicates added by the addView overrides are dropped here.
        stickyViews.clear()

        collectStickyViews(getChildAt(0))

        updateSticky()
        invalidate()
    }

    private fun setStickyView(viewThatShouldStick: View?) {
        stickyView = viewThatShouldStick

        if (getTagString(viewThatShouldStick).contains(FLAG_HASTRANSPARENCY)) hideView(stickyView)

        // The tag must be a non-null String here, or the cast throws.
        if ((stickyView?.tag as String).contains(FLAG_NONCONSTANT)) post(stickyRefresher)
    }

    private fun clearStickyView() {

        // Restores alpha before the reference is dropped, so no hidden view is left behind.
        if (getTagString(stickyView).contains(FLAG_HASTRANSPARENCY)) showView(stickyView)

        stickyView = null
        removeCallbacks(stickyRefresher)
    }

    override fun addView(child: View) {
        super.addView(child)
        collectStickyViews(child)
    }

    /**
     * Translates and clips the canvas to the sticky view and draws it,
     * together with its shadow, on top of the content.
     */
    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        if (stickyView != null) {
            canvas.save()

            canvas.let {
                // The origin moves to the pinned slot in content coordinates, offset by the
                // push-up shift.
                it.translate((paddingLeft + stickyLeft).toFloat(), scrollY + stickyTranslation + if (clipToPadding) paddingTop else 0)
                // This first clip is taller by shadowHeight + 1 so that the shadow below the view
                // can be drawn.
                it.clipRect(0f, (if (clipToPadding) -stickyTranslation else 0f), (width - stickyLeft).toFloat(), stickyView!!.height.toFloat() + shadowHeight.toFloat() + 1f)
            }

            shadowDrawable?.let {
                it.setBounds(0, stickyView!!.height, (stickyView!!.width), stickyView!!.height + shadowHeight)
                it.draw(canvas)
            }

            // Narrowed to the view itself; with clipToPadding, a shift of -20 clips away the 20 px
            // that would rise above the top padding.
            canvas.clipRect(0f, (if (clipToPadding) -stickyTranslation else 0f), width.toFloat(), stickyView!!.height.toFloat())

            if (getTagString(stickyView).contains(FLAG_HASTRANSPARENCY)) {
                // Alpha is restored only for this draw, so the overlay is visible while the real
                // view stays hidden.
                showView(stickyView)
                stickyView!!.draw(canvas)
                hideView(stickyView)
            } else {
                stickyView!!.draw(canvas)
            }

            canvas.restore()
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            // Each gesture starts by testing the pinned area again; once the finger leaves that
            // area, the flag stays false until the next ACTION_DOWN.
            touchingSticky = true
        }

        if (touchingSticky) {
            touchingSticky = stickyView != null
            if (touchingSticky && stickyView != null) {
                touchingSticky = ev.y <= stickyView!!.height + stickyTranslation &&
                        ev.x >= leftOf(stickyView) && ev.x <= rightOf(stickyView)
            }
        } else if (stickyView == null) {
            touchingSticky = false
        }

        if (touchingSticky) {
            // Moves the touch onto the real view: at scrollY 520, shift 0 and topOf 500, y = 10
            // becomes -10, which is content y 510.
            ev.offsetLocation(0F, (-1 * (scrollY + stickyTranslation - topOf(stickyView))))
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        if (!clipToPaddingSet) {
            // Unless set explicitly, padding clipping is assumed.
            clipToPadding = true
        }
        // Positions change with layout, so the list and the selection are rebuilt.
        resetSticky()
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        updateSticky()
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        if (touchingSticky) {
            // Undoes the shift from dispatchTouchEvent so that scrolling uses the original
            // coordinates.
            ev.offsetLocation(0F, (scrollY + stickyTranslation - topOf(stickyView)))
        }

        if (ev.action == MotionEvent.ACTION_DOWN) pendingDownEvent = false

        // Pass a synthetic ACTION_DOWN to the ScrollView when a gesture
        // arrives without one
        if (pendingDownEvent) {
            val pt = MotionEvent.obtain(ev)
            pt.action = MotionEvent.ACTION_DOWN
            super.onTouchEvent(pt)
            pendingDownEvent = false
        }

        // After an action_up or action_cancel, set the pending down
        // flag to true so the ACTION_DOWN will be faked above.
        if (ev.action == MotionEvent.ACTION_UP || ev.action == MotionEvent.ACTION_CANCEL) {
            pendingDownEvent = true
        }

        return super.onTouchEvent(ev)
    }

    /**
     * Remembers an explicit clipToPadding setting so that onLayout
     * does not override it.
     */
    override fun setClipToPadding(clipToPadding: Boolean) {
        super.setClipToPadding(clipToPadding)
        this.clipToPadding = clipToPadding
        clipToPaddingSet = true
    }

    override fun addView(child: View, index: Int) {
        super.addView(child, index)
        collectStickyViews(child)
    }

    override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams) {
        super.addView(child, index, params)
        collectStickyViews(child)
    }

    override fun addView(child: View, width: Int, height: Int) {
        super.addView(child, width, height)
        collectStickyViews(child)
    }

    override fun addView(child: View, params: ViewGroup.LayoutParams) {
        super.addView(child, params)
        collectStickyViews(child)
    }

    fun setShadowHeight(height: Int) {
        // No redraw is requested; the new height applies on the next draw.
        shadowHeight = height
    }
}
