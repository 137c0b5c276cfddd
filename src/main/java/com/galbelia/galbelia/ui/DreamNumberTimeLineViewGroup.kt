/*
 * Assigning firstSegmentDate rebuilds the labels: one TextView per segment, each showing the next
 * hour. onLayout then places them side by side at equal widths across the full height.
 * displaySegments is read only when the date is assigned, so set it first. Changing it afterwards
 * changes only the segment width in layout, not the number of labels.
 */
package com.galbelia.galbelia.ui

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import app.network.formatAmPm
import app.network.plusHours
import app.network.toStartOfHour
import com.galbelia.galbelia.R
import java.util.Date

/**
 * Lays out hourly time labels in equal-width segments, starting at the hour of the first segment date
 */
class DreamNumberTimeLineViewGroup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttrs: Int = 0) : ViewGroup(
    context,
    attrs,
    defStyleAttrs
) {
    var displaySegments: Int = 1
        set(value) {
            // Values below 1 become 1, so the division in onLayout never divides by zero.
            field = value.coerceAtLeast(1)
        }
    var firstSegmentDate: Date? = null
        set(d) {
            // A null date is ignored, keeping the previous labels and date.
            if (d == null) return

            fun addOneHour(dd: Date): Date {
                return dd.plusHours(1)
            }

            // If the date cannot be rounded to the hour, nothing changes, neither the labels nor
            // the stored date.
            var currentTime = d.toStartOfHour() ?: return

            val typeFace = ResourcesCompat.getFont(context, R.font.source_sans_pro_semibold)
            val typeFaceColor = ContextCompat.getColor(context, R.color.primary_text)

            fun addTimeMarker() {
                val textView = TextView(context)
                textView.text = currentTime.formatAmPm()
                textView.textSize = 12f
                textView.typeface = typeFace
                textView.gravity = Gravity.CENTER_VERTICAL
                textView.setTextColor(typeFaceColor)
                addView(textView)
                // Advances the shared currentTime, so each call labels the next hour. For example,
                // 9:40 with 3 segments gives labels for 9, 10 and 11 in AM/PM form.
                currentTime = addOneHour(currentTime)
            }

            // The labels of an earlier date give way to the new ones.
            removeAllViews()
            for (i in 0 until displaySegments) {
                addTimeMarker()
            }

            invalidate()

            // Stored only after the labels are rebuilt; the early returns above leave the old
            // value in place.
            field = d
        }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Integer division, so a width of 1000 with 3 segments gives 333 each and leaves 1 pixel
        // unused on the right.
        val segmentWidth: Int = this.width / displaySegments
        val height = this.height
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            val segmentLeft = i * segmentWidth
            val segmentRight = segmentLeft + segmentWidth
            val segmentBottom = height
            val segmentTop = 0
            child.layout(segmentLeft, segmentTop, segmentRight, segmentBottom)
        }
    }

    companion object
}
