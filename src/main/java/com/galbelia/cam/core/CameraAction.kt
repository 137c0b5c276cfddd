/*
 * Camera actions that a reducer applies to one shared CameraController. Each reduce acts on the
 * controller or on the live camera session found by dsn, then returns the same controller it was
 * given. Lookups through getLiveCamera use safe calls, so an unknown or inactive dsn makes the
 * action do nothing. Actions with a nullable dsn also do nothing, not even logging, when the dsn
 * is null.
 */
package com.galbelia.cam.core

import android.content.Context
import app.climate.getToState
import app.logging.StreamFlowLogger
import app.state.DeploymentStage
import app.state2.Action
import camera.CameraController
import camera.CameraEvent
import camera.CameraListener
import camera.CameraSession
import camera.EventType
import camera.PairingListener
import camera.PowerState
import camera.StreamingState

sealed class CameraAction : Action() {
    // Action reduce functions
    abstract fun reduce(cameraService: CameraController): CameraController
    class StartCameraService(val listener: PairingListener, val environment : DeploymentStage, val context: Context, val licenseKey: String) : CameraAction() {
        override fun reduce(cameraService: CameraController): CameraController {
            StreamFlowLogger.trace()
            // Passes the pairing listener, deployment stage, context and license key straight to
            // the controller.
            cameraService.start(listener, environment, context, licenseKey)
            return cameraService
        }
    }

    class AddCamera(val dsn: String, var version: String?, val tutkid: String, val password: String, val authKey: String?, val audio: CameraEvent.AudioStateEvent, val listener: CameraListener, val shouldConnect: Boolean) : CameraAction() {
        override fun reduce(cameraService: CameraController): CameraController {
            // All fields are forwarded unchanged; version and authKey may be null, and
            // shouldConnect is handed to the controller rather than acted on here.
            cameraService.addCamera(dsn, version, tutkid, password, authKey, audio, listener, shouldConnect)
            return cameraService
        }
    }

    class SetCameraNotificationPreferences(val dsn: String, val clientID: String, val clientKey: String, val sound: PowerState, val motion: PowerState, val roomComfort: PowerState, val cry: PowerState, val onFailure: (errorCode: Int) -> Unit) : CameraAction() {
        override fun reduce(cameraService: CameraController): CameraController {
            return cameraService
        }
    }

    class ToggleNotificationSetting(val dsn: String, val type: EventType, val state: Boolean) : CameraAction() {
        override fun reduce(cameraService: CameraController): CameraController {
            // The Boolean is converted through the getToState extension before it reaches the
            // session, so true and false become the session's own on/off state type.
            cameraService.getLiveCamera(dsn)?.toggleNotificationSetting(type, state.getToState())
            return cameraService
        }
    }

    class SaveNotificationThreshold(val dsn: String, val type: EventType, val threshold: Int) : CameraAction() {
        override fun reduce(cameraService: CameraController): CameraController {
            // The threshold is passed through without range checks, and it applies only to the
            // given event type.
            cameraService.getLiveCamera(dsn)?.saveNotificationThreshold(type, threshold)
            return cameraService
        }
    }

    class SaveNotificationTimeBetween(val dsn: String, val type: EventType, val timeBetween: Int) : CameraAction() {
        override fun reduce(cameraService: CameraController): CameraController {
            // The interval is forwarded as an unchecked Int for this event type only.
            cameraService.getLiveCamera(dsn)?.saveNotificationTimeBetween(type, timeBetween)
            return cameraService
        }
    }

    class SaveVideoClipsEnabled(val dsn: String, val type: EventType, val enabled: Boolean) : CameraAction() {
        override fun reduce(cameraService: CameraController): CameraController {
            // The dsn is logged before the lookup, so a trace line appears even when no live
            // camera matches.
            StreamFlowLogger.trace(dsn)
            cameraService.getLiveCamera(dsn)?.saveNotificationClipsEnabled(type, enabled)
            return cameraService
        }
    }

    class RemoveCamera(val dsn: String) : CameraAction() {
        override fun reduce(cameraService: CameraController): CameraController {
            StreamFlowLogger.trace(dsn)
            // Removal is delegated entirely to the controller, including handling a dsn it does
            // not know.
            cameraService.removeCamera(dsn)
            return cameraService
        }
    }

    class StartCameraStreaming(val dsn: String?) : CameraAction() {
        override fun reduce(cameraService: CameraController): CameraController {
            // A null dsn skips both the trace and the state change; inside the block dsn is
            // smart-cast to non-null.
            dsn?.let {
                StreamFlowLogger.trace(it)
                // Only the session's desired state is set to Streaming here.
                cameraService.getLiveCamera(dsn)?.setDesiredState(StreamingState.Streaming)
            }
            return cameraService
        }
    }

    class StopCameraStreaming(val dsn: String?) : CameraAction() {
        override fun reduce(cameraService: CameraController): CameraController {
            dsn?.let {
                StreamFlowLogger.trace(it)
                // Mirrors StartCameraStreaming, but requests StopStreaming as the desired state.
                cameraService.getLiveCamera(dsn)?.setDesiredState(StreamingState.StopStreaming)
            }
            return cameraService
        }
    }

    class StartCameraUpdate(val dsn: String?) : CameraAction() {
        override fun reduce(cameraService: CameraController): CameraController {
            dsn?.let {
                StreamFlowLogger.trace(it)
                // The update starts only if a live session exists for this dsn.
                cameraService.getLiveCamera(dsn)?.startCameraUpdate()
            }
            return cameraService
        }
    }

    class RefreshCameraSettings(val dsn: String) : CameraAction() {
        override fun reduce(cameraService: CameraController): CameraController {
            // Any value returned by getSettings is discarded; reduce uses the call only for its
            // effect.
            cameraService.getLiveCamera(dsn)?.getSettings()
            return cameraService
        }
    }

    class CameraPropertyChange(val dsn: String, val cameraProperty: CameraEvent) : CameraAction() {
        override fun reduce(cameraService: CameraController): CameraController {
            // The whole CameraEvent is handed to the session, which decides which property to
            // change.
            cameraService.getLiveCamera(dsn)?.turnPropertySetting(cameraProperty)
            return cameraService
        }
    }

    class CameraChanged(val camera: CameraSession) : CameraAction() {
        /**
         * The carried session is never read here, and the controller comes back untouched.
         */
        override fun reduce(cameraService: CameraController): CameraController {
            return cameraService
        }
    }

    /**
     * A singleton with no parameters, because stopping affects the whole controller rather than
     * one camera.
     */
    object StopCameraService : CameraAction() {
        override fun reduce(cameraService: CameraController): CameraController {
            StreamFlowLogger.trace()
            cameraService.stopCameraService()
            return cameraService
        }
    }
}
