/*
 * Maps each lung status to the color and drawable resources used to show it.
 */
package app.util

import com.galbelia.galbelia.R

enum class LungStatus(val drawableColor: Int, val textColor: Int, val drawableId: Int) {
    Low(R.color.alert_red, R.color.alert_red, R.drawable.ic_lung_low),
    Normal(R.color.mint, R.color.primary_text, R.drawable.ic_lungs_white)
}
