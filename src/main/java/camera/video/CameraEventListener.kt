/*
 * Callback contract for decoding-state changes, per-frame metadata and camera errors.
 */
package camera.video

import camera.CameraError

interface CameraEventListener {
    fun changeCameraDecodingState(decoding: Boolean)
    fun frameInfo(frameInfo: FrameInfo): Unit
    fun error(error: CameraError)
}
