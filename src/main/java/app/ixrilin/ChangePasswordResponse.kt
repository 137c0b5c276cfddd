/*
 * Parses a password change reply and keeps its raw result code.
 */
package app.ixrilin

import app.jalretor.IxrilinMessages

/**
 * Change password response.
 */
class ChangePasswordResponse(data: ByteArray) {
    val result = IxrilinMessages.UpdateResultResponse(data).result
}
