/*
 * Maps each Wi-Fi state to a label string, an icon and a text colour. Excellent, Good and
 * Connected use mint, Fair uses alert yellow, and Weak and Disconnected use history red. Unknown
 * shows the dash string in the disabled text colour.
 */
package app.util

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.galbelia.galbelia.R

enum class WifiStrength(@StringRes val textId: Int, @DrawableRes val drawableId: Int, @ColorRes val textColor: Int) {
    Excellent(R.string.wifi_strength_excellent, R.drawable.wifi_excellent, R.color.mint),
    Good(R.string.wifi_strength_good, R.drawable.wifi_good, R.color.mint),
    Fair(R.string.wifi_strength_fair, R.drawable.wifi_fair, R.color.alert_yellow),
    Weak(R.string.wifi_strength_weak, R.drawable.wifi_weak, R.color.history_red),
    Disconnected(R.string.disconnected, R.drawable.wifi_disconnected, R.color.history_red),
    Connected(R.string.connected, R.drawable.wifi_connected, R.color.mint),
    Unknown(R.string.dash, R.drawable.wifi_unknown, R.color.primary_disabled_text)
}
