/*
 * Contract that CameraChannel implements for a camera control channel; the send completion
 * defaults to null.
 */
package app.camera

import app.camera.requestlog.ControlResult
import app.ixrilin.IxrilinRequest
import camera.CameraError

interface Channel2 {
    fun closeChannel()
    fun send(request: IxrilinRequest, completion: ((IxrilinRequest, ControlResult?) -> Unit)? = null)

    fun errorOccurred(cameraError: CameraError)
    fun getDeviceInfo()
    fun start()
}
