/*
 * Displays the sleep-quality readings panel: room humidity, noise and temperature, heart rate,
 * oxygen, wakings and movements. Each is set by its own update call. Each call sets both the text
 * and the visibility of its own group of icon, label and value views, so the calls can come in any
 * order and only touch their own group. Values arrive already chosen as strings or string
 * resources, and the view only formats them with its context's resources.
 */
package com.galbelia.galbelia.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.StringRes
import app.databinding.SleepQualityIndicatorsBinding
import com.galbelia.galbelia.R
import com.galbelia.galbelia.ui.notch.NotchConstraintLayout
import java.text.DecimalFormat

class SleepQualityIndicatorsView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : NotchConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflating with this view as parent and attachToParent true adds the layout's children
     * directly to this view.
     */
    private val binding = SleepQualityIndicatorsBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Formats oxygen with at most two decimals and no trailing zeros: 97.456 becomes "97.46" and
     * 98.0 becomes "98".
     */
    private val decimalFormat = DecimalFormat("#.##")

    fun updateRoomConditions(
        camHumidityVisibility: Boolean,
        camHumidity: String?,
        camNoiseVisibility: Boolean,
        camNoiseResource: Int,
        camTempString: String,
        @StringRes camTempLocaleResource: Int,
        camTempVisibility: Boolean,
    ) {
        binding.humidityIcon.visibility = if (camHumidityVisibility ) VISIBLE else GONE
        binding.humidityLabel.visibility = if (camHumidityVisibility ) VISIBLE else GONE
        binding.humidityValue.visibility = if (camHumidityVisibility ) VISIBLE else GONE
        binding.humidityValue.text = camHumidity
        binding.noiseLabel.visibility = if (camNoiseVisibility ) VISIBLE else GONE
        binding.noiseValue.visibility = if (camNoiseVisibility ) VISIBLE else GONE
        binding.noiseIcon.visibility = if (camNoiseVisibility ) VISIBLE else GONE
        binding.noiseValue.text = context.resources.getString(camNoiseResource)
        // The resource is used as a format pattern with camTempString substituted into it, so the
        // resource decides the unit and layout around the value.
        binding.roomTempValue.text = String.format(context.resources.getString(camTempLocaleResource),camTempString)
        binding.roomTempValue.visibility = if (camTempVisibility ) VISIBLE else GONE
        binding.roomTempLabel.visibility = if (camTempVisibility ) VISIBLE else GONE
        binding.roomTempIcon.visibility = if (camTempVisibility ) VISIBLE else GONE
    }

    fun updateHeartRate(
        hrValue: Int?,
        hrAnimationSpeed: Float,
        hrReadingAvailable: Boolean,
        hrVisibility: Boolean,
    ) {
        binding.heartRateLabel.visibility = if (hrVisibility ) VISIBLE else GONE
        binding.heartRateValue.visibility = if (hrVisibility ) VISIBLE else GONE
        // The animation becomes INVISIBLE rather than GONE, so it keeps its layout space while the
        // no-reading icon shows or the group is hidden.
        binding.heartRateAnimation.visibility = if (hrReadingAvailable && hrVisibility) VISIBLE else INVISIBLE
        binding.heartRateNoReadingIcon.visibility = if (!hrReadingAvailable && hrVisibility) VISIBLE else GONE
        binding.heartRateAnimation.speed = hrAnimationSpeed
        binding.heartRateAnimation.playAnimation() // play regardless of visibility
        // A null heart rate shows a double dash; otherwise the value, such as 72, is inserted into
        // the bpm string resource.
        binding.heartRateValue.text = hrValue?.let { context.resources.getString(R.string.heart_rate_value_bpm, it) } ?:  context.resources.getString(R.string.double_dash)
    }

    fun updateOxygen(oxygen: Float?,
                     @StringRes oxygenStringResource: Int,
                     oxygenVisibility: Boolean,
                     @StringRes oxygenLabelResource: Int,
    ) {
        binding.oxygenValue.visibility = if (oxygenVisibility ) VISIBLE else GONE
        binding.oxygenLabel.visibility = if (oxygenVisibility ) VISIBLE else GONE
        binding.oxygenIcon.visibility = if (oxygenVisibility ) VISIBLE else GONE
        binding.oxygenLabel.text = context.resources.getString(oxygenLabelResource)
        // Without a reading, the resource text is used unformatted; with one, the reading
        // formatted by decimalFormat fills the resource pattern.
        if(oxygen == null) {
            binding.oxygenValue.text = context.resources.getString(oxygenStringResource)
        } else {
            binding.oxygenValue.text = String.format(context.resources.getString(oxygenStringResource), decimalFormat.format(oxygen))
        }
    }

    fun setWakingsValues(wakings: Int) {
        // Zero wakings shows a double dash rather than "0"; any other count is shown as its plain
        // number.
        binding.wakingsValue.text = if (wakings == 0) context.resources.getString(R.string.double_dash)
            else wakings.toString()
    }

    fun setMovementsValues(@StringRes movementStringResource: Int) {
        binding.movementValue.text = context.resources.getString(movementStringResource)
    }

    fun setSleepQualityIndicatorInfoClickListener(listener: () -> Unit) {
        binding.sleepQualityIndicatorInfoButton.setOnClickListener {
            listener()
        }
    }

}
