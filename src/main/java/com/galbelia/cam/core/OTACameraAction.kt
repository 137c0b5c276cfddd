/*
 * Actions that record the outcome of a camera update check on the CameraController and then return
 * that same controller. Each action traces the dsn first. Each one writes newVersionRequestCheck
 * on the OTA camera for that dsn, and does nothing if no OTA camera exists for it.
 */
package com.galbelia.cam.core

import app.logging.StreamFlowLogger
import camera.BenignErrorState
import camera.CameraController
import camera.UpdateCheckState

sealed class OTACameraAction : CameraAction() {

    class CameraUpdateChecked(
        private val dsn: String,
        private val currentVersion: String,
        private val remainingUpdates: Int,
        private val url: String?,
        private val version: String?) : OTACameraAction() {
        override fun reduce(cameraService: CameraController): CameraController {
            StreamFlowLogger.trace(dsn)
            // Version info goes to the camera registered under dsn. If there is none, it goes to
            // the camera currently being set up, if one exists.
            cameraService.getCamera(dsn)?.apply {
                setVersionState(remainingUpdates, url, this@CameraUpdateChecked.version)
            } ?: kotlin.run {
                cameraService.getSetupCamera()?.run {
                    setVersionState(remainingUpdates, url, this@CameraUpdateChecked.version)
                }
            }
            // Marks the check as finished with the version reported at check time, even when no
            // camera matched above.
            cameraService.getOTACamera(dsn)?.newVersionRequestCheck = UpdateCheckState.Checked(currentVersion)
            return cameraService
        }
    }

    class CameraUpdateLoadingRequest(private val dsn: String) : OTACameraAction() {
        override fun reduce(cameraService: CameraController): CameraController {
            StreamFlowLogger.trace(dsn)
            // A loading request marks the check as Skipped instead of leaving a previous result in
            // place.
            cameraService.getOTACamera(dsn)?.newVersionRequestCheck = UpdateCheckState.Skipped
            return cameraService
        }
    }

    class CameraUpdateFailed(private val dsn: String, private val currentVersion: String, private val error: BenignErrorState) : OTACameraAction() {
        override fun reduce(cameraService: CameraController): CameraController {
            StreamFlowLogger.trace(dsn)
            // Stores the error first, then marks the check as done. A failed check still counts as
            // checked for currentVersion.
            cameraService.getOTACamera(dsn)?.errorState = error
            cameraService.getOTACamera(dsn)?.newVersionRequestCheck = UpdateCheckState.Checked(currentVersion)
            return cameraService
        }
    }
}
