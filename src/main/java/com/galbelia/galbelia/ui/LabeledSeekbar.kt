/*
 * A compound view that puts a SeekBar under three text labels, reusing a shared layout and hiding
 * the parts it does not need. The bar itself runs from 0 to max minus min of the current Range,
 * and progress adds or removes that min so callers see values in the range. XML attributes set the
 * labels, the range and the bar's raw start position. Only the end of a drag is reported, through
 * onStopTouch.
 */
package com.galbelia.galbelia.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.SeekBar
import com.galbelia.galbelia.R
import android.widget.TextView

class LabeledSeekbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * For example, Sound gives the bar 0..60, which progress reports as 20..80.
     */
    enum class Range(val min: Int, val max: Int) {
        Sound(20, 80),
        Motion(10, 90)
    }

    private var currentRange: Range = Range.Sound
    /**
     * Each access runs findViewById again, so no view reference is kept.
     */
    private val leftLabel get() = findViewById<TextView>(R.id.leftLabel)
    private val centerLabel get() = findViewById<TextView>(R.id.centerLabel)
    private val rightLabel get() = findViewById<TextView>(R.id.rightLabel)
    private val sb get() = findViewById<SeekBar>(R.id.sb)

    init {
        (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
            .inflate(R.layout.labeled_seekbar, this, true)
        // The layout is shared with LabeledSeekbarView and shows its parts; this view shows its own.
        listOf(R.id.title, R.id.smallestValue, R.id.largestValue, R.id.slider).forEach { findViewById<View>(it).visibility = GONE }
        listOf(leftLabel, centerLabel, rightLabel, sb).forEach { it.visibility = VISIBLE }

        sb.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                onStopTouch(seekBar)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {}
        })
        // Without attributes the bar keeps the Sound range: sb.max 60, not the SeekBar default 100.
        sb.max = currentRange.max - currentRange.min

        attrs?.let {
            val styles = context.obtainStyledAttributes(it, R.styleable.LabeledSeekbar, 0, 0)

            // Indices refer to the attributes declared in R.styleable.LabeledSeekbar
            leftLabel.text = styles.getString(4)
            centerLabel.text = styles.getString(2)
            rightLabel.text = styles.getString(0)
            // An ordinal of 0 selects Sound and 1 selects Motion; any other value throws an index
            // error.
            seekbarRange = Range.values()[styles.getInt(1, 0)]
            sb.progress = styles.getInt(3, 0)

            styles.recycle()
        }
    }

    private var seekbarRange: Range
        get() = currentRange
        set(newRange) {
            // The bar's raw position stays as it is, within what SeekBar allows, so progress moves
            // by the difference between the two minimums.
            sb.max = newRange.max - newRange.min
            currentRange = newRange
        }

    var progress: Int
        get() = sb.progress + currentRange.min
        set(v) {
            // Example: in Motion, v=50 sets the bar to 40.
            sb.progress = v - currentRange.min
        }

    override fun isEnabled(): Boolean {
        // Reports the inner bar's state rather than the layout's own flag.
        return sb.isEnabled
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        sb.isEnabled = enabled
        when (enabled) {
            true -> sb.alpha = 1f
            // A disabled bar stays visible but is dimmed to a quarter opacity.
            false -> sb.alpha = 0.25f
        }
    }

    /**
     * Called with the inner SeekBar only when the user lifts off; by default it does nothing.
     */
    var onStopTouch: (SeekBar) -> Unit = {}
}
