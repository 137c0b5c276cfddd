/*
 * Holds the five core feature flags as immutable reducer state built from FeatureFlag values
 * defined in the companion. reduce passes an Update action's map of flag key to result key through
 * every flag, and each flag takes a new active result key only when the map contains its own key.
 * Cleanup restores defaultState, and every other action returns the state unchanged. A flag's
 * value is its results entry for the active key, or its control value when that key is unknown.
 */
package app.featureflag

import app.config.Flags
import app.state2.Action
import com.galbelia.owletcore.feature_flag.FeatureFlagAction

/**
 * Adding a flag needs a field here plus matching entries in defaultState and applyUpdate,
 * otherwise Update actions never reach it.
 */
data class CoreFeatureFlagState(
    val enableLogMiddleware: FeatureFlag<Boolean>,
    val firebaseRtdbOfflineCache: FeatureFlag<Boolean>,
    val enableLocalNpsLogic: FeatureFlag<Boolean>,
    val enableSigningInReferencesConditional: FeatureFlag<Boolean>,
    val enableGlobalAppMode: FeatureFlag<Boolean>
) {
    companion object {
        /**
         * Starts on "on", so middleware logging reads true until an update selects "off".
         */
        val logMiddlewareFlag: FeatureFlag<Boolean> = FeatureFlag(
            name = "Enable Log Middleware",
            key = "android_middleware_logging",
            activeResultKey = "on",
            results = mapOf(
                "on" to true,
                "off" to false
            ),
            controlValue = true,
            description = "Enable middleware logging of dispatched actions and reduced state"
        )

        /**
         * Starts disabled; an unrecognised remote result such as "maybe" finds no results entry
         * and falls back to controlValue false.
         */
        val rtdbOfflineCacheFlag: FeatureFlag<Boolean> = FeatureFlag(
            name = "Firebase RTDB Offline Caching",
            key = "android-firebase-offline-caching",
            activeResultKey = "notEnabled",
            results = mapOf("enabled" to true, "notEnabled" to false),
            controlValue = false,
            description = "When enabled, the Firebase RTDB Offline cache makes it so that app loads are more performant"
        )

        val localNpsFlag: FeatureFlag<Boolean> = FeatureFlag(
            name = "Use local NPS Logic",
            key = "android-local-nps",
            activeResultKey = "enabled",
            results = mapOf("enabled" to true, "notEnabled" to false),
            controlValue = true,
            description = "When enabled use the local logic for displaying NPS survey instead of Leanplum."
        )

        val signingInReferencesFlag: FeatureFlag<Boolean> = FeatureFlag(
            name = "Enable Signing In References Conditional",
            key = "android-signing-in-references-conditional",
            activeResultKey = "enabled",
            results = mapOf("enabled" to true, "notEnabled" to false),
            controlValue = true,
            description = "When enabled, we include `Authentication.SigningIn` in the early return conditional for `CoreState.references`."
        )

        /**
         * The initial key and the control value both follow Flags.globalAppMode, with null treated
         * like false, so an unknown remote key still yields the build's setting.
         */
        val globalAppModeFlag: FeatureFlag<Boolean> = FeatureFlag(
            name = "Enable Global App Mode",
            key = "android-global-app-mode",
            activeResultKey = when (Flags.globalAppMode) {
                true -> "enabled"
                false -> "notEnabled"
                null -> "notEnabled"
            },
            results = mapOf(
                "enabled" to true,
                "notEnabled" to false
            ),
            controlValue = Flags.globalAppMode ?: false,
            description = "When enabled the app will apply the Global App theme and enable the Global App features/screens."
        )

        val allFlags = listOf(
            logMiddlewareFlag,
            rtdbOfflineCacheFlag,
            localNpsFlag,
            signingInReferencesFlag,
            globalAppModeFlag
        )

        /**
         * Each flag looks up only its own key in action.values, so unrelated keys are ignored:
         * values {"android-local-nps" to "notEnabled"} turns enableLocalNpsLogic false and leaves
         * the other four flags as they were.
         */
        @JvmStatic
        private fun applyUpdate(action: FeatureFlagAction.Update, state: CoreFeatureFlagState) =
            state.copy(
                enableLogMiddleware = state.enableLogMiddleware.applyUpdate(action),
                firebaseRtdbOfflineCache = state.firebaseRtdbOfflineCache.applyUpdate(action),
                enableLocalNpsLogic = state.enableLocalNpsLogic.applyUpdate(action),
                enableSigningInReferencesConditional = state.enableSigningInReferencesConditional.applyUpdate(
                    action
                ),
                enableGlobalAppMode = state.enableGlobalAppMode.applyUpdate(action),
            )

        /**
         * Rebuilds the state from the companion flags, discarding every result key applied by
         * earlier updates.
         */
        @JvmStatic
        fun defaultState(): CoreFeatureFlagState {
            return CoreFeatureFlagState(
                enableLogMiddleware = logMiddlewareFlag,
                firebaseRtdbOfflineCache = rtdbOfflineCacheFlag,
                enableLocalNpsLogic = localNpsFlag,
                enableSigningInReferencesConditional = signingInReferencesFlag,
                enableGlobalAppMode = globalAppModeFlag
            )
        }

        @JvmStatic
        fun reduce(action: Action, state: CoreFeatureFlagState): CoreFeatureFlagState {
            return when (action) {
                is FeatureFlagAction.Subscribe -> state
                is FeatureFlagAction.Update -> applyUpdate(action, state)
                is FeatureFlagAction.Refresh -> state
                is FeatureFlagAction.Cleanup -> defaultState()
                else -> state
            }
        }
    }
}
