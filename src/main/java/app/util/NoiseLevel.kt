/*
 * Maps each noise level to the string resource that labels it.
 */
package app.util

import com.galbelia.galbelia.R

enum class NoiseLevel(val resId: Int) {
    Low(R.string.low_noise),
    Medium(R.string.medium_noise),
    High(R.string.high_noise),
}
