/*
 * Maps the combined sock and camera state to one pulsing glow animation and keeps that animation
 * running across repeated updates. updatePulseGlow asks ChildAlert for a single alert from both
 * states and groups the alert into a color. It switches animation only when that color differs
 * from the stored one, so a steady stream of same-category updates does not restart the loop. The
 * NONE color means the glow is hidden and its animation canceled.
 */
package com.galbelia.galbelia.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import app.camera.debug.ChildAlert
import app.databinding.SleepStatusGlowBinding
import camera.LiveCamera as CameraV2Status
import com.galbelia.galbelia.R
import com.galbelia.galbelia.ui.notch.NotchConstraintLayout
import sock.state.SockSessionState

// Encapsulates the logic for the pulsing circle visual
// shown for the Camera and Sock alerts. This view is stateful:
// it remembers the current pulse color.
class SleepStatusPulsingGlowView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : NotchConstraintLayout(context, attrs, defStyleAttr){

    /**
     * Each value except NONE stands for one of the raw pulse animations loaded below, and several
     * alerts share a color.
     */
    enum class PulseColor {
        NONE,
        WHITE,
        ORANGE,
        LIGHT_BLUE,
        BLUE_WITH_STARS,
        RED,
    }

    private val binding = SleepStatusGlowBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Starts as NONE, matching a glow that has never been started; comparing against it decides
     * whether to load a new animation or leave the running one alone.
     */
    private var currentColor = PulseColor.NONE

    fun updatePulseGlow(sockState: SockSessionState?, cameraState: CameraV2Status?, isWellnessAlertFlagEnabled: Boolean) {
        val sleepStatusColor = binding.sleepStatusGlow
        // This block does not return, so the alert computed below from the two null states still
        // decides the final visibility and color.
        if (sockState == null && cameraState == null) {
            sleepStatusColor.visibility = View.GONE
            if (currentColor != PulseColor.NONE) sleepStatusColor.cancelAnimation()
            currentColor = PulseColor.NONE
        }
        // The app flag is fixed to false here; only the wellness flag comes from the caller.
        val alert = ChildAlert.getStatus(
            sockState,
            cameraState,
            isDreamApp = false,
            isWellnessAlertFlagEnabled
        )
        // Every branch sets visibility on each call but loads and plays an animation only on a
        // color change: AWAKE followed by ROOM_HOT stays ORANGE and keeps the current loop. Alerts
        // not listed leave the view and the color untouched.
        when (alert) {
            ChildAlert.UNCOMFORTABLE, ChildAlert.ROOM_COLD, ChildAlert.ROOM_HOT, ChildAlert.ROOM_DRY, ChildAlert.ROOM_HUMID,
            ChildAlert.SOCK_PLACEMENT_ISSUE, ChildAlert.SOCK_CONNECTION_ISSUE, ChildAlert.AWAKE -> {
                sleepStatusColor.visibility = View.VISIBLE
                if (currentColor != PulseColor.ORANGE) {
                    sleepStatusColor.setAnimation(R.raw.sleep_status_pulse_active)
                    sleepStatusColor.playAnimation()
                }
                currentColor = PulseColor.ORANGE
            }

            ChildAlert.LIGHT_SLEEP -> {
                sleepStatusColor.visibility = View.VISIBLE
                if (currentColor != PulseColor.LIGHT_BLUE) {
                    sleepStatusColor.setAnimation(R.raw.sleep_status_pulse_restful)
                    sleepStatusColor.playAnimation()
                }
                currentColor = PulseColor.LIGHT_BLUE
            }

            ChildAlert.DEEP_SLEEP, ChildAlert.NORMAL -> {
                sleepStatusColor.visibility = View.VISIBLE
                if (currentColor != PulseColor.BLUE_WITH_STARS) {
                    sleepStatusColor.setAnimation(R.raw.sleep_status_pulse_sleeping_peacefully)
                    sleepStatusColor.playAnimation()
                }
                currentColor = PulseColor.BLUE_WITH_STARS
            }

            ChildAlert.UNKNOWN -> {
                sleepStatusColor.visibility = View.VISIBLE
                if (currentColor != PulseColor.WHITE) {
                    sleepStatusColor.setAnimation(R.raw.sleep_status_pulse_evaluating)
                    sleepStatusColor.playAnimation()
                }
                currentColor = PulseColor.WHITE
            }

            ChildAlert.DEFAULT, ChildAlert.ROOM_COMFORTABLE -> {
                sleepStatusColor.visibility = View.GONE
                // Canceling happens only when leaving a visible color, since a NONE glow has no
                // running animation from this view.
                if (currentColor != PulseColor.NONE) {
                   sleepStatusColor.cancelAnimation()
                }
                currentColor = PulseColor.NONE
            }

            ChildAlert.LOW_HEART_LOW_OXYGEN, ChildAlert.HIGH_HEART_LOW_OXYGEN, ChildAlert.LOW_OXYGEN,
            ChildAlert.LOW_HEART_RATE, ChildAlert.HIGH_HEART_RATE -> {
                sleepStatusColor.visibility = View.VISIBLE
                if (currentColor != PulseColor.RED) {
                    sleepStatusColor.setAnimation(R.raw.sleep_status_irregular_readings)
                    sleepStatusColor.playAnimation()
                }
                currentColor = PulseColor.RED
            }

            else -> {}
        }
    }
}
