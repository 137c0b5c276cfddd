package app.ixrilin

import app.jalretor.IxrilinMessages
import app.logging.StreamFlowLogger
import camera.TaskState

/**
 * The status of a firmware update task
 * @param data raw data received from camera
 */
class ProgressResponse(private val data: ByteArray) {
    val status: TaskState

    init {
        val result = IxrilinMessages.ProgressResponse(data)
        val resultVal = result.progress_value
        // -2 Ready (pending), -1 Started, 0..99 Downloading with that value, 100 Cancelled. Anything else
        // keeps its raw value in UnknownError.
        status = when {
            resultVal == -2 -> TaskState.Ready
            resultVal == -1 -> TaskState.Started
            resultVal in 0..99 -> TaskState.Downloading(resultVal)
            resultVal == 100 -> TaskState.Cancelled
            else -> TaskState.UnknownError(resultVal)
        }
        StreamFlowLogger.trace(status)
    }
}
