package com.galbelia.galbelia.ui

import android.content.Context
import android.util.AttributeSet

/**
 * Movement over a sleep session (the session's start and end are shown by the time labels): the
 * raw movement values, drawn like the other sleep quality indicators.
 */
class SleepMovementGraphView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : SleepQualityIndicatorGraphView(context, attrs, defStyleAttr) {

    fun setMovementTimes(movements: List<Long>, sessionStartTime: Long, sessionEndTime: Long) {
        values = movements.map { it.toFloat() }
        invalidate()
    }
}
