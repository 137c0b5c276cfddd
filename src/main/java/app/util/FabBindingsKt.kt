/*
 * Sets up a floating action button for adding sleep: it picks the button's starting visibility
 * from the entry point, and on click reads the live-sleep feature flag from the store to choose
 * which navigation action to dispatch, logging the same analytics tap either way.
 */
package app.util

import android.view.View
import app.analytics.RoutineEntryPoint
import app.analytics.SleepAnalytics
import app.state2.Store
import app.state3.AppState2
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.galbelia.galbelia.navigation.NavigationAction

fun FloatingActionButton.bindAddSleepButton(store: Store<AppState2>, entryPoint: RoutineEntryPoint) {
    // Every entry point starts GONE; the home screen alone switches to INVISIBLE, which still
    // keeps the button's layout space.
    visibility = View.GONE
    if (entryPoint == RoutineEntryPoint.HOME_SCREEN) {
        visibility = View.INVISIBLE
    }
    setOnClickListener { onAddSleepClicked(store, entryPoint, it) }
}

private fun onAddSleepClicked(store: Store<AppState2>, entryPoint: RoutineEntryPoint, view: View) {
    val isLiveRoutine = store.state.sock.featureFlagState.liveSleep.value
    if (isLiveRoutine) {
        store.dispatch(NavigationAction.AddLiveSleepRoutineBuilder)
        SleepAnalytics.logRoutineBuilderPlusTapped(entryPoint)
    } else {
        store.dispatch(NavigationAction.AddManualSleep)
        SleepAnalytics.logRoutineBuilderPlusTapped(entryPoint)
    }
}
