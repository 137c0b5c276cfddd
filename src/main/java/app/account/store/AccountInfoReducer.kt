/*
 * Folds API actions into AccountInfoState: event actions rebuild the events list, and sleep window
 * actions change one profile's entry in the sleep window map. Actions that are not API actions,
 * and API actions not matched below, return the same state instance.
 */
package app.account.store

import app.state.LoadResult
import app.state2.Action
import com.galbelia.owletcore.account.ApiAction
import com.galbelia.owletcore.account.ApiEventsAction
import com.galbelia.owletcore.account.ApiSleepWindowAction

fun accountInfoReducer(action: Action, state: AccountInfoState): AccountInfoState {
    val apiAction = action as? ApiAction ?: return state
    return when (apiAction) {
        is ApiEventsAction.ListEventsLoaded -> state.copy(events = apiAction.events)
        is ApiEventsAction.EventUpdated -> {
            // If events never loaded, the update starts from an empty list, so the result is
            // Loaded with just this event.
            val events = state.events.value?.toMutableList() ?: mutableListOf()
            // replace the previous version of the updated event
            events.removeAll { it.name == apiAction.event.name }
            // The updated event is appended at the end, so its position moves: [a, b, c] with b
            // updated becomes [a, c, b].
            state.copy(events = LoadResult.Loaded(events + apiAction.event))
        }
        is ApiEventsAction.EventCreated -> state.copy(
            events = LoadResult.Loaded((state.events.value ?: emptyList()) + apiAction.event)
        )
        is ApiEventsAction.EventDeleted -> {
            val events = state.events.value?.toMutableList() ?: mutableListOf()
            // This matches event name against eventId; if nothing matches, the list is kept but
            // still wrapped as Loaded.
            events.removeAll { it.name == apiAction.eventId }
            state.copy(events = LoadResult.Loaded(events))
        }
        is ApiSleepWindowAction.BeginPollingForSleepWindow -> {
            val sleepWindows = state.sleepWindows.toMutableMap()
            // A profile with no entry yet starts from Empty, so Loading carries whatever value
            // Empty holds.
            val previous = state.sleepWindows[apiAction.profileId] ?: LoadResult.Empty
            // keep showing the previous sleep window while loading
            sleepWindows[apiAction.profileId] = LoadResult.Loading(previous.value)
            state.copy(sleepWindows = sleepWindows)
        }
        is ApiSleepWindowAction.StopPollingForSleepWindow -> state
        is ApiSleepWindowAction.SleepWindowLoaded -> {
            val sleepWindows = state.sleepWindows.toMutableMap()
            sleepWindows[apiAction.profileId] = apiAction.result
            state.copy(sleepWindows = sleepWindows)
        }
        else -> state
    }
}

object AccountInfoReducer {
    fun reduce(action: Action, state: AccountInfoState): AccountInfoState = accountInfoReducer(action, state)
}
