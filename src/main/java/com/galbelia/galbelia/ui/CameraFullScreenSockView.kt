/*
 * Shows live sock readings over a full-screen camera view, picking one of two layouts from the
 * subtype of the state it receives. setState is the only public entry point. It passes each
 * subtype to its own private setter. Each setter shows either the reading text or a dash
 * placeholder, using -1 to mean "no reading". Both bindings are lazy, so each layout is inflated
 * into this FrameLayout only when its kind of state is first set. Once inflated, a layout stays as
 * a child.
 */
package com.galbelia.galbelia.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.databinding.CameraFullScreenSockBinding
import app.databinding.PrileNixBinding
import com.galbelia.galbelia.R
import com.galbelia.galbelia.ui.FullScreenSockState.CareCameraFullScreenSockState as CareCameraSockState
import com.galbelia.galbelia.ui.FullScreenSockState.DreamCameraFullScreenSockState as DreamCameraSockState

class CameraFullScreenSockView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    /**
     * Inflated on the first setCareState call. Nothing removes it later, so if dream states arrive
     * afterwards both layouts remain children of this view.
     */
    private val careBinding by lazy {
        CameraFullScreenSockBinding.inflate(LayoutInflater.from(context), this)
    }

    private val dreamBinding by lazy {
        PrileNixBinding.inflate(LayoutInflater.from(context), this)
    }

    private var selectedIndex = -1

    /**
     * Wiggling replaces the vitals layout with the wiggling message. Heart and oxygen fields and
     * their colors are still updated underneath, so they are current when wiggling stops.
     */
    private fun setCareState(state: CareCameraSockState) {
        if (state.isWiggling) {
            careBinding.vitalsLayout.visibility = View.GONE
            careBinding.wigglingLayout.visibility = View.VISIBLE
            // A null monitoree name falls back to the generic wiggling string instead of a named
            // one.
            careBinding.wigglingFeetText.text = state.monitoreeName?.let {
                resources.getString(R.string.monitoree_is_wiggling, it)
            } ?: resources.getString(R.string.baby_is_wiggling)
        } else {
            careBinding.vitalsLayout.visibility = View.VISIBLE
            careBinding.wigglingLayout.visibility = View.GONE
        }
        if (state.heartRate != -1) {
            careBinding.heartRateText.visibility = View.VISIBLE
            careBinding.noHeartReadingDash.visibility = View.GONE
            careBinding.heartRateText.text = resources.getString(R.string.bpm_with_reading, state.heartRate)
        } else {
            careBinding.heartRateText.visibility = View.GONE
            careBinding.noHeartReadingDash.visibility = View.VISIBLE
        }
        if (state.oxygenLevel != -1f) {
            careBinding.oxygenLevelText.visibility = View.VISIBLE
            careBinding.noOxygenReadingDash.visibility = View.GONE
            // The level is truncated and then given a percent sign, so 97.8f is shown as "97%".
            careBinding.oxygenLevelText.text = resources.getString(R.string.o2_with_reading, "${state.oxygenLevel.toInt()}%")
        } else {
            careBinding.oxygenLevelText.visibility = View.GONE
            careBinding.noOxygenReadingDash.visibility = View.VISIBLE
        }
        // Colors come from the per-reading state and are applied even when the dash placeholder is
        // showing.
        careBinding.heartPic.setColorFilter(resources.getColor(state.heartRateState.drawableColor))
        careBinding.heartRateText.setTextColor(resources.getColor(state.heartRateState.textColor))
        careBinding.lungsPic.setColorFilter(resources.getColor(state.oxygenState.drawableColor))
        careBinding.oxygenLevelText.setTextColor(resources.getColor(state.oxygenState.textColor))
    }

    private fun setDreamState(state: DreamCameraSockState) {
        if (state.heartRate != -1) {
            dreamBinding.heartRateText.visibility = View.VISIBLE
            dreamBinding.noHeartReadingDash.visibility = View.GONE
            dreamBinding.heartRateText.text = resources.getString(R.string.heart_rate_value_bpm, state.heartRate)
        } else {
            dreamBinding.heartRateText.visibility = View.GONE
            dreamBinding.noHeartReadingDash.visibility = View.VISIBLE
        }
        if (state.oxygenLevel != -1f) {
            dreamBinding.oxygenLevelText.visibility = View.VISIBLE
            dreamBinding.noOxygenReadingDash.visibility = View.GONE
            // Unlike the care layout, only the truncated number is passed here (97.8f becomes
            // "97"), so any unit must come from the string resource.
            dreamBinding.oxygenLevelText.text = resources.getString(R.string.oxygen_value_percentage, "${state.oxygenLevel.toInt()}")
        } else {
            dreamBinding.oxygenLevelText.visibility = View.GONE
            dreamBinding.noOxygenReadingDash.visibility = View.VISIBLE
        }
    }

    fun setState(state: FullScreenSockState?) {
        // A null state shows the care layout with a default-constructed care state rather than
        // leaving the view stale.
        val parsedState = state ?: CareCameraSockState()
        // Any other subtype is ignored and the current display is left unchanged.
        if (parsedState is CareCameraSockState) {
            setCareState(parsedState)
        } else if (parsedState is DreamCameraSockState) {
            setDreamState(parsedState)
        }
    }

    @Suppress("unused")
    private fun onViewClick(view: View) {
    }

    init {
        // Setting a click listener also makes the view clickable, so taps on it are consumed here
        // and do not reach views beneath it.
        setOnClickListener(::onViewClick)
    }
}
