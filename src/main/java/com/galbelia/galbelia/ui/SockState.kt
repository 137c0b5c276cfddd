/*
 * Represents a three-valued sock state and maps it to drawable resources for two artwork sets,
 * drawing UNKNOWN the same as OFF.
 */
package com.galbelia.galbelia.ui

import androidx.annotation.DrawableRes
import com.galbelia.galbelia.R

enum class SockState {
    UNKNOWN,
    ON,
    OFF;

    @get:DrawableRes
    val drawableV2: Int
        get() = when (this) {
            ON -> R.drawable.ic_sock_base_v2_on
            OFF, UNKNOWN -> R.drawable.ic_sock_base_v2_off
        }

    @get:DrawableRes
    val drawableV3: Int
        get() = when (this) {
            ON -> R.drawable.ic_sock_base_v3_on
            OFF, UNKNOWN -> R.drawable.ic_sock_base_v3_off
        }

    companion object {
        /**
         * A null input yields UNKNOWN.
         */
        fun fromBoolean(on: Boolean?) = when {
            on == true -> ON
            on == false -> OFF
            else -> UNKNOWN
        }
    }
}
