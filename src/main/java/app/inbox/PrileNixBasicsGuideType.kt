/*
 * Describes one guide card: its title string resource, its image drawable resource, and the
 * full-screen destination opened on tap.
 */
package app.inbox

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.navigation.Destination

data class PrileNixBasicsGuideType(
    @StringRes val guideTitleStringResId: Int,
    @DrawableRes val imageDrawableResId: Int,
    val fullScreenNavigationScreen: Destination
)
