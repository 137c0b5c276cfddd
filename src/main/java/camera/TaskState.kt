/*
 * Task lifecycle states, where only Downloading (progress) and UnknownError (integer error) carry
 * data, as data classes.
 */
package camera

sealed class TaskState {
    object Ready : TaskState()
    object Done : TaskState()
    object Queued : TaskState()
    data class Downloading(val progress: Int) : TaskState()
    object Cancelled : TaskState()
    object Started : TaskState()
    object Verifying : TaskState()
    data class UnknownError(val error: Int) : TaskState()
}
