/*
 * Header that shows the average, high and low oxygen values as formatted strings and swaps the
 * low-value icon to match the current alert. Each numeric setter rewrites its text only when the
 * value changes, and it uses a separate resource string for null.
 */
package com.galbelia.galbelia.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import app.databinding.OxygenHighLowAvgHeaderBinding
import com.galbelia.galbelia.R
import com.galbelia.galbelia.ui.notch.NotchConstraintLayout
import java.util.Date
import sock.state.AlertType
import sock.state.AlertTypeWithDate

class OxygenAvgHighLowView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
) : NotchConstraintLayout(context, attrs, defStyle) {

    private val binding: OxygenHighLowAvgHeaderBinding =
            OxygenHighLowAvgHeaderBinding.inflate(LayoutInflater.from(context), this, true)

    var alertPresent: AlertTypeWithDate = AlertTypeWithDate(AlertType.NONE, Date())
        get() = field
        set(value) {
            // NONE shows the blue down arrow and LOW shows the red triangle. Any other alert type
            // keeps the icon already shown but is still stored, and this setter has no equality
            // check.
            when (value.alertType) {
                AlertType.NONE -> {
                    binding.lowOxygenImageView.setImageResource(R.drawable.ic_arrow_down_blue)
                }
                AlertType.LOW -> {
                    binding.lowOxygenImageView.setImageResource(R.drawable.ic_red_triangle_notification)
                }
                else -> {
                }
            }

            field = value
        }

    var average: Int? = null
    get() = field
    set(value) {
        // The field starts as null, so assigning null before any number leaves the inflated layout
        // text in place; only after a number does null switch to the avg_null string.
        if(value != field) {
            field = value
            if(value == null) {
                binding.avgTextView.text = this.context.resources.getString(R.string.avg_null)
            }else {
                var frmt = this.context.resources.getString(R.string.avg_value)
                // avg_value is a format pattern, and String.format substitutes the integer into
                // it.
                binding.avgTextView.text = frmt.format(value)
            }
        }
    }

    var high: Int? = null
        get() = field
        set(value) {
            // Same change check and null handling as average, using the high_* strings.
            if(value != field){
                field = value
                if(value == null) {
                    binding.highTextView.text = this.context.resources.getString(R.string.high_null)
                }else {
                    var frmt = this.context.resources.getString(R.string.high_value)
                    binding.highTextView.text = frmt.format(value)
                }
            }
        }

    var low: Int? = null
        get() = field
        set(value) {
            // Same pattern again, using the low_* strings.
            if(value != field){
                field = value
                if(value == null) {
                    binding.lowTextView.text = this.context.resources.getString(R.string.low_null)
                }else{
                    var frmt = this.context.resources.getString(R.string.low_value)
                    binding.lowTextView.text = frmt.format(value)
                }
            }
        }
}
