/*
 * Records the steps of a camera firmware update flow as LogRouter events. Public methods put a
 * camera dsn and state labels into a map and pass it to log, warning or error. Those three prefix
 * the title with cam_ota_flow, add userFlow and event fields, and pick the info, warning or error
 * level. The getLogName extensions turn state objects into fixed label strings for that map. Start
 * events go through logOtaUpgradeStarted, which classifies the update as upgrade, downgrade or
 * unknown and logs downgrades as warnings.
 */
package app.logging

import app.logging3.LogRouter
import camera.BenignErrorState
import camera.CameraState
import camera.CameraStatus
import camera.ConnectionEvent
import camera.ConnectionState
import camera.TaskState

object OtaEventLogger {

    /**
     * The four start methods differ only in the initiator string, which becomes the event name.
     */
    fun logOtaUpgradeStartedInBackground(dsn: String, currentVersion: String, targetVersion: String?) {
        logOtaUpgradeStarted("ota_upgrade_started_in_background", dsn, currentVersion, targetVersion)
    }

    fun logOtaUpgradeStartedOnStatusChange(dsn: String, currentVersion: String, targetVersion: String?) {
        logOtaUpgradeStarted("ota_upgrade_started_on_status_change", dsn, currentVersion, targetVersion)
    }

    fun logOtaUpgradeStartedOnCameraConnection(dsn: String, currentVersion: String, targetVersion: String?) {
        logOtaUpgradeStarted("ota_upgrade_started_on_camera_connection", dsn, currentVersion, targetVersion)
    }

    fun logOtaUpgradeStartedOnVersionCheck(dsn: String, currentVersion: String, targetVersion: String?) {
        logOtaUpgradeStarted("ota_upgrade_started_on_version_check", dsn, currentVersion, targetVersion)
    }

    fun logOtaUpgradeStatusChanged(dsn: String, status: TaskState?) {
        // A null status makes the safe call yield null, and toString turns it into the text null.
        log("ota_upgrade_status_changed", hashMapOf("camera_dsn" to dsn, "upgrade_status" to status?.getLogName().toString()))
    }

    fun logOtaStateChanged(dsn: String, otaState: ConnectionEvent) {
        log("ota_state_changed", hashMapOf("camera_dsn" to dsn, "ota_state" to otaState.getLogName()))
    }

    fun logOtaTimerFinished(dsn: String, otaState: ConnectionEvent) {
        log("ota_timer_finished", hashMapOf("camera_dsn" to dsn, "ota_state" to otaState.getLogName()))
    }

    fun logOtaTimedOut(dsn: String, otaState: ConnectionEvent) {
        // Timeouts, error state changes and disconnects are sent at error level rather than info.
        error("ota_upgrade_timed_out", hashMapOf("camera_dsn" to dsn, "ota_state" to otaState.getLogName()))
    }

    fun logOtaErrorStateChanged(dsn: String, errorState: CameraState) {
        error("ota_error_state_changed", hashMapOf("camera_dsn" to dsn, "ota_error_state" to errorState.getLogName()))
    }

    fun logOtaCameraConnecting(dsn: String) {
        log("ota_camera_connecting", hashMapOf("camera_dsn" to dsn))
    }

    fun logOtaCameraConnected(dsn: String, otaState: ConnectionEvent) {
        log("ota_camera_connected", hashMapOf("camera_dsn" to dsn, "ota_state" to otaState.getLogName()))
    }

    fun logOtaCameraDisconnected(dsn: String, otaState: ConnectionEvent, state: ConnectionState, errorState: CameraState, otaErrorState: BenignErrorState) {
        error("ota_camera_disconnected",
            hashMapOf(
                "camera_dsn" to dsn,
                "ota_state" to otaState.getLogName(),
                "camera_state" to state.getLogName(),
                "error_state" to errorState.getLogName(),
                "ota_error_state" to otaErrorState.getLogName()
            )
        )
    }

    fun logOtaTimerChecked(dsn: String, otaState: ConnectionEvent, previousState: ConnectionEvent?) {
        // With no previous state, the previous_ota_state field is an empty string, not the text
        // null.
        log("ota_timer_checked", hashMapOf("camera_dsn" to dsn, "ota_state" to otaState.getLogName(), "previous_ota_state" to (previousState?.getLogName() ?: "")))
    }

    fun logOtaUpgradeFinished(dsn: String) {
        log("ota_upgrade_finished", hashMapOf("camera_dsn" to dsn))
    }

    fun logOtaUpgradeFinishedOnStatusChange(dsn: String, currentVersion: String, targetVersion: String?) {
        // A null targetVersion is logged as the text null, as in the two methods below.
        log("ota_upgrade_finished_on_status_change", hashMapOf("camera_dsn" to dsn, "current_version" to currentVersion, "target_version" to targetVersion.toString()))
    }

    fun logOtaUpgradeSkippedOnCameraConnection(dsn: String, currentVersion: String, targetVersion: String?) {
        log("ota_upgrade_skipped_on_camera_connection", hashMapOf("camera_dsn" to dsn, "current_version" to currentVersion, "target_version" to targetVersion.toString()))
    }

    fun logOtaFinishedOnVersionCheck(dsn: String, currentVersion: String, targetVersion: String?) {
        log("ota_upgrade_finished_on_version_check", hashMapOf("camera_dsn" to dsn, "current_version" to currentVersion, "target_version" to targetVersion.toString()))
    }

    fun logNotifyBackendFailed(dsn: String, status: String, version: String) {
        log("ota_notify_backend_failed", hashMapOf("camera_dsn" to dsn, "update_status" to status, "version" to version))
    }

    fun logNotifyBackendSucceeded(dsn: String, newStatus: String, newVersion: String) {
        log("ota_notify_backend_succeeded", hashMapOf("camera_dsn" to dsn, "update_status" to newStatus, "version" to newVersion))
    }

    /**
     * Decides update_type from the two versions. An empty current version, an empty target or a
     * null target leaves unknown. Otherwise a target of 1.2.0 against a current 1.3.0 gives
     * downgrade. Equal versions, a higher target, or either string outside the x.y.z form give
     * upgrade, because versionStringLessThan returns false in those cases.
     */
    private fun logOtaUpgradeStarted(
        initiator: String,
        dsn: String,
        currentVersion: String,
        targetVersion: String?
    ) {
        var versionName = "unknown"
        if (currentVersion.isNotEmpty()) {
            // Skips the comparison only when the target is present but empty; a null target passes
            // here and is handled by the safe call below.
            if (!(targetVersion != null && targetVersion.isEmpty())) {

                // a target version below the current version is a downgrade
                var isDowngrade: Boolean? = targetVersion?.versionStringLessThan(currentVersion)
                if (isDowngrade == true) {
                    versionName = "downgrade"
                } else if (isDowngrade == false) {
                    versionName = "upgrade" // if you have the same version as upgrade
                }
            }
        }
        val newMParamsMap = hashMapOf(
            "camera_dsn" to dsn,
            "update_type" to versionName,
            "current_version" to currentVersion,
            "target_version" to targetVersion.toString()
        )
        if (versionName == "downgrade") {
            warning(initiator, newMParamsMap)
        } else {
            log(initiator, newMParamsMap)
        }
    }

    // Compares x.y.z versions part by part; false if either one is not in that form.
    private fun String.versionStringLessThan(versionTwo: String): Boolean {
        // Each part must have one or two digits, so a part such as "100" or an empty part fails the
        // match and the method returns false.
        if (!Regex("[0-9]{1,2}\\.[0-9]{1,2}\\.[0-9]{1,2}").matches(this)) {
            return false
        }
        if (!Regex("[0-9]{1,2}\\.[0-9]{1,2}\\.[0-9]{1,2}").matches(versionTwo)) {
            return false
        }
        // Both strings matched the pattern, so each splits into exactly three parts and indexing
        // otherParts by the receiver's size stays in range.
        val parts = split(".")
        val otherParts = versionTwo.split(".")
        for (i in 0 until parts.size) {
            // Parts are compared as numbers, not text: 1.9.0 against 1.10.0 finds 9 < 10 at the
            // second part and returns true.
            if (parts[i].toInt() < otherParts[i].toInt()) {
                return true
            }
            if (parts[i].toInt() > otherParts[i].toInt()) {
                return false
            }
        }
        // All three parts are equal, so the receiver is not less.
        return false
    }

    private fun log(eventName: String, metadata: Map<String, Any>) {
        // Map plus gives the right-hand entries priority, so a metadata key named userFlow or
        // event would replace the fixed values.
        LogRouter.logInfo("cam_ota_flow: $eventName", hashMapOf("userFlow" to "cam_ota_flow", "event" to eventName) + metadata)
    }

    private fun warning(eventName: String, metadata: Map<String, Any>) {
        // Same map layout as log, sent at warning level.
        LogRouter.logWarning("cam_ota_flow: $eventName", hashMapOf("userFlow" to "cam_ota_flow", "event" to eventName) + metadata)
    }

    private fun error(eventName: String, metadata: Map<String, Any>) {
        // Same map layout as log, sent at error level.
        LogRouter.logError("cam_ota_flow: $eventName", hashMapOf("userFlow" to "cam_ota_flow", "event" to eventName) + metadata)
    }

    /**
     * The when has no else branch, so adding a BenignErrorState case stops compilation until it
     * gets a label here.
     */
    private fun BenignErrorState.getLogName(): String {
        return when (this) {
            BenignErrorState.Waiting -> "TimedOut"
            BenignErrorState.Pending -> "DownloadFailed"
            BenignErrorState.Idle -> "FailureToGetUpdateInfo"
            BenignErrorState.Ready -> "NotEnoughFlashSpaceToUpdate"
            BenignErrorState.Dormant -> "Unknown"
        }
    }

    /**
     * BenignErrorState and CameraStatus values are matched here as CameraState cases. The
     * BenignErrorState labels repeat those in the method above, so a change to one belongs in
     * both. Cases that carry an error append that error to the label.
     */
    private fun CameraState.getLogName(): String {
        return when (this) {
            CameraState.Ready -> "SessionNull"
            CameraState.Stopped -> "Offline"
            CameraState.Starting -> "TimedOutRetryKmsOnce"
            CameraState.Stopping -> "WrongPassword"
            CameraState.Searching -> "DeviceOfflineRetryOnce"
            CameraState.Idle -> "None"
            BenignErrorState.Pending -> "DownloadFailed"
            BenignErrorState.Idle -> "FailureToGetUpdateInfo"
            BenignErrorState.Ready -> "NotEnoughFlashSpaceToUpdate"
            BenignErrorState.Waiting -> "TimedOut"
            BenignErrorState.Dormant -> "Unknown"
            is CameraState.CameraError -> "CameraError: ${this.cameraError.error}"
            is CameraStatus.ErrorStatus -> "Error: ${this.error}"
            CameraStatus.ReadyStatus -> "Unknown"
        }
    }

    /**
     * Uses the receiver's name property unchanged, so renaming a ConnectionState value changes the
     * logged text.
     */
    private fun ConnectionState.getLogName(): String {
        return name
    }

    /**
     * Each ConnectionEvent maps to one fixed label, and that label is what appears in every
     * ota_state field.
     */
    private fun ConnectionEvent.getLogName(): String {
        return when (this) {
            ConnectionEvent.Retry -> "CameraUpToDate"
            ConnectionEvent.Disconnect -> "Installing"
            ConnectionEvent.Connect -> "Downloading"
            ConnectionEvent.Reconnect -> "Installed"
            ConnectionEvent.NetworkGained -> "UpdateStartedSuccessful"
            ConnectionEvent.NetworkLost -> "ReadyToStartUpdate"
            ConnectionEvent.RestartSession -> "Restarting"
        }
    }

    /**
     * Downloading embeds its progress followed by a percent sign, such as Downloading: 40%.
     * UnknownError embeds its error, and the rest map to fixed labels.
     */
    private fun TaskState.getLogName(): String {
        return when (this) {
            is TaskState.Downloading -> "Downloading: ${this.progress}%"
            is TaskState.UnknownError -> "UnknownError: ${this.error}"
            TaskState.Cancelled -> "Installed"
            TaskState.Done -> "NotEnoughSpace"
            TaskState.Queued -> "UpgradeNotNeeded"
            TaskState.Ready -> "UpgradeStarted"
            TaskState.Started -> "DownloadFailed"
            TaskState.Verifying -> "UpgradeNotStarted"
        }
    }
}
