/*
 * Drives a camera firmware upgrade over a CameraChannel. startUpgrade sends a
 * FirmwareUpdateRequest built from the camera's versionState, and getProgress sends a
 * QueryProgressRequest. When either request's response comes back, handleResponse passes its
 * result or status to updateUpgradeStatus, which maps each TaskState onto the camera's errorState,
 * otaState, download progress or OTA completion. The only local state is previousStatus, which
 * keeps repeated statuses out of the trace log. A Verifying status calls startUpgrade again, so
 * handling a status can itself send a new request.
 */
package app.camera

import app.camera.requestlog.ControlService
import app.logging.OtaEventLogger
import app.logging.StreamFlowLogger
import camera.BenignErrorState
import camera.ConnectionEvent
import camera.OtaControl
import camera.TaskState
import app.ixrilin.FirmwareUpdateRequest
import app.ixrilin.IxrilinRequest
import app.ixrilin.QueryProgressRequest
import camera2.Session as Session2

internal class OtaUpgradeHandler(
    session: Session2,
    password: String,
    channelNumber: Int,
    controlServiceProvider: (String) -> ControlService,
    override val camera: OtaControl
) : CameraChannel(
    session, password, channelNumber, camera,
    controlServiceProvider
), UpgradeController
{
    // Last traced status. It starts null, so the first non-null status is traced, and a null that
    // follows a non-null status is traced too.
    private var previousStatus: TaskState?=null

    override fun handleResponse(request: IxrilinRequest)
    {
        // Base handling runs first. Only the two upgrade request types are then mapped; any other
        // request gets base handling alone.
        super.handleResponse(request)

        if (request is FirmwareUpdateRequest)
        {
            updateUpgradeStatus(request.response?.result)
        }
        else if (request is QueryProgressRequest)
        {
            updateUpgradeStatus(request.response?.status)
        }
    }

    override fun startUpgrade()
    {
        StreamFlowLogger.trace()
        // If versionState is null, nothing is sent. A null version or url is sent as an empty
        // string.
        camera.versionState?.apply {
            send(FirmwareUpdateRequest(version ?: "", url ?: "", ""))
        }
    }

    internal fun updateUpgradeStatus(status:TaskState?)
    {
        // 一次只打一次日志
        if (previousStatus != status)
        {
            previousStatus = status
            StreamFlowLogger.trace(status)
        }

        // TODO 需要整理这堆业务逻辑
        with(OtaEventLogger) {
            // This event log is written on every call, even when the status repeats, unlike the
            // deduplicated trace above.
            logOtaUpgradeStatusChanged(camera.dsn, status)
            when(status)
            {
                TaskState.Started ->
                {
                    camera.errorState = BenignErrorState.Pending
                }
                TaskState.Queued->
                {
                    logOtaUpgradeFinishedOnStatusChange(camera.dsn, camera.version, camera.versionState?.version)
                    camera.finishOTA()
                }
                TaskState.Done-> camera.errorState = BenignErrorState.Ready
                TaskState.Ready-> camera.otaState = ConnectionEvent.NetworkGained
                TaskState.Verifying->
                {
                    logOtaUpgradeStartedOnStatusChange(camera.dsn, camera.version, camera.versionState?.version)
                    // The update request is sent again, and its response comes back through
                    // handleResponse into this method.
                    startUpgrade()
                }
                TaskState.Cancelled-> camera.otaState = ConnectionEvent.Reconnect
                is TaskState.Downloading->
                {
                    // Downloading(30) stores 30 as downloadProgress and sets otaState to Connect.
                    // Downloading(50) sets otaState to Disconnect and leaves downloadProgress
                    // unchanged.
                    if (status.progress != 50)
                    {
                        camera.downloadProgress = status.progress
                        camera.otaState = ConnectionEvent.Connect
                    }
                    else
                    {
                        camera.otaState = ConnectionEvent.Disconnect
                    }
                }
                is TaskState.UnknownError-> camera.errorState = BenignErrorState.Dormant
                // A missing response or field arrives here and is only traced and logged.
                null -> {}
            }
        }
    }

    override fun getProgress()
    {
        // The reply is routed back through handleResponse into updateUpgradeStatus.
        send(QueryProgressRequest(""))
    }

    companion object
}
