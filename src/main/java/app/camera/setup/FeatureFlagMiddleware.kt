/*
 * Reacts to store actions after they pass down the chain: creating shared preferences starts the
 * stream logger, and a feature flag update first persists two flags, then restarts the logger from
 * the stored value. Both flag savers follow one rule: a local override beats the value from the
 * update, and nothing is written when neither exists or when the stored value already matches.
 */
package app.camera.setup

import android.content.Context
import app.featureflag.LocalFlagStore
import app.camera.setup.AlertChannel as FeatureFlagStore
import app.logging.StreamFlowLogger
import app.state2.Action
import app.state2.NextDispatcher
import app.state2.Store
import app.state2.StoreMiddleware
import com.galbelia.owletcore.feature_flag.FeatureFlagAction
import com.galbelia.owletcore.redux.SharedPreferencesAction

/**
 * Saves the camera feature flag values through [FeatureFlagStore]
 * and initializes the camera stream logger from them.
 */
internal class FeatureFlagMiddleware<S>(
    private val contextProvider: () -> Context,
    private val localFlagOverrides: () -> LocalFlagStore
) : StoreMiddleware<S> {

    /**
     * Reads the persisted flag each time, so it must run after any save for the logger to see the
     * new value.
     */
    private fun initCamStreamLogger() = StreamFlowLogger.init(
        enabled = FeatureFlagStore.getEnableCameraStreamingLogsAsBoolean(
            context = contextProvider()
        )
    )

    private fun saveEnableCameraStreamingLogsFlag(coreFlags: Map<String, String>) {

        val featureFlagStore = FeatureFlagStore

        val enableCameraStreamingLogsFlagValue =
            featureFlagStore.getEnableCameraStreamingLogsFlagValue(context = contextProvider())

        val localFlagToUpdate = localFlagOverrides().getLocalFlag("dev-enable-camera-streaming-logs")

        // The local override wins over the update's value; if both are null the let block is
        // skipped and nothing is saved.
        val flagToUpdate = (localFlagToUpdate ?: coreFlags["dev-enable-camera-streaming-logs"])

        flagToUpdate?.let { newFlagValue ->
            if (enableCameraStreamingLogsFlagValue != newFlagValue) {
                featureFlagStore.saveFlag(
                    context = contextProvider(),
                    key = "dev-enable-camera-streaming-logs",
                    flagValue = newFlagValue
                )
            }
        }
    }

    private fun saveEnableQueuedControlServiceFlag(coreFlags: Map<String, String>) {

        val featureFlagStore = FeatureFlagStore

        val queuedControlServiceFlagValue =
            featureFlagStore.getEnableQueuedControlServiceFlagValue(context = contextProvider())

        val localFlagToUpdate =
            localFlagOverrides().getLocalFlag("android-enable-queued-control-service")

        val flagToUpdate =
            (localFlagToUpdate ?: coreFlags["android-enable-queued-control-service"])

        flagToUpdate?.let { newFlagValue ->
            if (queuedControlServiceFlagValue != newFlagValue) {
                featureFlagStore.saveFlag(
                    context = contextProvider(),
                    key = "android-enable-queued-control-service",
                    flagValue = newFlagValue
                )
            }
        }
    }

    override fun dispatch(store: Store<S>, action: Action, next: NextDispatcher) {
        // Passing the action on first lets the reducers apply it before these side effects run.
        next.dispatch(action)
        when (action) {
            is SharedPreferencesAction.CreateSharedPreferences -> initCamStreamLogger()
            is FeatureFlagAction.Update -> {
                saveEnableCameraStreamingLogsFlag(coreFlags = action.values)
                saveEnableQueuedControlServiceFlag(coreFlags = action.values)
                // Runs after both saves so the logger is enabled according to the value just
                // written.
                initCamStreamLogger()
            }
        }
    }
}
