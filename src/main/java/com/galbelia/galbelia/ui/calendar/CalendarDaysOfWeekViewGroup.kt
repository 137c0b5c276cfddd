/*
 * Lays out one day-of-week label per abbreviation string, Sunday through Saturday, in a single row
 * of equal-width columns. The labels are created and added once at construction, and onLayout
 * places each child in the next column at full height.
 */
package com.galbelia.galbelia.ui.calendar

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import app.ui.widget.DayLabelView
import com.galbelia.galbelia.R
import kotlin.math.ceil

/**
 * Container for [DayLabelView].
 */
class CalendarDaysOfWeekViewGroup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {

    /**
     * This order is the left-to-right column order of the labels.
     */
    private val list =
            arrayListOf(
                R.string.sunday_abbreviation,
                R.string.monday_abbreviation,
                R.string.tuesday_abbreviation,
                R.string.wednesday_abbreviation,
                R.string.thursday_abbreviation,
                R.string.friday_abbreviation,
                R.string.saturday_abbreviation
            )

    init {
        list.forEach { id ->
            val dayLabelView = DayLabelView(context)
            dayLabelView.dayOfWeek = context.getString(id)
            addView(dayLabelView)
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val elements = childCount
        // Rounded up, so width 100 gives cells of 15 and the seventh spans 90 to 105, past the
        // right edge.
        val cellWidth: Int = ceil(width / 7.0).toInt()
        val cellHeight = height
        for (cell in 0 until elements) {
            val child = getChildAt(cell)
            val bounds = Rect()
            val left = cell * cellWidth + 0
            // Single row, so every cell starts at the top edge.
            val top = 0 * cellHeight + 0
            val right = left + cellWidth
            val bottom = top + cellHeight
            bounds.set(left, top, right, bottom)
            child.layout(bounds.left, bounds.top, bounds.right, bounds.bottom)
        }
    }

    /**
     * Returns the same list object, so changes made by callers alter it, though the labels were
     * already built from it.
     */
    fun getList() = list
}
