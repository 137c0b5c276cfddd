/*
 * Shows three history-screen tab buttons and tints the one matching the store's history tab mint,
 * while the others use the primary text color. Clicks only dispatch a ShowHistoryTab action; the
 * highlight changes later, when the store pushes an AppState into newState. The view subscribes on
 * attach and unsubscribes on detach, so it takes updates only while in a window. currentState
 * holds the last applied tab, so a repeated tab causes no recoloring.
 */
package com.galbelia.galbelia.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import app.databinding.OverviewGraphSwitcherBinding
import app.navigation.SleepScreenTab
import app.state2.StateSubscriber
import app.state3.AppState
import app.state3.AppState2
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.R
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.ui.notch.NotchConstraintLayout

class OverviewGraphSwitcher @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
) :
        NotchConstraintLayout(context, attrs, defStyle), StateSubscriber<AppState> {

    private val binding: OverviewGraphSwitcherBinding =
            OverviewGraphSwitcherBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Null until the first non-null tab arrives, so a null history tab at start leaves the
     * layout's inflated colors untouched.
     */
    private var currentState: SleepScreenTab? = null

    private var primaryTextColor = ContextCompat.getColor(context, R.color.primary_text_light)
    private val mintColor = ContextCompat.getColor(context, R.color.mint)

    /**
     * Tints the graphs icon and label.
     */
    private fun applyOverviewTint(color: Int) {
        binding.graphsImage.setColorFilter(color)
        binding.graphsText.setTextColor(color)
    }

    /**
     * Tints the notifications icon and label.
     */
    private fun applyGraphsTint(color: Int) {
        binding.notificationsImage.setColorFilter(color)
        binding.notificationsText.setTextColor(color)
    }

    /**
     * Tints the overview icon and label.
     */
    private fun applyNotificationsTint(color: Int) {
        binding.overviewImage.setColorFilter(color)
        binding.overviewText.setTextColor(color)
    }

    private fun setCurrentOverviewGraphState(overviewGraphState: SleepScreenTab?) {
        // All three buttons are reset before one is highlighted, so the earlier highlight never
        // remains. Overview, for example, turns overviewImage mint through applyNotificationsTint,
        // and a null tab leaves every button in the primary color.
        if (overviewGraphState != currentState) {
            // Reset all buttons to the default color
            applyNotificationsTint(primaryTextColor)
            applyOverviewTint(primaryTextColor)
            applyGraphsTint(primaryTextColor)

            // Set the new selection to highlighted
            when (overviewGraphState) {
                SleepScreenTab.Overview -> applyNotificationsTint(mintColor)
                SleepScreenTab.Graphs -> applyOverviewTint(mintColor)
                SleepScreenTab.Notifications -> applyGraphsTint(mintColor)
                else -> {}
            }
            currentState = overviewGraphState
        }
    }

    override fun newState(state: AppState) {

        val overviewGraphState = state.navigationState.historyTab
        // States that arrive while the view is detached are skipped.
        if (isAttachedToWindow) setCurrentOverviewGraphState(overviewGraphState)

    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // StateExtractor narrows the store's AppState2 to its app field, which is the type
        // newState takes.
        GalbeLiaApp.store().subscribe(this, StateExtractor)
    }

    override fun onDetachedFromWindow() {
        // Unsubscribing before super stops the store from calling newState on a view that is
        // leaving the window.
        GalbeLiaApp.store().unsubscribe(this)
        super.onDetachedFromWindow()
    }

    private object StateExtractor : (AppState2) -> AppState {
        override fun invoke(state: AppState2) = state.app
    }

    init {
        binding.graphs.setOnClickListener(this::openGraphsTab)
        binding.overview.setOnClickListener(this::openOverviewTab)
        binding.notifications.setOnClickListener(this::openNotificationsTab)
    }

    private fun openGraphsTab(view: View) {
        GalbeLiaApp.store().dispatch(NavigationAction.ShowHistoryTab(SleepScreenTab.Graphs))
    }

    private fun openOverviewTab(view: View) {
        GalbeLiaApp.store().dispatch(NavigationAction.ShowHistoryTab(SleepScreenTab.Overview))
    }

    private fun openNotificationsTab(view: View) {
        GalbeLiaApp.store().dispatch(NavigationAction.ShowHistoryTab(SleepScreenTab.Notifications))
    }

}
