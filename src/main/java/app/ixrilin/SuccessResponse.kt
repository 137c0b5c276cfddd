package app.ixrilin

import app.jalretor.IxrilinMessages

/**
 * Decodes with SetMotionEventConfig, the same message class DasaSettingRequest uses to build its
 * payload.
 */
class SuccessResponse (
    data: ByteArray ) {

    val success: Int

    init {
        val response = IxrilinMessages.SetMotionEventConfig( data )
        success = response.success
    }
}
