/*
 * Builds the ControlService used for camera control. It chooses between a queued and an unqueued
 * implementation using a flag read from the context. The flag is logged with the dsn and handed to
 * the session logger before the choice is made, so that logger knows which path is active. Both
 * implementations share one error logger that reports each CameraError with the dsn.
 */
package app.camera.debug

import android.content.Context
import app.telemetry.embrace.QueuedControlLogger
import app.debug.BuildInfo as WifiInfoProvider
import app.camera.setup.AlertChannel as FeatureFlagStore
import app.network.DispatcherProvider
import app.network.TimeProvider
import app.logging.logCameraError
import camera.CameraController
import camera.CameraError
import app.camera.ErrorLogger
import app.camera.requestlog.CameraRequestLogger
import app.camera.requestlog.ControlRequestQueue
import app.camera.requestlog.ControlService
import app.camera.requestlog.ControlService2 as UnqueuedControlService
import app.jalretor.ControlReceiver
import app.jalretor.ControlSender
import app.logging3.LogRouter

object ControlServiceFactory {

    fun createControlService(
        context: Context,
        dsn: String,
        dispatchers: DispatcherProvider,
        controlSender: ControlSender,
        controlReceiver: ControlReceiver,
        embraceSessionLogger: QueuedControlLogger,
        wifiInfoProvider: WifiInfoProvider,
        dateTimeProvider: TimeProvider,
        cameraServiceInterface: CameraController
    ): ControlService {
        // Read on every call, so a changed flag takes effect the next time a service is created.
        val featureEnabled = FeatureFlagStore.getEnableQueuedControlServiceAsBoolean(context)

        val errorLogger = ControlErrorLogger(dsn)

        LogRouter.logInfo(
            "ControlServiceProvider",
            hashMapOf(
                "event" to "provide_control_service",
                "enable_queued_control_service" to featureEnabled,
                "dsn" to dsn
            )
        )

        embraceSessionLogger.setQueuedControlEnabled(featureEnabled)

        return if (featureEnabled) {
            // Only the queued branch uses the dispatchers, sender, receiver, Wi-Fi, time and
            // camera inputs; the unqueued service receives just the error logger.
            val logger = CameraRequestLogger(
                dsn,
                wifiInfoProvider,
                dateTimeProvider,
                cameraServiceInterface
            )

            ControlRequestQueue(
                dispatchers,
                controlSender,
                controlReceiver,
                logger,
                errorLogger
            )
        } else {
            UnqueuedControlService(errorLogger)
        }


    }

    /**
     * Binds the dsn once, so callers pass only the error.
     */
    class ControlErrorLogger(private val dsn: String) : ErrorLogger {
        override fun logError(error: CameraError) {
            error.logCameraError(dsn, 0)
        }
    }
}
