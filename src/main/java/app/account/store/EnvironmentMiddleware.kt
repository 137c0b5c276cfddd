/*
 * Passes each action down the chain first. For a SetEnvironment action it then points the API
 * repository at the new environment.
 */
package app.account.store

import app.state2.Action
import app.state2.NextDispatcher
import app.state2.Store
import app.state2.StoreMiddleware
import com.galbelia.owletcore.core.ConfigurationAction

/**
 * Coordinates switching the API repository to the correct backend environment
 */
class EnvironmentMiddleware<S>(
    private val environmentAwareApiRepository: () -> EnvironmentAwareApiRepository,
) : StoreMiddleware<S> {

    override fun dispatch(
        store: Store<S>,
        action: Action,
        next: NextDispatcher,
    ) {
        next.dispatch(action)
        if (action is ConfigurationAction.SetEnvironment) {
            // The repository comes from a provider lambda, which is invoked on each SetEnvironment
            // action rather than held at construction.
            environmentAwareApiRepository()
                .setEnvironment(action.environment)
        }
    }
}
