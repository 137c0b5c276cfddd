/*
 * A NotchConstraintLayout that inflates the sleep status glow layout into itself when it is
 * constructed.
 */
package com.galbelia.galbelia.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.galbelia.galbelia.ui.notch.NotchConstraintLayout
import app.databinding.SleepStatusGlowBinding

@Suppress("unused")
class GlobalSleepStatusPulsingGlowView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
): NotchConstraintLayout(context, attrs, defStyleAttr) {
    private val binding by lazy {
        SleepStatusGlowBinding.inflate(LayoutInflater.from(context), this, true)}

    init {
        // Reading the lazy binding here forces the inflation during construction and attaches the
        // views to this layout.
        binding
    }

}
