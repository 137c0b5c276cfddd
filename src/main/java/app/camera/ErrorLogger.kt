/*
 * Single-method interface that accepts a CameraError for logging.
 */
package app.camera

import camera.CameraError

interface ErrorLogger {
    fun logError(error: CameraError)
}
