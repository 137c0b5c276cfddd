/*
 * Creates a child monitoree by dispatching a write action to the store, then suspends until the
 * store's state shows a matching successful write and returns the profile with the id from that
 * write. performCall dispatches first, then starts collecting the store's state flow in an IO
 * scope. MonitoreeIdCollector checks each state's write successes and resumes the suspended caller
 * on the first new-monitoree success whose due date equals writtenDueDate. Profiles that are not
 * children return a general error without waiting.
 */
package app.account

import app.network.DispatcherProvider
import app.network.nowSeconds
import app.remote.ApiResult
import app.remote.SuspendCall
import app.state2.Store
import app.state3.AppState2
import com.galbelia.api.ApiCreateProfileRequest
import com.galbelia.api.ApiProfile
import com.galbelia.owletcore.firebase.Reference
import com.galbelia.owletcore.firebase.WriteAction
import com.galbelia.owletcore.firebase.WriteReference
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.suspendCancellableCoroutine

class AwaitMonitoreeIdCall(
    private val store: Store<AppState2>,
    private val accountId: String,
    private val profile: Reference.Monitoree,

    dispatchers: DispatcherProvider = DispatcherProvider(),
) : SuspendCall<Reference.Monitoree>() {
    /**
     * Collection of the store's state runs in this scope, and the job launched in it is cancelled
     * once performCall leaves its try block.
     */
    private val scope = CoroutineScope(dispatchers.ioDispatcher)

    /**
     * This is the due date actually written, which the collector matches against; for a child with
     * no due date, performCall replaces it with the current time.
     */
    private var writtenDueDate = profile.dueDate

    override suspend fun performCall(): ApiResult<Reference.Monitoree> {

        when (profile) {
            is Reference.Monitoree.ChildMonitoree -> {
                store.dispatch(
                    WriteAction.NewDueMonitoree(
                        accountId,
                        profile.firstName.trim(),
                        dueDate = (profile.dueDate ?: nowSeconds()).also { writtenDueDate = it }
                    )
                )
            }

            is Reference.Monitoree.MomMonitoree -> {
                ApiCreateProfileRequest(
                    profile = ApiProfile.Pregnancy()
                )
                // Only a child is written here; no write would ever match another kind, so it
                // fails at once instead of waiting forever.
                return ApiResult.GeneralError()
            }

            else -> {
                ApiCreateProfileRequest(
                    profile = ApiProfile.UnknownProfile
                )
                return ApiResult.GeneralError()
            }
        }

        var job: Job? = null
        try {
        return suspendCancellableCoroutine { continuation ->
                val flow = MonitoreeIdFlow(
                    flow = store.stateFlow,
                    outer = this,
                    continuation = continuation
                )

                // launchIn starts collection in scope without waiting, so this lambda returns at
                // once and the coroutine stays suspended until the collector calls resume.
                job = flow.distinctUntilChanged().launchIn(scope)
        }
        } finally {
            // Resuming does not stop the collection; cancelling the job here ends it whether the
            // call returned a result or was cancelled.
            job?.cancel()
        }
    }

    /**
     * Passed as the onCancellation handler to resume, so it runs only if the continuation is
     * cancelled while the result is being delivered.
     */
    private object FailureHandler: (Throwable) -> Unit {
        override fun invoke(it: Throwable) {
            ApiResult.GeneralError()
        }
    }

    /**
     * Adapts the store's state flow into a flow of List<Unit>. Each state is handed to
     * MonitoreeIdCollector, which does the matching and forwards one Unit per recorded write
     * success.
     */
    class MonitoreeIdFlow(
        private val flow: Flow<AppState2>,
        private val outer: AwaitMonitoreeIdCall,
        private val continuation: CancellableContinuation<ApiResult<Reference.Monitoree>>
    ) : Flow<List<Unit>> {
        override suspend fun collect(collector: FlowCollector<List<Unit>>) {
            flow.collect(
                MonitoreeIdCollector(
                    collector = collector,
                    outer = outer,
                    continuation = continuation
                )
            )
        }

        class MonitoreeIdCollector(
            private val collector: FlowCollector<List<Unit>>,
            private val outer: AwaitMonitoreeIdCall,
            private val continuation: CancellableContinuation<ApiResult<Reference.Monitoree>>,
        ) : FlowCollector<AppState2> {
            /**
             * The matching runs inside map for every state the store emits; distinctUntilChanged
             * only filters the resulting List<Unit>, whose values differ only by size, so it never
             * skips a check.
             */
            override suspend fun emit(value: AppState2) {
                // Resumes with the profile once a new-monitoree write with the same due date has succeeded
                collector.emit(value.core.firebaseDatabase.writeState.successes.map {
                    if (it.write is WriteReference.NewMonitoree) {
                        // The isActive check prevents a second resume, because later states may
                        // still list the same success and resuming a continuation twice throws.
                        if (it.write.dueDate == outer.writtenDueDate && continuation.isActive) {
                            val monitoree = outer.profile
                            // The id is set on the same profile object the call was built with,
                            // and that object is returned as the success value.
                            monitoree.id = it.id

                            continuation.resume(ApiResult.Success(monitoree), FailureHandler)
                        }
                    }
                })
            }
        }
    }

}
