package com.galbelia.galbelia.ui

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import sock.state.AlertType
import sock.state.AlertTypeWithDate

/**
 * The heart-rate detail's average, low and high bpm ("--" when unknown), in red while a heart-rate
 * alert is present.
 */
class HeartRateAvgHighLowView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private var average: Int? = null
    private var low: Int? = null
    private var high: Int? = null

    fun setAlertPresent(alert: AlertTypeWithDate) {
        setTextColor(if (alert.alertType == AlertType.NONE) Color.DKGRAY else Color.RED)
    }

    fun setAverage(average: Int?) {
        this.average = average
        showValues()
    }

    fun setLow(low: Int?) {
        this.low = low
        showValues()
    }

    fun setHigh(high: Int?) {
        this.high = high
        showValues()
    }

    private fun showValues() {
        fun bpm(value: Int?) = value?.toString() ?: "--"
        text = "${bpm(average)} (${bpm(low)}-${bpm(high)})"
    }
}
