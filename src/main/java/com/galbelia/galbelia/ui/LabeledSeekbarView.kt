package com.galbelia.galbelia.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.google.android.material.slider.RangeSlider
import com.galbelia.galbelia.R
import app.databinding.LabeledSeekBarBinding

/**
 * A range slider with a title and labels for its smallest and largest values
 */
class LabeledSeekbarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * The binding attaches itself to this layout, so the slider and labels are children of this
     * view.
     */
    private val binding: LabeledSeekBarBinding = LabeledSeekBarBinding.inflate(
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater, this, true
    )

    init {
        attrs?.let { attrs ->
            // load any attrs defined in the xml (indices into the LabeledSeekbar styleable)
            context.obtainStyledAttributes(attrs, R.styleable.LabeledSeekbar, 0, 0).apply {
                title = getString(6)
                minValueLabel =getString(5)
                maxValueLabel =getString(3)
                minValue = getFloat(4, 0f)
                maxValue = getFloat(2, 1f)
                // The range is set above before the values because the setters clamp to minValue
                // and maxValue. If the attribute is absent, the low value starts at minValue.
                currentLowValue = getFloat(1, minValue)
                // Without this attribute no high value is set and the slider keeps one thumb.
                if(hasValue(0)) {
                    currentHighValue =
                        getFloat(0, maxValue)
                }

                recycle()
            }
        }
        binding.slider.addOnSliderTouchListener(object : RangeSlider.OnSliderTouchListener {
            override fun onStartTrackingTouch(slider: RangeSlider) {}

            override fun onStopTrackingTouch(slider: RangeSlider) {
                // Take the slider's second value, if any, as the new high value
                (slider.values.getOrNull(1))?.let { currentHighValue = it }
                // The high value is updated before the callback runs, so the callback
                // reads the new value.
                onStopTouch(slider)
            }
        })
    }

    /**
     * The highValue is stored as a Float? so that if the user sets it to null it will appear as
     * a one pointed selector. However, if this value is out of range, it will be constrained to
     * the min and max values for display purposes. It is recommended that callers clamp the highValue
     * before using it
     */
    private var highValue: Float? = null

    /**
     * The current title of the control
     */
    var title: CharSequence?
        get() = binding.title.text
        set(value) {
            binding.title.text = value
        }

    /**
     * The label for the minimum value
     */
    var minValueLabel: CharSequence?
        get() = binding.smallestValue.text
        set(value) {
            binding.smallestValue.text = value
        }

    /**
     * The label for the maximum value
     */
    var maxValueLabel: CharSequence?
        get() = binding.largestValue.text
        set(value) {
            binding.largestValue.text = value
        }

    /**
     * Changing this will change the underlying seekbar range which can reset the selected value.
     * If you need to change the min value and preserve the one value/two value state of the seekbar
     * you should call `getCurrentLowValue()` and `getCurrentHighValue()` then set those again.
     */
    var minValue: Float
        get() = binding.slider.valueFrom
        set(value) {
            // The slider's values must lie inside valueFrom..valueTo, so the current values may no
            // longer be valid after this.
            binding.slider.valueFrom = value
        }
    var maxValue: Float
        get() = binding.slider.valueTo
        set(value) {
            binding.slider.valueTo = value
        }

    /**
     * The current lowest value of the selector, or the only value if currentHighValue is null
     */
    var currentLowValue: Float
        get() = binding.slider.values[0]
        set(value) {
            // Setting the slider's values replaces the whole list, so the high value is added back
            // to keep two thumbs.
            binding.slider.values = mutableListOf<Float>(value.coerceIn(minValue, maxValue)).also {
                // Keep the high value, if any, as the second thumb
                currentHighValue?.let { high -> it.add(high) }
            }
        }

    /**
     * The upper value of the selector. A null value will appear as a one value selctor, but won't
     * actually set the low value to the same.
     * If it exists and is out of range, it will appear clamped to the minimum or maximum value.
     * It is recommended that consuming code use a clamped value rather than this getter since it will
     * return the original non-clamped value
     */
    var currentHighValue: Float?
        get() {
            // Reading the value also re-applies it to the slider
            val values = mutableListOf(currentLowValue)
            // The value is clamped only for the slider. With min 0, max 10 and high 15, the thumb
            // sits at 10 but the getter returns 15.
            highValue?.let { values.add(it.coerceIn(minValue, maxValue)) }
            binding.slider.values = values
            return highValue
        }
        set(value) {
            // The low value is read from the slider first so it survives the reset. A null value
            // leaves a single thumb.
            val values = mutableListOf(currentLowValue)
            value?.let { values.add(value.coerceIn(minValue, maxValue)) }
            binding.slider.values = values
            // The raw value is stored unclamped, so the getter can return a value outside the
            // range.
            highValue = value
        }

    /**
     * This event is fired when the user stops interacting with the control.
     * Does nothing by default.
     */
    var onStopTouch: (RangeSlider) -> Unit = { _ -> }

    /**
     * This value determines whether or not the popups adjacent to the slider handles are displayed
     */
    var labelBehavior: Int
        get() = binding.slider.labelBehavior
        set(value) {
            binding.slider.labelBehavior = value
        }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // The enabled state lives on the slider, and isEnabled reads it back from there.
        binding.slider.isEnabled = enabled
        // Fade the slider while it is disabled
        if (enabled) {
            binding.slider.alpha = 1f
        } else if (!enabled) {
            binding.slider.alpha = .25f
        }
    }

    override fun isEnabled(): Boolean = binding.slider.isEnabled
}
