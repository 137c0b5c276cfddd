/*
 * Header for a sleep graph that inflates DreamSleepHeaderBinding into itself and exposes setters
 * for the header text, content text, icon and tooltip icon. Inset handling comes from
 * NotchConstraintLayout.
 */
package com.galbelia.galbelia.ui.notch

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import app.databinding.DreamSleepHeaderBinding

class DreamSleepGraphHeader : NotchConstraintLayout {

    /**
     * Inflated with attachToParent set to true while the view is constructed, so the child views
     * exist before any setter runs.
     */
    private val binding = DreamSleepHeaderBinding.inflate(LayoutInflater.from(context), this, true)

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
    ) : super(context, attrs, defStyleAttr)


    /**
     * Passing null removes the click listener instead of leaving an earlier one attached.
     */
    fun setTooltipAction(onTooltipClicked: (() -> Unit)?) {
        if (onTooltipClicked == null) {
            binding.tooltipIcon.setOnClickListener(null)
            return
        }

        binding.tooltipIcon.setOnClickListener { invokeTooltipAction(onTooltipClicked, it) }
    }

    fun setTooltipVisibility(isVisible: Boolean) {
        binding.tooltipIcon.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * The clicked view is accepted but not used.
     */
    private fun invokeTooltipAction(onTooltipClicked: () -> Unit, view: View) = onTooltipClicked()

    fun setContentText(text: String) {
        binding.sleepStateTextView.text = text
    }

    fun setHeaderText(text: String) {
        binding.sleepHeaderTextView.text = text
    }

    fun setIcon(icon: Drawable?) {
        binding.sleepIcon.setImageDrawable(icon)
    }
}
