package com.galbelia.galbelia.ui

/**
 * An amount of time together with the text describing it.
 */
data class TimeInfo(
    val amount: Int,
    val timeString: String
)
