/*
 * Header showing the current oxygen percentage and a notification badge, with buttons that
 * dispatch navigation actions to the app store. Both setters change the layout only when the new
 * value differs from the stored one.
 */
package com.galbelia.galbelia.ui

import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import app.databinding.OxygenHeaderBinding
import app.navigation.SleepDetailAction
import app.navigation.SleepStatusState
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.R
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.ui.notch.NotchConstraintLayout
import java.util.Date
import sock.state.AlertType
import sock.state.AlertTypeWithDate
import android.content.Context

class OxygenHeaderView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
) : NotchConstraintLayout(context, attrs, defStyle) {


    private val binding: OxygenHeaderBinding =
            OxygenHeaderBinding.inflate(LayoutInflater.from(context), this, true)

    var alertPresent: AlertTypeWithDate = AlertTypeWithDate(AlertType.NONE, Date())
        get() = field
        set(value) {
            if (value != field) {
                // Any alert type other than NONE shows the badge. GONE also removes the badge's
                // space from the layout, not just its drawing.
                when (value.alertType) {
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

    var oxygenValue: Int? = null
        get() = field
        set(value) {
            if (value != field) {
                // The field starts as null, so assigning null first leaves the inflated text
                // unchanged. Later, null shows oxygen_percentage_null, and a number is substituted
                // into the oxygen_percentage_value pattern.
                if (value == null) {
                    binding.oxygenLevelText.text =
                            context.resources.getString(R.string.oxygen_percentage_null)
                } else {
                    val frmt = this.context.resources.getString(R.string.oxygen_percentage_value)
                    binding.oxygenLevelText.text = frmt.format(value)
                }
                field = value
            }
        }

    init {
        // The info dot requests the info screen with the Idle sleep status, and the forward button
        // requests the history screen with a Refresh action.
        binding.oxygenInfoDot.setOnClickListener(this::openInfo)
        binding.forwardButton.setOnClickListener(this::openHistory)
    }

    private fun openInfo(view: View) {
        GalbeLiaApp.store()
                .dispatch(NavigationAction.ShowInfoNavigationAction(SleepStatusState.Idle))
    }

    private fun openHistory(view: View) {
        GalbeLiaApp.store().dispatch(
                NavigationAction.ShowHistoryScreen(
                        SleepDetailAction.Refresh
                )
        )
    }

}
