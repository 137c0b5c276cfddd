package com.galbelia.galbelia.ui

import androidx.annotation.DrawableRes
import com.galbelia.galbelia.R

/**
 * Base station power as SmartSockStatusView shows it, with its V2 and V3 base images; UNKNOWN
 * (no reading yet) shows the off images.
 */
enum class BaseStationState(@DrawableRes val drawableV2: Int, @DrawableRes val drawableV3: Int) {
    UNKNOWN(R.drawable.ic_sock_base_v2_off, R.drawable.ic_sock_base_v3_off),
    OFF(R.drawable.ic_sock_base_v2_off, R.drawable.ic_sock_base_v3_off),
    ON(R.drawable.ic_sock_base_v2_on, R.drawable.ic_sock_base_v3_on);

    companion object {
        fun from(isOn: Boolean) = if (isOn) ON else OFF
    }
}
