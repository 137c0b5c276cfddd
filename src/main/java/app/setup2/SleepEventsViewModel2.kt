/*
 * Keeps a single EventsAction in a state flow that serves both as the command being run and as the
 * state the screen sees. reduce builds the next action from the current one, publishes it, and
 * then passes it to handleState. For GetEventsList and DeleteEvent, handleState launches a
 * repository call whose result is reduced back to EventsDataLoaded, which handleState ignores, so
 * the chain stops there. The user id is read from the store; when it is missing, the problem is
 * logged and the call is dropped. The init block also reacts to the store's bottom sheet state
 * without any repository work.
 */
package app.setup2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.events2.EventRepository
import app.logging3.LogRouter
import app.navigation.SleepSheetState
import app.ui.adapters.toCalendar
import app.network.toEndOfDay
import app.network.toRfc3339String
import app.network.toStartOfDay
import app.network.toStartOfPreviousDay
import app.remote.ApiResult
import app.sleep.event.Event2
import app.sleep.event.EventUtils
import app.state2.Store
import app.state3.AppState2
import com.galbelia.owletcore.firebase.managers.getFirebaseApp
import com.galbelia.owletcore.firebase.managers.getFirebaseAuth
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class SleepEventsViewModel2(
    private val store: Store<AppState2>,
    private val eventsRepository: EventRepository
) :
    ViewModel() {
    /**
     * The starting value is an EventsDataLoaded with every flag false and a null list, so nothing
     * runs until reduce is first called, and handleState would do nothing for this value anyway.
     */
    private val mutableState = MutableStateFlow<EventsAction>(
        EventsAction.EventsDataLoaded(
            EventsDataState(
                showNoNetworkContent = false,
                showUnknownErrorContent = false,
                eventsList = null,
                clearAlarmData = false,
                error = null
            )
        )
    )
    /**
     * Read-only view that getState hands out; reduce also reads the current action through it.
     */
    private val state = mutableState.asStateFlow()

    init {
        // Whenever the store's bottom sheet state changes to SleepSaved, this pushes UpdateEventState with
        // shouldClearAlarm set. handleState does nothing for that action, so only the exposed
        // value changes.
        store.stateFlow.map { appState ->
            appState.app.navigationState.routineBuilderBottomSheet
        }.distinctUntilChanged().onEach { event ->
            if (event is SleepSheetState.SleepSaved) {
                reduce {
                    EventsAction.UpdateEventState(event.event, shouldClearAlarm = true)
                }
            }
        }.launchIn(viewModelScope)
    }

    /**
     * Each branch that does work launches its own coroutine in viewModelScope and returns at once,
     * so results arrive later through reduce; two calls in a row can finish in either order.
     */
    private fun handleState(state: EventsAction) {
        when (state) {
            is EventsAction.GetEventsList -> {
                viewModelScope.launch {
                    // A missing id ends the coroutine with no state change; getCurrentUserId has
                    // already logged why.
                    val userId = getCurrentUserId() ?: return@launch
                    // 1. Events that start during the selected day
                    // 2. Events that end during the selected day
                    // 3. Ongoing events (no endTime) that started since the start of the previous day
                    val filter =
                        "(eventType = ${Event2.EventType.EVENT_TYPE_PROFILE_SLEEP.name} AND " +
                                "(((startTime >= ${state.selectedDate.toStartOfDay().toCalendar().toRfc3339String()}) AND (startTime <= ${state.selectedDate.toEndOfDay().toCalendar().toRfc3339String()})) OR " +
                                "((endTime >= ${state.selectedDate.toStartOfDay().toCalendar().toRfc3339String()}) AND (endTime <= ${state.selectedDate.toEndOfDay().toCalendar().toRfc3339String()})) OR " +
                                "((startTime >= ${state.selectedDate.toStartOfPreviousDay().toCalendar().toRfc3339String()}) AND (endTime = NULL))" +
                                "))"

                    // Both error kinds give the same flags here, and their details are dropped,
                    // since error stays null in this branch.
                    when (val events = eventsRepository.listEvents(userId, filter)) {
                        is ApiResult.Success -> {
                            // Keep only events that started before the end of the selected day
                            val list =
                                events.data.filter { event ->
                                    EventUtils.startTimeAsDate(event)
                                        .before(
                                            state.selectedDate.toEndOfDay()
                                        )
                                }
                            // The list can be empty after filtering but is still published as a
                            // non-null list, which sets it apart from the null list held before
                            // any load or after an error.
                            reduce {
                                EventsAction.EventsDataLoaded(
                                    EventsDataState(
                                        showNoNetworkContent = false,
                                        showUnknownErrorContent = false,
                                        eventsList = list,
                                        clearAlarmData = false,
                                        error = null
                                    )
                                )
                            }
                        }

                        is ApiResult.NetworkError, is ApiResult.GeneralError -> {
                            reduce {
                                EventsAction.EventsDataLoaded(
                                    EventsDataState(
                                        showNoNetworkContent = false,
                                        showUnknownErrorContent = true,
                                        eventsList = null,
                                        clearAlarmData = false,
                                        error = null
                                    )
                                )
                            }
                        }
                    }
                }

            }

            is EventsAction.DeleteEvent -> {
                viewModelScope.launch {
                    val userId = getCurrentUserId() ?: return@launch
                    // state.eventId is the string passed to sendEvent, unchanged.
                    when (val result = eventsRepository.deleteEvent(userId, state.eventId)) {
                        is ApiResult.Success -> {
                            // On success, clearAlarmData is set and eventsList goes back to null;
                            // the list is not fetched again here, so another GetEventsList has to
                            // be reduced to show it.
                            reduce {
                                EventsAction.EventsDataLoaded(
                                    EventsDataState(
                                        showNoNetworkContent = false,
                                        showUnknownErrorContent = false,
                                        eventsList = null,
                                        clearAlarmData = true,
                                        error = null
                                    )
                                )
                            }
                        }

                        is ApiResult.NetworkError, is ApiResult.GeneralError -> {
                            // The failed ApiResult's toString text is kept in ErrorEvent, unlike
                            // the list-loading error branch.
                            reduce {
                                EventsAction.EventsDataLoaded(
                                    EventsDataState(
                                        showNoNetworkContent = false,
                                        showUnknownErrorContent = true,
                                        eventsList = null,
                                        clearAlarmData = false,
                                        error = ErrorEvent(result.toString())
                                    )
                                )
                            }
                        }
                    }
                }
            }

            is EventsAction.EventsDataLoaded -> {

            }

            is EventsAction.UpdateEventState -> {

            }
        }
    }

    /**
     * The log entry reports only whether each user record is present ("valid" or "null") and the
     * simple class name of the authentication state, never the values themselves.
     */
    private fun logSleepEventError(state: AppState2) {
        val core = state.core
        val firebaseDatabaseUser = core.firebaseDatabase.user
        val firebaseAuthUser =
            core.getFirebaseApp()?.getFirebaseAuth()?.currentUser
        val authenticationState = core.authentication
        LogRouter.logError(
            "sleep_event_list",
            hashMapOf(
                "error" to "UserId is null",
                "firebaseDatabaseUser" to if (firebaseDatabaseUser == null) "null" else "valid",
                "authenticationState" to authenticationState::class.java.simpleName,
                "firebaseAuthUser" to if (firebaseAuthUser != null) "valid" else "null"

            )
        )
    }

    /**
     * The reducer gets the current action as its receiver. The new value is published before
     * handleState runs, so collectors first see a command such as DeleteEvent and later see its
     * EventsDataLoaded result. handleState runs on the caller's thread, and only its launched
     * coroutines wait on the repository.
     */
    fun reduce(reducer: EventsAction.() -> EventsAction) {
        val newState = state.value.reducer()
        mutableState.value = newState
        handleState(mutableState.value)

    }

    /**
     * Reads the store's state at the moment of the call, which is inside the launched coroutine,
     * not when the action was reduced.
     */
    private fun getCurrentUserId(): String? {
        store.state.core.userId?.let { id -> return id }
        logSleepEventError(store.state)
        return null
    }

    /**
     * The given string is used directly as the event id for deletion; the current state is ignored
     * by this reducer.
     */
    fun sendEvent(eventName: String) {
        reduce {
            EventsAction.DeleteEvent(eventName)
        }
    }

    /**
     * Collectors get every published action, including the command actions, not only
     * EventsDataLoaded.
     */
    fun getState(): StateFlow<EventsAction> {
        return state
    }
}
