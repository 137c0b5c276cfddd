package com.galbelia.galbelia.ui

import androidx.annotation.DrawableRes

/**
 * Display info relating to a tip.
 *
 * @param title title of the tip
 * @param tip the tip to view
 * @param icon an icon to show
 */
data class TipInfo(
    val title: String,
    val tip: String,
    @DrawableRes val icon: Int
)
