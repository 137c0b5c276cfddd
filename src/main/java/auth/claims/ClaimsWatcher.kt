/*
 * Watches the app store and calls claimsChanged when a signed-in user's claims differ from the
 * claims last seen while signed in. Two small flows map each AppState2 to its authentication field
 * and its claims field. Each flow is deduplicated, the two are combined, and the pair is handled
 * in a collection launched on the given scope with the default dispatcher. lastClaims is read and
 * written only by that handler and carries the comparison from one emission to the next.
 */
package auth.claims

import app.logging3.LogRouter
import app.network.DispatcherProvider
import app.state.AuthState
import app.state2.Store
import app.state3.AppState2
import com.galbelia.owletcore.firebase.claims.ClaimsState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.plus

/**
 * Watches [ClaimsState] updates and notifies the caller when they change
 */
internal class ClaimsWatcher(
    store: Store<AppState2>,
    dispatcherProvider: DispatcherProvider,
    coroutineScope: CoroutineScope,
    private val claimsChanged: () -> Unit
) {

    private var lastClaims: ClaimsState? = null

    init {
        val claimsStateFlow = ClaimsStateFlow(store.stateFlow).distinctUntilChanged()
        val authStateFlow = AuthStateFlow(store.stateFlow).distinctUntilChanged()
        // combine emits only after both flows have produced a value, then again whenever either
        // changes.
        authStateFlow.combine(claimsStateFlow) { state, claims -> state to claims }
            .onEach { (authState, claims) ->
                handleAuthentication(authState, claims)
            }.launchIn(coroutineScope + dispatcherProvider.defaultDispatcher)
    }

    private fun handleAuthentication(authState: AuthState, claims: ClaimsState) {
        when (authState) {
            is AuthState.Success -> {
                if (hasChangedClaims(claims)) {
                    LogRouter.logInfo(message = "New claims detected; opening restart activity", hashMapOf())
                    claimsChanged()
                }
                // Stored even when unchanged, so the next Success compares against the newest
                // claims.
                lastClaims = claims
            }
            is AuthState.SignedOut -> lastClaims = null
            else -> {}
        }
    }

    private fun hasChangedClaims(claims: ClaimsState): Boolean {
        // With no stored claims this is false: the first Success after start or sign-out only
        // records claims, and a later Success with different claims returns true.
        return lastClaims?.let { it != claims } ?: false
    }

}

/**
 * Maps [Store] state to an unwrapped value of [ClaimsState]
 */
private class ClaimsStateFlow(private val upstream: Flow<AppState2>) : Flow<ClaimsState> {

    override suspend fun collect(collector: FlowCollector<ClaimsState>) {
        upstream.collect(
            ClaimsStateCollector(
                collector
            )
        )
    }

    private class ClaimsStateCollector(private val collector: FlowCollector<ClaimsState>) :
        FlowCollector<AppState2> {
        override suspend fun emit(value: AppState2) {
            // Emits on every store update; the distinctUntilChanged in init drops repeats.
            collector.emit(value.core.claims)
        }
    }
}

/**
 * Maps [Store] state to an unwrapped value of [AuthState]
 */
private class AuthStateFlow(
    private val upstream: Flow<AppState2>
) : Flow<AuthState> {

    override suspend fun collect(collector: FlowCollector<AuthState>) {
        upstream.collect(
            AuthStateCollector(
                collector
            )
        )
    }

    private class AuthStateCollector(private val collector: FlowCollector<AuthState>) :
        FlowCollector<AppState2> {
        override suspend fun emit(value: AppState2) {
            collector.emit(value.core.authentication)
        }
    }
}
