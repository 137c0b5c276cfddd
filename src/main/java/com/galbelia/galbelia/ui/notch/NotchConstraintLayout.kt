/*
 * A ConstraintLayout that lets the superclass apply system window insets but returns false. The
 * insets are therefore reported as not consumed and still reach other views.
 */
package com.galbelia.galbelia.ui.notch

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout

open class NotchConstraintLayout : androidx.constraintlayout.widget.ConstraintLayout {
    @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr)

    override fun fitSystemWindows(insets: Rect?): Boolean {
        super.fitSystemWindows(insets)
        return false
    }
}
