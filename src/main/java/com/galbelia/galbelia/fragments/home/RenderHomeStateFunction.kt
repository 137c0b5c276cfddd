/*
 * Adapts the fragment's renderHomeState into a suspending two-argument function so it can be
 * passed to Flow.onEach for home UI states.
 */
package com.galbelia.galbelia.fragments.home

import kotlin.coroutines.Continuation
import kotlin.jvm.internal.AdaptedFunctionReference
import app.setup2.HomeDetailDreamViewModel

internal class RenderHomeStateFunction(private val fragment: HomeDetailDreamFragment) :
    AdaptedFunctionReference(2, fragment, HomeDetailDreamFragment::class.java, "renderHomeState",
        "renderHomeState(Lcom/galbelia/galbelia/viewmodels/HomeDetailDreamViewModel\$UiState;)V", 4),
    Function2<HomeDetailDreamViewModel.UiState, Continuation<Unit>, Any?> {
    override fun invoke(uiState: HomeDetailDreamViewModel.UiState, continuation: Continuation<Unit>): Any? {
        return handleUiState(fragment, uiState, continuation)
    }
}

/**
 * Delegates to applyUiState; the continuation is passed along, but rendering runs synchronously
 * without suspending.
 */
fun handleUiState(fragment: HomeDetailDreamFragment, state: HomeDetailDreamViewModel.UiState, cont: Continuation<Unit>): Any {
       return applyUiState(fragment, state, cont)
   }
private fun applyUiState(fragment: HomeDetailDreamFragment, state: HomeDetailDreamViewModel.UiState, cont: Continuation<Unit>): Any {
       // Rendering finishes before Unit is returned, so onEach handles each state fully before
       // taking the next.
       fragment.renderHomeState(state)
       return Unit
   }
