/*
 * Card view that inflates the total sleep layout into itself and shows a duration string supplied
 * by the caller.
 */
package com.galbelia.galbelia.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.databinding.TotalSleepCardBinding

class TotalSleepDurationCardView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val binding = TotalSleepCardBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Writes the string as is, with no formatting or parsing, so callers pass the final display
     * text.
     */
    fun setTotalSleepDuration(duration: String){
        binding.totalSleepValue.text = duration
    }

}
