/*
 * Starts four independent collections in the given scope, each feeding one stream into the
 * fragment: sleep-quality UI state, home UI state, the global store's app state and alert state.
 * Each flow gets its own launchIn job, so they run concurrently and stop when the scope is
 * cancelled.
 */
package com.galbelia.galbelia.fragments.home

import com.galbelia.galbelia.GalbeLiaApp
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.state3.AppState2 as AppState
import app.setup2.HomeDetailDreamViewModel
import app.setup2.SleepEventsViewModel
import app.setup2.SleepQualityIndicatorViewModel

internal class ObserveFlowsCollector(private val fragment: HomeDetailDreamFragment) : Function2<CoroutineScope, Continuation<Unit>, Any?> {
    override fun invoke(coroutineScope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        return observeFlows(coroutineScope, continuation)
    }

    /**
     * Returns right after launching the jobs and never suspends, so the continuation is not
     * touched.
     */
    fun observeFlows(
        scope: CoroutineScope,
        continuation: Continuation<Unit>
    ): Any {
        fragment.sleepViewModelOf().uiState
            .onEach(RenderSleepQualityFunction(fragment) as suspend (SleepQualityIndicatorViewModel.UiState) -> Unit)
            .launchIn(scope)
        fragment.contentViewModelOf().uiState
            .onEach(RenderHomeStateFunction(fragment) as suspend (HomeDetailDreamViewModel.UiState) -> Unit)
            .launchIn(scope)

        GalbeLiaApp.store.stateFlow
            .onEach(SleepStateCollector(fragment) as suspend (AppState) -> Unit)
            .launchIn(scope)

        fragment.alertViewModelOf().state
            .onEach(MonitoreeEventCollector(fragment) as suspend (SleepEventsViewModel.ViewState) -> Unit)
            .launchIn(scope)
        return Unit
    }
}
