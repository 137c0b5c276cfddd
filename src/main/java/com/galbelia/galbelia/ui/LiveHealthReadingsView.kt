/*
 * Shows live heart-rate and blood-oxygen readings and a reading-state line inside a notch-aware
 * constraint layout whose children are inflated once from a binding. Callers push each new reading
 * through updateHeartRate and updateOxygen, which set the text and tint text, icons and the heart
 * animation from the ReadingsColor passed in. setReadingState and the info click listener are set
 * separately, and the view keeps no state of its own between calls beyond what its child views
 * hold.
 */
package com.galbelia.galbelia.ui

import android.content.Context
import android.graphics.ColorFilter
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.SimpleColorFilter
import com.airbnb.lottie.model.KeyPath
import com.airbnb.lottie.value.LottieValueCallback
import com.galbelia.galbelia.R
import com.galbelia.galbelia.ui.notch.NotchConstraintLayout
import app.databinding.LiveHealthReadingsBinding
import java.text.DecimalFormat
import app.setup2.SleepQualityIndicatorViewModel

class LiveHealthReadingsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : NotchConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: LiveHealthReadingsBinding = LiveHealthReadingsBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    /**
     * Drops trailing zeros and rounds to two places, so 98f formats as "98", 97.5f as "97.5" and
     * 96.456f as "96.46".
     */
    private val decimalFormat: DecimalFormat = DecimalFormat("#.##") // At most 2 decimal places

    fun updateHeartRate(hrValue: Int?, hrAnimationSpeed: Float, hrReadingAvailable: Boolean, hrReadingsColor: SleepQualityIndicatorViewModel.ReadingsColor) {
        // The animation goes INVISIBLE rather than GONE so it keeps its layout space while the
        // no-reading icon is shown.
        binding.heartRateAnimation.visibility = if(hrReadingAvailable) VISIBLE else INVISIBLE
        binding.heartRateNoReadingIcon.visibility = if(hrReadingAvailable) GONE else VISIBLE
        binding.heartRateAnimation.speed = hrAnimationSpeed
        // Called on every update, so the animation restarts at the speed set just above.
        binding.heartRateAnimation.playAnimation()

        // A null hrValue shows the double-dash string instead of a bpm value.
        binding.heartRateValue.text =
            hrValue?.let { context.resources.getString(R.string.heart_rate_value_bpm, it) }
                ?: context.resources.getString(R.string.double_dash)

        binding.heartRateValue.setTextColor(ContextCompat.getColor(this.context, (hrReadingsColor.textColor)))
        binding.heartRateLabel.setTextColor(ContextCompat.getColor(this.context, (hrReadingsColor.textColor)))
        binding.heartRateNoReadingIcon.setColorFilter(ContextCompat.getColor(this.context, (hrReadingsColor.iconColor)))
        val colorFilter = SimpleColorFilter(ContextCompat.getColor(this.context, (hrReadingsColor.iconColor)))
        // The "**" key path matches every layer, so the icon color tints the whole heart
        // animation.
        val keyPath = KeyPath("**")
        val callback: LottieValueCallback<ColorFilter> = LottieValueCallback(colorFilter)
        binding.heartRateAnimation.addValueCallback(keyPath, LottieProperty.COLOR_FILTER, callback)
    }

    fun updateOxygen(oxygen: Float?, oxygenStringResource: Int, oxygenReadingsColor: SleepQualityIndicatorViewModel.ReadingsColor) {
        binding.oxygenLabel.setTextColor(ContextCompat.getColor(this.context, (oxygenReadingsColor.textColor)))
        binding.oxygenValue.setTextColor(ContextCompat.getColor(this.context, (oxygenReadingsColor.textColor)))
        binding.oxygenIcon.setColorFilter(ContextCompat.getColor(this.context, (oxygenReadingsColor.iconColor)))

        // A null oxygen leaves the previous text in place, although the colors above are still
        // updated.
        oxygen?.let { percent ->

            binding.oxygenValue.text =
                if (oxygen == 0.0f) {
                    // Zero is shown with the resource string as is, with no value formatted into
                    // it.
                    context.resources.getString(oxygenStringResource)
                } else {
                    // Otherwise the resource is used as a format string, so 94.25f puts "94.25"
                    // into it.
                    String.format(context.resources.getString(oxygenStringResource), decimalFormat.format(percent))
                }
        }
    }

    fun setReadingState(readingStateResource: Int) {
        binding.liveReadingsState.text = context.resources.getString(readingStateResource)
    }

    fun setLiveHealthReadingsInfoClickListener(listener: () -> Unit) {
        // Each call replaces any earlier listener on the info button.
        binding.liveHealthReadingsInfoButton.setOnClickListener { listener.invoke() }
    }

}
