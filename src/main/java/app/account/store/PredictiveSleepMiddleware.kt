/*
 * Lets event create, update and delete actions reach the rest of the chain, then dispatches
 * BeginPollingForSleepWindow for the affected profile. Polling starts only when the feature flag
 * provider returns true at that moment and the profile id is not empty.
 */
package app.account.store

import com.galbelia.owletcore.account.ApiEventsAction
import com.galbelia.owletcore.account.ApiSleepWindowAction
import app.state2.Action
import app.state2.NextDispatcher
import app.state2.Store
import app.state2.StoreMiddleware

/**
 * Watches for events being created, updated or deleted to start polling for Sleep Window updates
 * when the predictive sleep feature flag is enabled
 */
class PredictiveSleepMiddleware<S>(
    private val predictiveSleepFeatureFlagEnabledProvider: () -> Boolean,
) : StoreMiddleware<S> {

    private fun startSleepWindowPolling(
        store: Store<S>,
        profileId: String,
    ) {
        // The flag is read on every call, so a change takes effect on the next event action
        // without rebuilding the middleware.
        if (!predictiveSleepFeatureFlagEnabledProvider.invoke()) return
        if (profileId.isNotEmpty()) {
            // Dispatching through the store sends the new action back through the whole chain, so
            // other middleware and reducers such as AccountInfoReducer also see it.
            store.dispatch(
                ApiSleepWindowAction.BeginPollingForSleepWindow(
                    profileId,
                    true
                )
            )
        }
    }

    override fun dispatch(
        store: Store<S>,
        action: Action,
        next: NextDispatcher
    ) {
        next.dispatch(action)
        if (action is ApiEventsAction.EventCreated) {
            startSleepWindowPolling(store, action.event.profileId)
        } else if (action is ApiEventsAction.EventUpdated) {
            startSleepWindowPolling(store, action.event.profileId)
        } else if (action is ApiEventsAction.EventDeleted) {
            startSleepWindowPolling(store, action.profileId)
        }
    }
}
