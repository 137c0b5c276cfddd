/*
 * Pairs each heart rate level with an icon tint, a text colour and a heart icon; Low and High both
 * use alert red for both colours and differ only in their icon.
 */
package app.util

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.galbelia.galbelia.R

enum class HeartRateLevel(@ColorRes val drawableColor: Int, @ColorRes val textColor: Int, @DrawableRes val drawableId: Int) {
    Low(R.color.alert_red, R.color.alert_red, R.drawable.ic_heart_low),
    Normal(R.color.mint, R.color.primary_text, R.drawable.ic_heart_white),
    High(R.color.alert_red, R.color.alert_red, R.drawable.ic_heart_high)
}
