/*
 * Lays out a day's hour labels in equal-width columns. Setting timeDate rebuilds the labels from
 * the start of that day, stepping two hours per label, and picks the column count from the day's
 * range-boundary type. onLayout then divides the view width by that count and places each label in
 * its own slot.
 */
package com.galbelia.galbelia.ui

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import app.network.RangeBoundary
import app.network.dateToCalendarDate
import app.network.formatHourOfDay
import app.network.plusHours
import app.network.toStartOfDay
import com.galbelia.galbelia.R
import java.util.Date

class NumberTimeLineViewGroup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    ViewGroup(context, attrs, defStyleAttr) {

    /**
     * May be fractional; the labels fill only the whole columns, and the fractional part is left
     * as empty space at the end.
     */
    private var columnCount = 12f

    var timeDate: Date? = null
        set(value) {
            // Assigning null throws a NullPointerException here.
            val timeDate = value!!
            val timeDateStartOfDay = timeDate.toStartOfDay()
            val timeCal = timeDateStartOfDay.dateToCalendarDate()
            // START gives 11.5 columns and 11 labels, END gives 12.5 columns and 12 labels, and
            // NONE gives 12 columns and 12 labels.
            columnCount =
                when (timeCal.getDstType()) {
                    RangeBoundary.START -> 11.5f
                    RangeBoundary.END -> 12.5f
                    RangeBoundary.NONE -> 12f
                }

            val textFont = ResourcesCompat.getFont(context, R.font.sourcesanspro_regular)
            val textColor = ContextCompat.getColor(context, R.color.primary_text)
            val position = timeDateStartOfDay

            // The labels of an earlier date give way to the new ones.
            removeAllViews()
            // toInt truncates, so 11.5 becomes 11 iterations.
            for (index in 0 until columnCount.toInt()) {
                val textView = TextView(context).apply {
                    text = position.formatHourOfDay(context)
                    textSize = 12f
                    setTextColor(textColor)
                    typeface = textFont
                    gravity = Gravity.CENTER_VERTICAL
                }

                addView(textView)

                position.plusHours(2)
            }
            invalidate()
            field = value
        }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // For example, a width of 600 with 12 columns gives 50 px per label, while 11.5 columns
        // gives 52 px, so 11 labels cover 572 px and leave 28 px empty.
        val columnWidth: Int = (width / columnCount).toInt()

        for (i in 0 until childCount) {
            val child = getChildAt(i)
            child.layout(
                i * columnWidth,
                0,
                (i * columnWidth) + columnWidth,
                height
            )
        }
    }

    companion object
}
