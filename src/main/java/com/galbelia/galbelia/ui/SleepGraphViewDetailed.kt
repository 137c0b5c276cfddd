package com.galbelia.galbelia.ui

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet

/**
 * Sleep graph of one day's cell on the sleep detail screen (a lighter band than [SleepGraphView]).
 */
class SleepGraphViewDetailed @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : SleepGraphView(context, attrs, defStyleAttr) {

    init {
        bandPaint.color = Color.rgb(0x8C, 0x7E, 0xD6)
    }
}
