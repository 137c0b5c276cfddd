/*
 * Asks the store to delete one monitoree by profile id, then waits for that write's outcome to
 * appear in the app state and returns it as an ApiResult. The write action is dispatched first. A
 * collector on the store's state flow, running in an IO-dispatcher scope, then scans the recorded
 * write successes and failures for a monitoree delete with the same id. The first match resumes
 * the suspended call, and the collecting job is cancelled on every exit.
 */
package app.account

import app.remote.ApiResult
import app.remote.SuspendCall
import app.network.DispatcherProvider
import app.state2.Store
import app.state3.AppState2
import com.galbelia.owletcore.firebase.WriteAction
import com.galbelia.owletcore.firebase.WriteReference
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.suspendCancellableCoroutine

class DeleteMonitoreeUseCase(
    private val store: Store<AppState2>,
    val profileId: String,
    dispatchers: DispatcherProvider = DispatcherProvider(),
) : SuspendCall<Unit>() {
    /**
     * Scope that hosts the state collector; the job launched into it is cancelled in performCall's
     * finally block.
     */
    private val scope = CoroutineScope(dispatchers.ioDispatcher)
    override suspend fun performCall(): ApiResult<Unit> {
        store.dispatch(
            WriteAction.DeleteMonitoree(profileId),
        )
        // Resumes once the write results report this monitoree's deletion as succeeded or failed
        var job: Job? = null
        return try {
            suspendCancellableCoroutine<ApiResult<Unit>> { continuation  ->
            job = store.stateFlow.map { appState ->
                appState.core
                    .firebase
                    .writes.successes.map { success ->
                        if(success.write is WriteReference.DeleteReference.DeleteMonitoree) {
                            if (success.write.id == profileId) {
                                // State keeps emitting while the write stays recorded, so a later
                                // match, or a failure seen after a success, must not resume the
                                // continuation twice.
                                if(continuation.isActive) {
                                    continuation.resume(ApiResult.Success(Unit))
                                }

                            }
                        }
                    }
                appState.core
                    .firebase
                    .writes.failures.map { success ->
                        if(success.write is WriteReference.DeleteReference.DeleteMonitoree) {
                            if (success.write.id == profileId) {
                                if(continuation.isActive) {
                                    continuation.resume(ApiResult.GeneralError(success.exception))
                                }
                            }
                        }
                    }
            }.launchIn(scope)
            }
        } finally {
            // Runs after a resume and also when the waiting coroutine is cancelled, so the
            // collector never outlives the call.
            job?.cancel()
        }
    }

}
