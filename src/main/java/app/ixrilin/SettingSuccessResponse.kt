package app.ixrilin

import app.jalretor.IxrilinMessages

/**
 * Keeps the success code decoded by SuccessResponse.
 */
class SettingSuccessResponse (
    data: ByteArray ) {

    val success: Int

    init {
        val response = IxrilinMessages.SuccessResponse( data )
        success = response.success
    }
}
