/*
 * Asks for the stored settings of one event type by sending type.enumVal, and parses the 0x600FA
 * reply into a DasaSettingResponse that callers can read but not replace.
 */
package app.ixrilin

import app.jalretor.IxrilinMessages
import camera.EventType

class DasaSettingGetRequest (
    private val type: EventType,
    tag: Any
) : BaseRequest(tag) {
    var response: DasaSettingResponse? = null
        private set

    override fun addResponseFromData(data: ByteArray) {
        response = DasaSettingResponse(data)
    }

    override fun getRequestType(): Int {
        return 0x600F9
    }

    override fun getResponseType(): Int {
        return 0x600FA
    }

    override fun getData(): ByteArray {
        // The same MotionEventConfig message class builds this payload and decodes the reply.
        return IxrilinMessages.MotionEventConfig.parseContent(
            type.enumVal
        )
    }

    /**
     * Turns true after the first reply; a later reply overwrites the stored one.
     */
    override fun isComplete(): Boolean? {
        return response != null
    }
}
