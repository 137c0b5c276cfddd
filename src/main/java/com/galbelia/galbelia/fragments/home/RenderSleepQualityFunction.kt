/*
 * Adapts the fragment's renderSleepQualityIndicatorStateChanges into a suspending two-argument
 * function so it can be passed to Flow.onEach for sleep-quality states.
 */
package com.galbelia.galbelia.fragments.home

import kotlin.coroutines.Continuation
import kotlin.jvm.internal.AdaptedFunctionReference
import app.setup2.SleepQualityIndicatorViewModel

internal class RenderSleepQualityFunction(private val fragment: HomeDetailDreamFragment) :
    AdaptedFunctionReference(2, fragment, HomeDetailDreamFragment::class.java, "renderSleepQualityIndicatorStateChanges",
        "renderSleepQualityIndicatorStateChanges(Lcom/galbelia/galbelia/viewmodels/SleepQualityIndicatorViewModel\$UiState;)V", 4),
    Function2<SleepQualityIndicatorViewModel.UiState, Continuation<Unit>, Any?> {
    override fun invoke(uiState: SleepQualityIndicatorViewModel.UiState, continuation: Continuation<Unit>): Any? {
        return handleSleepState(fragment, uiState, continuation)
    }
}

 /**
  * Delegates to applySleepState; the continuation is carried along, but nothing suspends.
  */
 fun handleSleepState(fragment: HomeDetailDreamFragment, state: SleepQualityIndicatorViewModel.UiState, cont: Continuation<Unit>): Any {
    return applySleepState(fragment, state, cont)
}
private fun applySleepState(fragment: HomeDetailDreamFragment, state: SleepQualityIndicatorViewModel.UiState, cont: Continuation<Unit>): Any {
    // The indicator is updated before Unit is returned, so states are rendered one at a time in
    // emission order.
    fragment.renderSleepQualityIndicatorStateChanges(state)
    return Unit
}
