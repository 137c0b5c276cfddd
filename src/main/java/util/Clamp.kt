package util

/** A percentage kept within 0..100, e.g. 104 gives 100 and -3 gives 0 (the oxygen detail screen's level). */
fun Int.clamp(): Int = coerceIn(0, 100)
