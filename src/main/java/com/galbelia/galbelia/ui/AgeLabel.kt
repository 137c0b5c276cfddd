package com.galbelia.galbelia.ui

/**
 * An age count and its unit word, e.g. 3 and "weeks", as the tips card formats them.
 */
data class AgeLabel(val amount: Int, val timeString: String)
