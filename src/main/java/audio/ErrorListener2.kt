/*
 * Callback through which audio components pass a camera error upward.
 */
package audio

import camera.CameraError

interface ErrorListener2 {
    fun error(error: CameraError)
}
