/*
 * Maps an update reply's result code to a task state, then logs it.
 */
package app.ixrilin

import app.jalretor.IxrilinMessages
import app.logging.StreamFlowLogger
import camera.TaskState

class UpdateResponse2(private val data: ByteArray) {
    /**
     * -2 and 0 both give Ready; unlisted codes keep their raw value.
     */
    val result: TaskState = when (val rawResult = IxrilinMessages.ActionResultResponse(data).result) {
        -2 -> TaskState.Ready
        -1 -> TaskState.Done
        0 -> TaskState.Ready
        1 -> TaskState.Queued
        else -> TaskState.UnknownError(rawResult)
    }

    init {
        StreamFlowLogger.trace(result)
    }
}
