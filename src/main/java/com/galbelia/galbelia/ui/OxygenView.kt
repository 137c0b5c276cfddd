/*
 * Shows an oxygen reading as a percentage with a dial, inside a vertical, centered, padded layout.
 * Setting oxygenLevel forwards the value to the dial and shows a dash instead of the number when
 * the value is -1. Setting oxygenState forwards the level to the dial at once and recolors the two
 * labels in a coroutine on the main thread. Those coroutines are children of one job, and the
 * job's children are cancelled on detach.
 */
package com.galbelia.galbelia.ui

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.galbelia.galbelia.R
import app.databinding.OxygenLevelViewBinding
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import app.util.LungStatus as OxygenAlarmLevel
import app.util.resolveColor

class OxygenView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {

    private val binding = OxygenLevelViewBinding.inflate(LayoutInflater.from(context), this)

    /**
     * -1 means no reading: the dash shows and the number is hidden, though the hidden text still
     * becomes "-1%".
     */
    var oxygenLevel: Float = -1f
        set(value) {
            when (value) {
                -1f -> {
                    binding.noReadingDash.visibility = View.VISIBLE
                    binding.oxygenLevelText.visibility = View.INVISIBLE
                }
                else -> {
                    binding.noReadingDash.visibility = View.INVISIBLE
                    binding.oxygenLevelText.visibility = View.VISIBLE
                }
            }
            // toInt truncates, so 97.8 displays as "97%".
            binding.oxygenText.text = "${value.toInt()}%"
            binding.animatedDial.currentOxygenPercentage = value
            field = value
        }

    var oxygenState: OxygenAlarmLevel = OxygenAlarmLevel.Normal
        set(value) {
            // Setting the current level again neither relaunches the recolor nor touches the dial.
            if (field == value) return
            // This is posted on Main, so the dial updates before the text colors. After detach,
            // pending updates are cancelled.
            scope.launch {
                binding.oxygenText.setTextColor(
                    context.resolveColor(value.textColor, context.theme)
                )
                binding.o2Label.setTextColor(
                    context.resolveColor(value.textColor, context.theme)
                )
            }
            binding.animatedDial.oxygenState = value
            field = value
        }

    private val job: CompletableJob = Job()
    private val scope = CoroutineScope(Dispatchers.Main + job)

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        val padding = resources.getDimensionPixelOffset(R.dimen.padding_small)
        setPadding(padding, padding, padding, padding)
    }

    override fun onDetachedFromWindow() {
        // Only the children are cancelled, so the job stays active and an oxygenState change after
        // reattaching can still launch.
        job.cancelChildren()
        super.onDetachedFromWindow()
    }
}
