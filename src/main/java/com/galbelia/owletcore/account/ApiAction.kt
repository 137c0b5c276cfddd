package com.galbelia.owletcore.account

import app.sleep.event.Event2
import app.sleep.event.SleepWindow
import app.state.LoadResult
import app.state2.Action
import com.galbelia.owletcore.account.api.ApiProblem

/**
 * Results of the account's REST calls, reduced into AccountInfoState by accountInfoReducer.
 */
sealed class ApiAction : Action()

sealed class ApiEventsAction : ApiAction() {
    data class ListEventsLoaded(val events: LoadResult<List<Event2>, ApiProblem>) : ApiEventsAction()
    data class EventCreated(val event: Event2) : ApiEventsAction()
    data class EventUpdated(val event: Event2) : ApiEventsAction()
    data class EventDeleted(val eventId: String, val profileId: String) : ApiEventsAction()
}

sealed class ApiSleepWindowAction : ApiAction() {
    /**
     * forcePolling asks for a fresh window even while the stored one is still valid.
     */
    data class BeginPollingForSleepWindow(val profileId: String, val forcePolling: Boolean = false) :
        ApiSleepWindowAction()

    data class StopPollingForSleepWindow(val profileId: String) : ApiSleepWindowAction()
    data class SleepWindowLoaded(val profileId: String, val result: LoadResult<SleepWindow, ApiProblem>) :
        ApiSleepWindowAction()
}
