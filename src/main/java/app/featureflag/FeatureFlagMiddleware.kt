package app.featureflag

import android.content.Context
import app.state2.Action
import app.state2.NextDispatcher
import app.state2.Store
import app.state2.StoreMiddleware
import com.galbelia.owletcore.feature_flag.FeatureFlagAction

class FeatureFlagMiddleware<S>(
    private val contextProvider: () -> Context,
    private val localFlagOverrides: () -> LocalFlagStore
) : StoreMiddleware<S> {

    // Dispatch the action to the next middleware or the reducer
    override fun dispatch(
        store: Store<S>,
        action: Action,
        next: NextDispatcher
    ) {
        // Forwarded first, so the rest of the chain sees the action before the flag is persisted.
        next.dispatch(action)

        if (action is FeatureFlagAction.Update) {
            syncFlags(action.values)
        }
    }

    // Persists the RTDB offline cache flag (local override first, then remote value) when it differs from the stored one
    private fun syncFlags(
        coreFlags: Map<String, String>
    ) {
        val persistedFlag = FeatureFlagPersistence.getPersistedFlag(contextProvider())

        val rtdbOfflineCacheLocalFlagKey = CoreFeatureFlagState.rtdbOfflineCacheFlag.key
        // A local override beats the remote value; with neither, nothing is persisted.
        val localRtdbFlagValue =
            localFlagOverrides().getLocalFlag(rtdbOfflineCacheLocalFlagKey)
                ?: coreFlags[rtdbOfflineCacheLocalFlagKey] ?: return

        // Skips the write when the stored value already matches, e.g. both "enabled".
        if (persistedFlag != localRtdbFlagValue) {
            FeatureFlagPersistence.persistFlag(
                contextProvider(),
                rtdbOfflineCacheLocalFlagKey,
                localRtdbFlagValue
            )
        }
    }
}
