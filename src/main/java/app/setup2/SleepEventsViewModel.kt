/*
 * A view model that turns navigation state from the store into a ViewState, and turns certain
 * ViewStates into sleep event requests to the repository. Until markInitialized is called, the
 * init block maps each store emission from the routine builder bottom sheet state to a ViewState,
 * drops repeated values and applies the result through reduceState. reduceState stores the value
 * and then calls handleState. For the four action states, handleState launches a coroutine in
 * viewModelScope, and its result comes back through reduceState and store dispatches. The paused
 * and snackbarShown flags decide which sheet states are acted on.
 */
package app.setup2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.events2.EventRepository
import app.ui.adapters.toCalendar
import app.network.toRfc3339String
import app.network.toStartOfPreviousDay
import app.navigation.SleepSheetState
import app.remote.ApiResult
import app.sleep.event.Event2
import app.sleep.event.Event2.EventType
import app.state2.Store
import app.state3.AppState2

import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.owletcore.firebase.Reference

import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter
import java.util.Date

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class SleepEventsViewModel(
    private val eventsRepository: EventRepository,
    private val store: Store<AppState2>,
) : ViewModel() {

    /**
     * Set by onPause. While it is true, the SavingSleepSheet and SaveSleep sheet states leave the
     * current view state unchanged.
     */
    private var paused = false

    /**
     * Starts as an in-progress state with every default: no event, not in progress and no error.
     * Only reduceState writes its value.
     */
    private var stateFlow: MutableStateFlow<ViewState> =
        MutableStateFlow(ViewState.SleepSessionInProgressState(SleepSessionInProgressState()))
    val state: StateFlow<ViewState> = stateFlow.asStateFlow()
    /**
     * Read once, when the view model is built, so a later change of the selected monitoree is not
     * seen here.
     */
    private val monitoree: Reference.Monitoree? = store.stateFlow.value.app.navigationState.selectedMonitoree
    /**
     * Makes sure one SaveSleep sheet state becomes at most one UpdateEvent. SleepSaved and onPause
     * clear it.
     */
    private var snackbarShown = false

    private var initialized = false
    /**
     * The catalyst work that occurs during the creation of the [ViewModel].
     */
    init {
        // Runs for every store emission. The StateFlow also delivers its current value first, so
        // the first emission is the sheet state at construction time.
        store.stateFlow.map {
            var newState = state.value
            // After markInitialized the mapping returns the current state unchanged, so store
            // updates stop driving this view model until markInitialized(false).
            if (!initialized) {
                // Each branch gives either a new ViewState or newState, which is the current state
                // unchanged. Any sheet state not listed falls into the else branch.
                newState = when (val sleepState = it.app.navigationState.routineBuilderBottomSheet) {
                    is SleepSheetState.SavingSleepSheet -> {
                        // When not paused, the saving sheet is dismissed from inside the mapping.
                        // NoSleepSession is returned, and handleState turns that into creating a
                        // new sleep event.
                        if (!paused) {
                            store.dispatch(NavigationAction.DismissRoutineBuilder)
                            ViewState.NoSleepSession
                        } else {
                            newState
                        }
                    }
                    is SleepSheetState.SaveSleep -> {
                        // Example: store emits SaveSleep twice in a row. The first gives
                        // UpdateEvent and sets snackbarShown. The second returns the current state
                        // because snackbarShown is now true.
                        if (paused || snackbarShown) {
                           newState
                        } else {
                            snackbarShown = true
                            ViewState.UpdateEvent(sleepState.event, sleepState.oldEvent)
                        }
                    }
                    is SleepSheetState.SleepSaved -> {
                        // Clearing the flag lets the next SaveSleep produce an UpdateEvent again.
                        snackbarShown = false
                        ViewState.Idle
                    }
                    is SleepSheetState.LiveSleepStarted -> {
                            ViewState.Idle
                    }
                    else -> {
                        newState
                    }
                }
            }
            newState
        }.distinctUntilChanged().onEach {
            if (!initialized) {
                // The previous state is ignored and the mapped value replaces it. This also runs
                // handleState on that value.
                reduceState { _ -> it }
            }
        }.launchIn(viewModelScope)

    }

    private fun handleState(viewState: ViewState) {
        // When the store has no userId, no request is started. The new state has already been
        // stored by reduceState.
        val dsn = store.state.core.userId ?: return
        // Only CheckSleepInProgress, NoSleepSession, UpdateEvent and AddManualEvent start work.
        // The state each one produces falls into an empty branch, so reduceState on a result does
        // not loop.
        when (viewState) {
            is ViewState.CheckSleepInProgress -> {
                viewModelScope.launch {
                    val today = Date()
                    // Takes the Date from toStartOfPreviousDay and passes it through toCalendar to
                    // get an RFC 3339 string for the filter.
                    val startTime = today.toStartOfPreviousDay().toCalendar().toRfc3339String()
                    // Selects profile sleep events that start at or after startTime and have a
                    // NULL endTime. The event type is written as the enum constant's name.
                    val filter =
                        "(eventType = ${EventType.EVENT_TYPE_PROFILE_SLEEP.name} AND (startTime >= ${startTime}) AND (endTime = NULL)) "
                    // Both error kinds give the same error state, with an empty event list and
                    // isLoading false.
                    when (val result = eventsRepository.listEvents(dsn, filter)) {
                        is ApiResult.Success -> {
                            reduceState {
                                ViewState.EventsDataState(
                                    GetEventsDataState(
                                        isLoading = false, eventsList = result.data
                                    )
                                )
                            }
                        }

                        is ApiResult.GeneralError -> {
                            reduceState {
                                ViewState.EventsDataState(GetEventsDataState(isError = true))
                            }
                        }

                        is ApiResult.NetworkError -> {
                            reduceState {
                                ViewState.EventsDataState(GetEventsDataState(isError = true))
                            }
                        }
                    }
                }
            }

            is ViewState.NoSleepSession -> {
                viewModelScope.launch {
                    val iso =
                        DateTimeFormatter.ISO_ZONED_DATE_TIME
                    // OffsetDateTime carries no region ID, so ISO_ZONED_DATE_TIME prints the
                    // date-time followed by the numeric offset only.
                    val eventTime = OffsetDateTime.now().format(iso)
                    // Builds a path of the form accounts/{accountKey}/profiles/{id} from the
                    // monitoree read at construction.
                    val profile = "accounts/${monitoree?.accountKey}/profiles/${monitoree?.id}"
                    val event = Event2(
                        startTime = eventTime, profileId = profile, eventType = EventType.EVENT_TYPE_PROFILE_SLEEP
                    )
                    when(val result = eventsRepository.createEvent(dsn, event)) {
                        is ApiResult.Success -> {
                            // On success, the state holds the created event and marks the session
                            // as in progress with its snackbar.
                            reduceState {
                                ViewState.SleepSessionInProgressState(
                                    SleepSessionInProgressState(
                                        createdSleepEvent = result.data,
                                        sleepSessionInProgress = true,
                                        showSleepSessionInProgressSnackbar = true
                                    )
                                )
                            }
                            // This dispatch comes after reduceState, so the view state already
                            // holds the created event when the store changes.
                            store.dispatch(NavigationAction.LiveSleepStarted(true))
                        }
                        is ApiResult.NetworkError -> {
                            // Network and general errors both report isError and clear
                            // sleepSessionInProgress.
                            reduceState {
                                ViewState.SleepSessionInProgressState(
                                    SleepSessionInProgressState(
                                        isError = true, sleepSessionInProgress = false
                                    )
                                )
                            }
                        }

                        is ApiResult.GeneralError -> {
                            reduceState {
                                ViewState.SleepSessionInProgressState(
                                    SleepSessionInProgressState(
                                        isError = true, sleepSessionInProgress = false
                                    )
                                )
                            }
                        }
                    }
                }
            }
            is ViewState.UpdateEvent -> {
                viewModelScope.launch {
                    // The repository is given both the edited event and the event it replaces.
                    when (val result = eventsRepository.updateEvent(dsn, viewState.event, viewState.oldEvent)) {
                        is ApiResult.Success -> {
                            // Two states are set back to back. A StateFlow collector keeps only
                            // the latest value, so a slow collector may see only the
                            // UpdateEventsDataState.
                            reduceState {
                                ViewState.SleepSessionInProgressState(
                                    SleepSessionInProgressState(
                                          sleepSessionSaved = true
                                    )
                                )
                            }

                            reduceState {
                                ViewState.UpdateEventsDataState(
                                    UpdateEventDataState(
                                        isUpdatedSuccessfully = true, eventUpdated = result.data
                                    )
                                )
                            }
                            // This dispatch goes through GalbeLiaApp.store, not the injected
                            // store.
                            GalbeLiaApp.store.dispatch(NavigationAction.ShowSleepSavedSnackbar(result.data))
                        }

                        is ApiResult.NetworkError, is ApiResult.GeneralError -> {
                            // On failure the session is still marked in progress, and the error
                            // text comes from the result's toString.
                            reduceState {
                                ViewState.SleepSessionInProgressState(
                                    SleepSessionInProgressState(
                                        isError = true, sleepSessionInProgress = true, errorMessage = result.toString()
                                    )
                                )
                            }
                            reduceState {
                                ViewState.UpdateEventsDataState(
                                    UpdateEventDataState(
                                        isUpdatedSuccessfully = false, error = result.toString()
                                    )
                                )
                            }
                            // The routine builder is dismissed after a failed update, after both
                            // error states have been set.
                            store.dispatch(NavigationAction.DismissRoutineBuilder)
                        }
                    }
                }
            }

            is ViewState.AddManualEvent -> {
                viewModelScope.launch {
                    // The event carried by the AddManualEvent action is created as it is.
                    val result = eventsRepository.createEvent(
                        dsn, viewState.manualEvent
                    )
                    when (result) {
                        is ApiResult.Success -> {
                            reduceState {
                                ViewState.ManualEventState(
                                    AddManualEvent(
                                        createdEvent = result.data, isEventAdded = true, errorMessage = null
                                    )
                                )
                            }
                            // The saved-sleep snackbar is shown first, and then the store is told
                            // that a manual sleep was added.
                            GalbeLiaApp.store.dispatch(NavigationAction.ShowSleepSavedSnackbar(result.data))
                            store.dispatch(NavigationAction.ManualSleepAdded)
                        }

                        is ApiResult.GeneralError, is ApiResult.NetworkError -> {
                            reduceState {
                                ViewState.ManualEventState(
                                    AddManualEvent(
                                        createdEvent = null, isEventAdded = false, isError = true,
                                        errorMessage = result.toString()
                                    )
                                )
                            }
                            // On failure the builder is dismissed instead of reporting
                            // ManualSleepAdded.
                            store.dispatch(NavigationAction.DismissRoutineBuilder)
                        }
                    }
                }
            }

            is ViewState.Idle -> {}
            is ViewState.EventsDataState, is ViewState.ManualEventState , is ViewState.SleepSessionInProgressState -> {}
            is ViewState.UpdateEventsDataState -> {}
        }
    }



    /**
     * Clearing snackbarShown means that, if paused is cleared again, the next SaveSleep can
     * produce an UpdateEvent again.
     */
    fun onPause() {
        paused = true
        snackbarShown = false
    }
    fun release() {

    }

    /**
     * Applies the reducer to the current value, stores the result, and then calls handleState on
     * it in the same call. Calling it with an action state, such as CheckSleepInProgress or
     * AddManualEvent, starts the matching request.
     */
    fun reduceState(reducer: ((ViewState) -> ViewState)) {
        stateFlow.value = reducer(state.value)
        handleState(stateFlow.value)
    }

     /**
      * From then on, only explicit reduceState calls change the state, until markInitialized(false)
      * lets store updates drive it again.
      */
     fun markInitialized(initialized: Boolean = true) {
        this.initialized = initialized
    }

    /**
     * Idle and the data-carrying states are results. CheckSleepInProgress, NoSleepSession,
     * UpdateEvent and AddManualEvent are actions that handleState carries out.
     */
    sealed class ViewState {
        object Idle : ViewState()
        object CheckSleepInProgress : ViewState()
        object NoSleepSession : ViewState()
        /**
         * The type is qualified because, inside ViewState, the bare name AddManualEvent resolves
         * to the ViewState subclass declared below.
         */
        data class ManualEventState(val manualEvent: SleepEventsViewModel.AddManualEvent) : ViewState()
        data class UpdateEvent(val event: Event2, val oldEvent: Event2) : ViewState()
        /**
         * Qualified for the same reason: the wrapper class and its ViewState subclass share the
         * name SleepSessionInProgressState.
         */
        data class SleepSessionInProgressState(
            val sleepSessionInProgressState: SleepEventsViewModel.SleepSessionInProgressState
        ) : ViewState()
        data class EventsDataState(val getTodaysEventsDataState: GetEventsDataState) : ViewState()
        /**
         * The property is private but still a constructor property, so it counts in equals and
         * distinctUntilChanged compares it.
         */
        data class UpdateEventsDataState(private val updateEventsDataState: UpdateEventDataState) : ViewState()
        /**
         * Carries the event to create. handleState answers with a ManualEventState.
         */
        data class AddManualEvent(val manualEvent: Event2) : ViewState()
    }

    /**
     * The defaults describe an empty result that is not loading. The error path sets only isError.
     */
    data class GetEventsDataState(
        private val isLoading: Boolean = false, private val isError: Boolean = false, val eventsList: List<Event2> = listOf()
    )

    /**
     * errorMessage has no default, so every caller passes it: null on success, the result text on
     * failure.
     */
    data class AddManualEvent(
        val createdEvent: Event2?, val isEventAdded: Boolean = false, private val isError: Boolean = false,
        val errorMessage: String?,
    )


    /**
     * Creating an event sets the event, in-progress and snackbar flags. A saved update sets only
     * sleepSessionSaved. Errors set isError and say whether the session is still in progress.
     */
    data class SleepSessionInProgressState(
        val createdSleepEvent: Event2? = null,
        val sleepSessionInProgress: Boolean = false,
        val showSleepSessionInProgressSnackbar: Boolean = false,
        val sleepSessionSaved: Boolean = false,
        val isError: Boolean = false,
        val errorMessage: String? = null,


        )

    /**
     * Its fields are private and only affect equality. A successful update fills eventUpdated, and
     * a failure fills error.
     */
    data class UpdateEventDataState(
        private val isUpdatedSuccessfully: Boolean = false,
        private val eventUpdated: Event2? = null,
        private val error: String? = null,
    )
}
