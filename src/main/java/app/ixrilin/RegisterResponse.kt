package app.ixrilin

import app.jalretor.IxrilinMessages

/**
 * Current registration status for the camera.
 */
class RegisterResponse(data: ByteArray) {
    /**
     * The raw register_status value is exposed without mapping to an enum.
     */
    val status = IxrilinMessages.RegisterStatusResponse(data).register_status
}
