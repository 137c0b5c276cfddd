package com.galbelia.galbelia.ui

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * Header above the history sleep graph: the sleep state at the selected time.
 */
class SleepGraphHeader @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    fun setSleepText(sleepText: String) {
        text = sleepText
    }
}
