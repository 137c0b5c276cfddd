/*
 * Lists the video quality choices; menuId holds the string resource for each choice's label.
 */
package app.util

import com.galbelia.galbelia.R

enum class VideoQuality(val menuId: Int) {
    AutoWithResolution(R.string.auto_with_resolution),
    Auto(R.string.auto_title),
    HighDef(R.string.hd_title),
    StandardDef(R.string.sd_title),
    LowDef(R.string.low_title),
}
