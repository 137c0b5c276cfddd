/*
 * Polls the sleep-window API for a single profile after a begin action, and publishes each outcome
 * to the store as a SleepWindowLoaded action. dispatch starts or cancels a polling coroutine kept
 * per profile id. Each poll first checks the cached window in CoreState, then fetches from the
 * remote service and sorts the answer into three cases: a 404 or expired result, a valid window,
 * or anything else. A poll ends by dispatching a stop action for its own profile, which cancels
 * and removes its job, so the same profile can be started again later.
 */
package app.account.store

import app.api.ApiBundle as OwletApis
import app.network.runApiCatching
import app.sleep.event.SleepWindow
import app.sleep.event.SleepWindowError
import app.sleep.event.isExpired
import app.sleep.event.profileId
import app.state.LoadResult
import app.state.toResult
import app.state2.CoreState
import app.state2.NextDispatcher
import app.state2.StateMapper
import app.state2.Store
import app.state2.StoreMiddleware
import app.state2.Action
import com.galbelia.api.ApiSleepWindow
import com.galbelia.owletcore.account.ApiSleepWindowAction
import com.galbelia.owletcore.account.api.ApiProblem
import com.galbelia.owletcore.account.api.toDomain
import com.galbelia.owletcore.firebase.Reference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

/**
 * Store middleware generic over the app state S, which reads the core slice through
 * middlewareMapper.
 */
class SleepWindowMiddleware<S>(
    private val middlewareMapper: StateMapper<S, CoreState>,
    private val apiRepository: () -> OwletApis,
    coroutineContext: CoroutineContext
) : StoreMiddleware<S> {
    /**
     * Parent scope for all polls; each poll's job is made a child of this scope's Job, if it has
     * one.
     */
    private val scope = CoroutineScope(coroutineContext)

    /**
     * Running poll per profile id; a key is present from start until its stop action is handled.
     */
    private val pollingJobs: MutableMap<String, Job?> = mutableMapOf()

    /**
     * errorMessageBody is compared exactly with the detail of a 404 ApiProblem to tell which
     * empty-window case the server reported.
     */
    enum class EmptyWindowError(val errorMessageBody: String) {
        NONE(""),
        NO_SLEEP_EVENTS("No sleep events found."),
        NO_BIRTH_DATE_OR_DUE_DATE("Profile must have either birth date or due date to calculate sleep windows."),
        NO_CHILD_IN_DATABASE("Account/Profile not found in ServiceUsersPredictedSleepTemp.")
    }

    override fun dispatch(store: Store<S>, action: Action, next: NextDispatcher) {
        // The action is passed down the chain first, so store.state below is read after it has
        // been handled.
        next.dispatch(action)
        val coreState = middlewareMapper.map(store.state)
        when (action) {
            is ApiSleepWindowAction.BeginPollingForSleepWindow -> {
                // Without a signed-in user no poll is started and the action is ignored here.
                val currentUser = coreState.currentUser ?: return
                // A repeated begin for a profile already polling is ignored, so its attempt count
                // is not reset.
                if (pollingJobs[action.profileId] != null) return
                // Stop polling for every other profile
                pollingJobs.filterKeys { it != action.profileId }.keys.forEach {
                    store.dispatch(ApiSleepWindowAction.StopPollingForSleepWindow(it))
                }
                pollingJobs[action.profileId] =
                    startPolling(store, currentUser, action.profileId, action.forcePolling)
            }

            is ApiSleepWindowAction.StopPollingForSleepWindow -> {
                pollingJobs[action.profileId]?.cancel()
                pollingJobs.remove(action.profileId)
            }
        }
    }

    private fun startPolling(
        store: Store<S>,
        user: Reference.User,
        profileId: String,
        forcePolling: Boolean
    ): Job {
        // The fresh Job takes the scope's Job as parent, so cancelling the scope ends every poll,
        // while cancelling one poll leaves the scope and other polls running.
        return CoroutineScope(scope.coroutineContext + Job(scope.coroutineContext[Job]))
            .launch {
                // Poll every 5 seconds; give up after the sixth attempt
                var i = 0
                while (isActive) {
                    i++

                    val coreState = middlewareMapper.map(store.state)
                    // forcePolling skips the cached check, so a request is made even when a valid,
                    // unexpired window is already in state.
                    if (!forcePolling && isProfileLoaded(coreState, profileId)) {
                        emitLoadedWindow(coreState, profileId, store)
                        store.dispatch(ApiSleepWindowAction.StopPollingForSleepWindow(profileId))
                        coroutineContext.job.cancel()
                    }
                    val remoteData = requestSleepWindow(user.id, profileId)
                    if (isNotFoundOrEmpty(remoteData)) {
                        applyEmptyWindowError(
                            store,
                            profileId,
                            remoteData,
                            remoteData.toEmptyWindowError()
                        )
                        // On the sixth attempt a 404 or expired result ends polling without the
                        // timeout error, leaving the specific empty-window error as the last one
                        // sent.
                        if (i >= 6) {
                            store.dispatch(ApiSleepWindowAction.StopPollingForSleepWindow(profileId))
                            coroutineContext.job.cancel()
                            return@launch
                        }
                    }
                    // Reached only when the fetch is not a 404 error and its window is not
                    // expired, so a successful, current window ends the poll at once.
                    if (remoteData.hasValidWindow()) {
                        withContext(Dispatchers.Main) {
                            store.dispatch(
                                ApiSleepWindowAction.SleepWindowLoaded(
                                    profileId,
                                    remoteData
                                )
                            )
                        }
                        store.dispatch(ApiSleepWindowAction.StopPollingForSleepWindow(profileId))
                        coroutineContext.job.cancel()
                        return@launch
                    }
                    // Sixth attempt with some other failure, such as a 500 error: a timeout error
                    // carrying status 500 is sent. With five 5-second delays between six attempts,
                    // this comes about 25 seconds plus request time after the start.
                    if (i >= 6) {
                        emitRemoteWindow(store, profileId, remoteData)
                        store.dispatch(ApiSleepWindowAction.StopPollingForSleepWindow(profileId))
                        coroutineContext.job.cancel()
                        return@launch
                    }
                    delay(5000L)
                }
            }
    }

    /**
     * True only when state holds a window for this id that is unexpired and whose own profile id
     * matches the key.
     */
    private fun isProfileLoaded(coreState: CoreState, profileId: String): Boolean {
        val combinedWindow = coreState.accountInfoState.sleepWindows[profileId]
        val data = combinedWindow?.data
        return data != null
                && !data.isExpired()
                && data.profileId() == profileId
    }

    private suspend fun applyEmptyWindowError(
        store: Store<S>,
        monitoreeId: String,
        remoteData: LoadResult<SleepWindow, ApiProblem>,
        emptyWindowError: EmptyWindowError
    ) {
        // NONE covers an expired window with no recognised 404 detail, so it is reported as an
        // expired-window error.
        val sleepWindowError = when (emptyWindowError) {
            EmptyWindowError.NO_SLEEP_EVENTS -> SleepWindowError.NO_SLEEP_EVENTS_ERROR
            EmptyWindowError.NO_BIRTH_DATE_OR_DUE_DATE -> SleepWindowError.MISSING_BIRTH_OR_DUE_DATE_ERROR
            EmptyWindowError.NO_CHILD_IN_DATABASE -> SleepWindowError.MISSING_MONITOREE_IN_DATABASE_ERROR
            EmptyWindowError.NONE -> SleepWindowError.EXPIRED_WINDOW_ERROR
        }
        withContext(Dispatchers.Main) {
            // Always sent with status 404, and it keeps the fetched data, which may be an expired
            // window.
            store.dispatch(
                ApiSleepWindowAction.SleepWindowLoaded(
                    monitoreeId,
                    LoadResult.Error(
                        ApiProblem(
                            sleepWindowError.detail,
                            null,
                            404,
                            sleepWindowError.title,
                            null
                        ),
                        remoteData.data
                    )
                )
            )
        }
    }

    private suspend fun emitRemoteWindow(
        store: Store<S>,
        monitoreeId: String,
        remoteData: LoadResult<SleepWindow, ApiProblem>
    ) {
        withContext(Dispatchers.Main) {
            store.dispatch(
                ApiSleepWindowAction.SleepWindowLoaded(
                    monitoreeId,
                    LoadResult.Error(
                        ApiProblem(
                            SleepWindowError.WINDOW_POLLING_TIMEOUT_ERROR.detail,
                            null,
                            (remoteData as? LoadResult.Error)?.error?.status,
                            SleepWindowError.WINDOW_POLLING_TIMEOUT_ERROR.title,
                            null
                        ), null
                    )
                )
            )
        }
    }

    private suspend fun emitLoadedWindow(
        coreState: CoreState,
        profileId: String,
        store: Store<S>
    ) {
        withContext(Dispatchers.Main) {
            store.dispatch(
                ApiSleepWindowAction.SleepWindowLoaded(
                    profileId,
                    LoadResult.Success(coreState.accountInfoState.sleepWindows[profileId]!!.data!!)
                )
            )
        }
    }

    /**
     * True for an error with status 404, or for any result whose window is expired; elvis binds
     * tighter than ||, so the two tests are combined by or.
     */
    private fun isNotFoundOrEmpty(remoteData: LoadResult<SleepWindow, ApiProblem>) =
        (remoteData as? LoadResult.Error)?.error?.status?.let {
            remoteData != null && it == 404
        } ?: false || remoteData.data?.isExpired() ?: false

    /**
     * An Error result carrying data does not count as valid, even when that data is not expired.
     */
    private fun LoadResult<SleepWindow, ApiProblem>.hasValidWindow() =
        this.data != null && this !is LoadResult.Error && this.data?.isExpired() != true

    private suspend fun requestSleepWindow(
        userId: String,
        profileId: String
    ): LoadResult<SleepWindow, ApiProblem> {
        // The API bundle is fetched from the supplier on each request, so every poll uses whatever
        // bundle it returns at that moment.
        val sleepWindowApi = apiRepository().sleepWindowApi
        return runApiCatching(null) {
            val response = sleepWindowApi.fetchSleepWindow(userId, profileId)
            response.toResult(null, mapper = ApiSleepWindow::toDomain)
        }
    }

    /**
     * For example, a 404 with detail "No sleep events found." gives NO_SLEEP_EVENTS. Any other
     * status, an unmatched detail, or a non-error result gives NONE.
     */
    private fun LoadResult<SleepWindow, ApiProblem>.toEmptyWindowError(): EmptyWindowError {
        return (this as? LoadResult.Error)?.error?.let { error ->
            error.status?.let {
                when (it) {
                    404 -> EmptyWindowError.values().firstOrNull { it.errorMessageBody == error.detail }
                        ?: EmptyWindowError.NONE

                    else -> EmptyWindowError.NONE
                }
            }
        } ?: EmptyWindowError.NONE
    }

    companion object
}
