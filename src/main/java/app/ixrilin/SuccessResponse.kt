package app.ixrilin

import app.jalretor.IxrilinMessages

/**
 * Decodes with SettingsRequest2, the same message class DasaSettingRequest uses to build its
 * payload.
 */
class SuccessResponse (
    data: ByteArray ) {

    val success: Int

    init {
        val response = IxrilinMessages.SettingsRequest2( data )
        success = response.success
    }
}
