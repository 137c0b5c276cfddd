/*
 * A LinearLayoutCompat with the same inset rule: the superclass handles the insets, and the false
 * result reports them as not consumed, so other views also receive them.
 */
package com.galbelia.galbelia.ui.notch

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import androidx.appcompat.widget.LinearLayoutCompat

open class NotchLinearLayout: LinearLayoutCompat {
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
