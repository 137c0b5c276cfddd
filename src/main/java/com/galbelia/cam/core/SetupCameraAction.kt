/*
 * Defines the camera-setup steps as actions. Each subclass's reduce logs a trace, hands its
 * constructor arguments to one CameraController setup call and returns the same controller it was
 * given. Because the hierarchy is sealed, a when over SetupCameraAction can cover every step
 * exhaustively.
 */
package com.galbelia.cam.core

import camera.CameraController
import camera.CameraRegistrationCallback
import camera.CameraStatus
import camera.SetupError
import app.logging.StreamFlowLogger
import pairing.WifiPairingParameters
import app.logging3.LogRouter
import app.camera.setup.CameraSetupMode

sealed class SetupCameraAction : CameraAction() {

    class SetupQRCode(
        private val ssid: String?,
        private val password: String?,
        private val flow: CameraSetupMode
    ) :
        SetupCameraAction() {
        override fun reduce(cameraService: CameraController): CameraController {
            // ssid and password must both be non-empty, or no QR code is made and nothing is
            // logged. The checks also smart-cast both values to non-null for the call.
            if (!ssid.isNullOrEmpty() && !password.isNullOrEmpty()) {
                StreamFlowLogger.trace()
                cameraService.generateQRCode(ssid, password, flow)
            }
            return cameraService
        }
    }

    /**
     * This is an object because it carries no data, so one shared instance serves every failure.
     */
    object SetupCameraFailed : SetupCameraAction() {
        override fun reduce(cameraService: CameraController): CameraController {
            StreamFlowLogger.trace()
            cameraService.removeCamera("SETUP")
            return cameraService
        }
    }

    class StartCameraUpdate : SetupCameraAction() {
        override fun reduce(cameraService: CameraController): CameraController {
            StreamFlowLogger.trace()
            // Handle for potential nulls
            val setupCamera = cameraService.getSetupCamera()
            // With no setup camera, the update is not started and an error is logged instead of
            // thrown.
            if (setupCamera != null) {
                setupCamera.startCameraUpdate()
            } else {
                LogRouter.logError(
                    "StartCameraUpdate attempted without a setupCamera",
                    hashMapOf("SetupCamera" to cameraService.getSetupCamera()?.dsn.toString())
                )
            }
            return cameraService
        }
    }

    class CameraRegistrationFailed(private val error: SetupError) : SetupCameraAction() {
        override fun reduce(cameraService: CameraController): CameraController {
            StreamFlowLogger.trace()
            // Because of the safe call, the error is silently dropped when there is no setup
            // camera.
            cameraService.getSetupCamera()?.errorState = CameraStatus.ErrorStatus(error)
            return cameraService
        }
    }

    class CameraAppRegistrationSuccess(private val dsn: String) :
        SetupCameraAction() {
        override fun reduce(cameraService: CameraController): CameraController {
            // Unlike the other actions, this one passes its argument, the dsn, to the trace.
            StreamFlowLogger.trace(dsn)
            cameraService.setupCameraAppRegistrationSuccess(dsn)
            return cameraService
        }
    }

    class CameraPasswordGenerateSuccess(private val password: String, private val authKey: String?) :
        SetupCameraAction() {
        override fun reduce(cameraService: CameraController): CameraController {
            StreamFlowLogger.trace()
            // authKey may be null and is passed on as given.
            cameraService.setupCameraGeneratedCameraPassword(password, authKey)
            return cameraService
        }
    }

    class StartSetupCamera(
        private val pairingParameters: WifiPairingParameters,
        private val listener: CameraRegistrationCallback,
        private val flow: CameraSetupMode
    ) : SetupCameraAction() {
        override fun reduce(cameraService: CameraController): CameraController {
            StreamFlowLogger.trace()
            cameraService.startSetupCamera(pairingParameters, listener, flow)
            return cameraService
        }
    }
}
