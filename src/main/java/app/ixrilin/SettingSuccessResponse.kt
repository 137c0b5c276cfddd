package app.ixrilin

import app.jalretor.IxrilinMessages

/**
 * Keeps the success code decoded by BooleanSettingResult.
 */
class SettingSuccessResponse (
    data: ByteArray ) {

    val success: Int

    init {
        val response = IxrilinMessages.BooleanSettingResult( data )
        success = response.success
    }
}
