/*
 * The FrameLayout counterpart of NotchConstraintLayout: super.fitSystemWindows still applies the
 * insets, while returning false marks them unconsumed so they keep propagating.
 */
package com.galbelia.galbelia.ui.notch

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.widget.FrameLayout

open class NotchFrameLayout: FrameLayout {
    @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr)

    open override fun fitSystemWindows(insets: Rect?): Boolean {
        super.fitSystemWindows(insets)
        return false
    }
}
