/*
 * Turns a Material button into a loading indicator. Setting showProgress to true swaps the label
 * for a spinning circular drawable and disables the button; setting it to false puts the label
 * back and re-enables it. The label it restores is the text captured at construction, not any text
 * set afterwards.
 */
package com.galbelia.galbelia.ui

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import androidx.core.content.ContextCompat
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import com.google.android.material.button.MaterialButton
import com.galbelia.galbelia.R

class ProgressButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : MaterialButton(context, attrs) {

    private var originalText: String = ""

    var showProgress: Boolean = false
        set(value) {
            field = value
            // Runs on every assignment, even when the value is unchanged.
            updateProgressIndicator(value)
        }

    init {
        originalText = this.text.toString()
    }

    /**
     * For example, 22 dp at density 2.0 gives 44 px; toInt truncates any fraction.
     */
    private fun Int.dpToPx(): Int {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            this.toFloat(),
            resources.displayMetrics,
        ).toInt()
    }

    private fun updateProgressIndicator(showProgress: Boolean) {
        if (showProgress) {
            // Disable button and replace text with a circular progress indicator
            this.text = ""
            val progressDrawable = CircularProgressDrawable(context).apply {
                strokeCap = Paint.Cap.ROUND
                setStyle(CircularProgressDrawable.LARGE)
                // Without start() the drawable would show but not spin.
                start()
            }

            //Center progress bar
            this.icon = progressDrawable
            this.isEnabled = false // keep false so user doesn't click button again
            this.iconSize = 22.dpToPx()
            // With the text emptied, text-start gravity leaves the icon centred in the button.
            this.iconGravity = MaterialButton.ICON_GRAVITY_TEXT_START
            this.iconTint = ContextCompat.getColorStateList(context, R.color.neutral_button_text)
        } else {
            // Enable button and restore original text
            this.text = originalText
            this.icon = null
            this.isEnabled = true
        }
    }
}
