/*
 * Forwards each app state emitted by the global store to the fragment's onAppStateOf, then returns
 * Unit without suspending so collection continues.
 */
package com.galbelia.galbelia.fragments.home

import kotlin.coroutines.Continuation
import app.state3.AppState2 as AppState

internal class SleepStateCollector(private val fragment: HomeDetailDreamFragment) : Function2<AppState, Continuation<Unit>, Any?> {
    override fun invoke(appState: AppState, continuation: Continuation<Unit>): Any? {
        fragment.onAppStateOf(appState)
        return Unit
    }
}
