/*
 * Store middleware that fetches feature flags and dispatches their values back into the store.
 * Flag subscriptions that arrive before the client is ready are queued, then fetched once a user
 * authenticates and the client is identified. Every requested key is remembered in flagNames, and
 * fetched values are merged into flagCache. Each publish sends one Update holding, for each key,
 * the local override or else the cached value.
 */
package app.featureflag

import app.logging3.LogRouter
import app.state2.Action
import app.state2.CoreState
import app.state2.NextDispatcher
import app.state2.StateMapper
import app.state2.Store
import app.state2.StoreMiddleware
import com.galbelia.owletcore.core.AuthenticationAction
import com.galbelia.owletcore.feature_flag.FeatureFlagAction
import app.featureflag.FeatureFlag as SubscriptionEvent

class FeatureFlagMiddleware2<S>(
    private val middlewareMapper: StateMapper<S, CoreState>,
    private val client: FeatureFlagClient,
    private val localOverrides: () -> LocalFlagStore
) : StoreMiddleware<S> {

    // Subscriptions received before the client was identified
    private val pendingFlags = mutableListOf<SubscriptionEvent<*>>()
    private val flagCache = mutableMapOf<String, String>()
    private val flagNames = mutableSetOf<String>()

    override fun dispatch(store: Store<S>, action: Action, next: NextDispatcher) {
        // The action is passed on first, so the state mapped below already includes its effect.
        next.dispatch(action)
        val mappedState = middlewareMapper.map(store.state)

        when (action) {
            is AuthenticationAction.DidAuthenticate -> {
                val userId = action.user.uid
                identifyUser(store, mappedState, userId)
            }

            is FeatureFlagAction.Subscribe -> subscribe(store, action.flags)

            is FeatureFlagAction.Refresh -> publishFlags(store)

            is FeatureFlagAction.Cleanup -> {
                flagCache.clear()
                flagNames.clear()
                client.cleanup()
            }
        }
    }

    private fun identifyUser(store: Store<S>, coreState: CoreState, uid: String) {

        val apiKey = coreState.configuration.splitApiKey
        // A missing or empty key throws before identify is called, so pending subscriptions stay
        // queued.
        if (apiKey.isNullOrEmpty()) {
            LogRouter.logError("splitApiKey is empty", null)
            throw NullPointerException("splitApiKey was null. Please verify your care.properties or dream.properties files")
        }
        client.identify(uid, apiKey)

        fetchFlags(store, pendingFlags)
        // fetchFlags copies the keys out synchronously, so clearing the queue afterwards loses
        // nothing.
        pendingFlags.clear()
    }

    private fun subscribe(store: Store<S>, flags: List<SubscriptionEvent<*>>) {
        if (client.isReady()) {
            fetchFlags(store, flags)
        } else {
            pendingFlags.addAll(flags)
        }
    }

    private fun fetchFlags(store: Store<S>, flags: List<SubscriptionEvent<*>>) {
        val flagNames = flags.map { it.key }
        flagNames.let(this.flagNames::addAll)

        client.fetchFlags(flagNames) {
            flagCache.putAll(it)
            publishFlags(store)
        }
    }

    private fun publishFlags(store: Store<S>) {
        // Nothing is published before the first fetch returns values, even when local overrides
        // exist.
        if (flagCache.isEmpty()) return

        // Local overrides take precedence over the fetched values
        val relevantFlags = flagNames.mapNotNull {
            val flagValue = localOverrides().getLocalFlag(it) ?: flagCache[it]
            flagValue?.let { value ->
                it to value
            }
        }.toMap()

        // With flagNames {a, b}, override a=on and cache {a=off}, the Update is {a=on}; b has no
        // value in either place and is left out.
        val update = FeatureFlagAction.Update(relevantFlags)
        store.dispatch(update)
    }
}
