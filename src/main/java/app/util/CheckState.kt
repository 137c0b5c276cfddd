/*
 * Pairs each check state with a boolean value, a color resource and an enabled flag; only Disabled
 * turns the enabled flag off.
 */
package app.util

import com.galbelia.galbelia.R

enum class CheckState(val boolState: Boolean, val colorId: Int, val enabled: Boolean) {
    Checked(true, R.color.mint, true),
    Unchecked(false, R.color.primary_text_light, true),
    SettingDisabled(false, R.color.primary_text_light, true),
    Disabled(false, R.color.primary_text_light, false),
}
