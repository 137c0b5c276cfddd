/*
 * Holds ordered color resource IDs for each chart and turns them into resolved color ints for a
 * given context. HeartRate lists its colors in mirrored order, so both ends use the same color.
 */
package com.galbelia.galbelia.ui

import android.content.Context
import androidx.core.content.ContextCompat
import com.galbelia.galbelia.R

enum class ChartPalette(private val colors: IntArray) {

    Oxygen(
        intArrayOf(
            R.color.mint,
            R.color.icon_yellow,
            R.color.history_red
        )
    ),

    HeartRate(
        intArrayOf(
            R.color.history_red,
            R.color.icon_yellow,
            R.color.mint,
            R.color.mint,
            R.color.icon_yellow,
            R.color.history_red
        )
    );


    fun getColorArray(context: Context): IntArray {
        // Resolves each resource ID in order, so the result keeps the enum's order: Oxygen gives
        // three colors and HeartRate gives six.
        return colors.fold(listOf<Int>()) { acc, color ->
            acc + ContextCompat.getColor(context, color)
        }.toIntArray()
    }

}
