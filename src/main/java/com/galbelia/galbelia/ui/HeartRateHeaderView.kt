/*
 * A header layout that shows the current heart rate as formatted text and a notification icon
 * while an alert is active. Taps on its info dot and forward button become navigation actions
 * dispatched to the app store. Both properties update their views only when the assigned value
 * differs from the current one.
 */
package com.galbelia.galbelia.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import app.databinding.HeartRateHeaderBinding
import app.navigation.SleepDetailAction
import app.navigation.SleepStatusState
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.R
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.ui.notch.NotchConstraintLayout
import java.util.Date
import sock.state.AlertType
import sock.state.AlertTypeWithDate

class HeartRateHeaderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : NotchConstraintLayout(context, attrs, defStyleAttr) {

    var heartValue: Int? = null
        set(value) {
            if(field != value) {
                // Null shows the placeholder string; a number is substituted into the
                // heart_bpm_value format string.
                if (value == null) {
                    binding.heartBeatText.text = context.resources.getString(R.string.heart_bpm_null)
                } else {
                    val formatString = context.resources.getString(R.string.heart_bpm_value)

                    binding.heartBeatText.text = String.format(formatString, value)
                }
                field = value
            }
        }

    var alertPresent: AlertTypeWithDate = AlertTypeWithDate(AlertType.NONE, Date())
        set(value) {
            if (field != value) {
                // Any alert type other than NONE shows the icon; GONE also releases the icon's
                // layout space.
                when(value.alertType) {
                    AlertType.NONE -> {
                        binding.notificationImage.visibility = View.GONE
                    }
                    else -> {
                        binding.notificationImage.visibility = View.VISIBLE
                    }
                }
                field = value
            }
        }

    /**
     * The binding is inflated into and attached to this layout. Setters reach it only when a
     * property is assigned, never during construction, so it is ready even though it is declared
     * below them.
     */
    private val binding: HeartRateHeaderBinding = HeartRateHeaderBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        binding.heartInfoDot.setOnClickListener(this::onInfoClick)
        binding.forwardButton.setOnClickListener(this::onHistoryClick)
    }

    private fun onInfoClick(v: View) {
        // Opens the info screen with an idle sleep status.
        GalbeLiaApp.store.dispatch(NavigationAction.ShowInfoNavigationAction(SleepStatusState.Idle))
    }

    private fun onHistoryClick(v: View) {
        GalbeLiaApp.store.dispatch(NavigationAction.ShowHistoryScreen(
            SleepDetailAction.Retry))
    }

}
