/*
 * Completion for the stop-speaker request: whatever the request or result, it logs an error line.
 */
package app.audio

import app.camera.requestlog.ControlResult
import app.ixrilin.IxrilinRequest
import app.logging3.LogRouter

internal object StopSpeakerCallback : (IxrilinRequest, ControlResult?) -> Unit {
    override fun invoke(request: IxrilinRequest, result: ControlResult?) {
        LogRouter.logError("Stop Speaker Request Failed", null)
    }
}
