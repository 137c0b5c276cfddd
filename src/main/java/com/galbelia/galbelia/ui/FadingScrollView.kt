/*
 * A ScrollView whose top fading edge is held at zero and whose bottom fade can be switched between
 * zero and ScrollView's own value.
 */
package com.galbelia.galbelia.ui

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.widget.ScrollView

class FadingScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
): ScrollView(context, attrs, defStyleAttr) {

    private var topFadingEdgeStrength: Float? = 0f
    /**
     * A null value means ScrollView's computed strength is used; 0f hides the fade.
     */
    private var bottomFadingEdgeStrength: Float? = null

    fun resetBottomFade() {
        bottomFadingEdgeStrength = 0f
    }

    fun disableBottomFade() {
        bottomFadingEdgeStrength = null
    }

    /**
     * Returns false whatever super returned, reporting the insets as not consumed.
     */
    override fun fitSystemWindows(insets: Rect?): Boolean {
        super.fitSystemWindows(insets)
        return false
    }

    override fun getBottomFadingEdgeStrength() =
        bottomFadingEdgeStrength ?: super.getBottomFadingEdgeStrength()

    override fun getTopFadingEdgeStrength() =
        topFadingEdgeStrength ?: super.getBottomFadingEdgeStrength()
}
