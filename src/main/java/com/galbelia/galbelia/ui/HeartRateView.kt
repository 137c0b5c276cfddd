/*
 * A vertical layout that shows a heart-rate number with its label and an animated dial, or a dash
 * when there is no reading. heartBpm drives the text, the dial and which of dash or number is
 * visible. heartState recolours the text and passes the level to the dial.
 */
package com.galbelia.galbelia.ui

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import app.databinding.HeartRateViewBinding
import app.util.HeartRateLevel
import app.util.resolveColor
import com.galbelia.galbelia.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch

class HeartRateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
    ) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding = HeartRateViewBinding.inflate(LayoutInflater.from(context), this)
    private val job = Job()
    private val scope = CoroutineScope(Dispatchers.Main + job)

    var heartBpm = -1
        set(value) {
            // -1 means no reading: the dash shows and the number container turns INVISIBLE but
            // keeps its space. The initial -1 does not run this setter, so layout defaults apply
            // until the first assignment.
            if (value == -1) {
                binding.noReadingDash.visibility = View.VISIBLE
                binding.bpmContainer.visibility = View.INVISIBLE
            } else {
                binding.noReadingDash.visibility = View.INVISIBLE
                binding.bpmContainer.visibility = View.VISIBLE
            }

            // There is no equality check, so every assignment refreshes the text and dial, even
            // with -1.
            binding.bpmText.text = value.toString()
            binding.animatedDial.currentHeartBeat = value
            field = value
        }

    var heartState = HeartRateLevel.Normal
        set(value) {
            if (field == value) {
                return
            }
            // Launching on Dispatchers.Main queues the colour change, so it lands after the dial
            // state below has already changed.
            scope.launch {
                binding.bpmText.setTextColor(resolveColor(context, value.textColor, context.theme))
                binding.bpmLabel.setTextColor(resolveColor(context, value.textColor, context.theme))
            }
            binding.animatedDial.heartRateState = value
            field = value
        }

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL

        val defaultPadding = resources.getDimensionPixelOffset(R.dimen.padding_small)
        setPadding(defaultPadding, defaultPadding, defaultPadding, defaultPadding)
    }

    override fun onDetachedFromWindow() {
        // Pending colour changes are cancelled; `scope` stays usable for launches made after a
        // reattach.
        job.cancelChildren()
        super.onDetachedFromWindow()
    }
}
