/*
 * Shows the selected history day and lets the user step it back or forward. Button clicks only
 * dispatch picker actions. The new day arrives later as HistoryState through the subscription made
 * on attach and is bound on the UI thread. A changed day is then dispatched again as a
 * selected-date update. Subscribing and unsubscribing follow the window attach and detach calls.
 */
package com.galbelia.galbelia.ui

import android.content.Context
import android.text.format.DateFormat
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import app.history.HistoryState
import app.history.PickerSelection
import app.network.CalendarDate
import app.network.toCalendarDate
import app.databinding.TimeStatusPickerBinding
import app.state2.StateSubscriber
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.fragments.history.HistoryAction
import com.galbelia.galbelia.ui.notch.NotchConstraintLayout
import com.galbelia.smartsock.sock.SmartSockHistoryAction
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.Job

class TimeStatusPicker @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : NotchConstraintLayout(context, attrs, defStyleAttr), StateSubscriber<HistoryState> {
    private val binding = TimeStatusPickerBinding.inflate(LayoutInflater.from(context), this, true)
    private val job: CompletableJob = Job()

    /**
     * Holds the last day pushed out and starts at construction time, so the first state dispatches
     * an update only if its day differs from this value.
     */
    private var calendarDate = Calendar.getInstance().toCalendarDate()

    init {
        binding.navForward.setOnClickListener(::onRightClick)
        binding.navBack.setOnClickListener(::onLeftClick)
    }

    private fun onRightClick(view: View) {
        GalbeLiaApp.dispatcher().dispatch(HistoryAction.TimeStatusPicker(PickerSelection.RIGHT))
    }

    private fun onLeftClick(view: View) {
        GalbeLiaApp.dispatcher().dispatch(HistoryAction.TimeStatusPicker(PickerSelection.LEFT))
    }

    private fun bindState(picker: TimeStatusPicker, state: HistoryState) {
        // Builds a locale-appropriate pattern from the skeleton, so field order and separators
        // follow the device locale.
        picker.binding.date.text = DateFormat.format(
                DateFormat.getBestDateTimePattern(Locale.getDefault(), "MMM dd - hh:mm a"),
                state.selectedCalendarDay.time
        )
        picker.setCalendarDate(state.selectedCalendarDay.toCalendarDate())
    }

    private fun setCalendarDate(value: CalendarDate) {
        // The guard keeps repeated states for the same day from dispatching UpdateSelectedDate
        // again. The comparison uses CalendarDate equality.
        if (value != calendarDate) {
            calendarDate = value
            GalbeLiaApp.dispatcher().dispatch(
                    SmartSockHistoryAction.UpdateSelectedDate(value.toDate())
            )
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Subscription starts on attach and ends on detach, so no state is bound before the view is
        // in a window.
        GalbeLiaApp.dispatcher().subscribe(this, StateExtractor)
    }

    override fun onDetachedFromWindow() {
        job.cancel()
        GalbeLiaApp.dispatcher().unsubscribe(this)
        super.onDetachedFromWindow()
    }

    override fun newState(state: HistoryState) {
        // Posting defers the binding to the view's UI-thread queue, so views are only touched
        // there, whatever thread delivers the state.
        post { bindState(this, state) }
    }
}
