/*
 * Handles each state from the fragment's alert view model and forwards open sleep events of the
 * displayed monitoree to handleSleepEvent. For an in-progress state, the newly created event is
 * passed on only if it matches the monitoree's id and has no end time. A saved, finished session
 * refreshes the content view model and shows a four-second snackbar. For an events-data state, the
 * first open event of that monitoree in today's list is used.
 */
package com.galbelia.galbelia.fragments.home

import com.google.android.material.snackbar.Snackbar
import com.galbelia.galbelia.R
import com.galbelia.owletcore.firebase.Reference
import app.sleep.event.Event2 as SleepEvent
import kotlin.coroutines.Continuation
import app.setup2.SleepEventsViewModel

internal class MonitoreeEventCollector(private val fragment: HomeDetailDreamFragment) : Function2<SleepEventsViewModel.ViewState, Continuation<Unit>, Any?> {

    override fun invoke(viewState: SleepEventsViewModel.ViewState, continuation: Continuation<Unit>): Any? {
        when (viewState) {
            is SleepEventsViewModel.ViewState.SleepSessionInProgressState -> {
                if (viewState.sleepSessionInProgressState.sleepSessionInProgress) {
                    val event: SleepEvent? = viewState.sleepSessionInProgressState.createdSleepEvent
                    if (event != null) {
                        val monitoree: Reference.Monitoree? = fragment.monitoreeOf()
                        // Only react to ongoing events of the monitoree shown here
                        if (monitoree?.id == event.profileId && event.endTime == null) {
                            fragment.handleSleepEvent(event)
                        }
                    }
                }
                // Both flags are checked, so the refresh and snackbar run only when the session is
                // saved and no longer running.
                if (viewState.sleepSessionInProgressState.sleepSessionSaved && !viewState.sleepSessionInProgressState.sleepSessionInProgress) {
                    fragment.contentViewModelOf().onRefresh()
                    Snackbar.make(fragment.bindingOf().root, fragment.getString(R.string.event_logged), 4000)
                        .setAnchorView(fragment.bindingOf().snackbarAnchor).show()
                }
            }
            is SleepEventsViewModel.ViewState.EventsDataState -> {
                // firstOrNull gives null for an empty list, or when every event of the monitoree
                // has already ended.
                val event: SleepEvent? = viewState.getTodaysEventsDataState.eventsList.firstOrNull {
                    val monitoree: Reference.Monitoree? = fragment.monitoreeOf()
                    it.profileId == monitoree?.id && it.endTime == null
                }
                if (event != null) {
                    fragment.handleSleepEvent(event)
                }
            }
            else -> {}
        }
        return Unit
    }
}
