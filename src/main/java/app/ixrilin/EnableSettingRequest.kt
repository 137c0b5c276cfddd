/*
 * Switches one event type on or off: type.enumVal and enable go into a BooleanSettingRequest
 * payload under 0x600F5, and the 0x600F6 reply is kept as a SettingSuccessResponse.
 */
package app.ixrilin

import app.jalretor.IxrilinMessages
import camera.EventType

class EnableSettingRequest (
    val type: EventType,
    val enable: Boolean,
    tag: Any
) : BaseRequest(tag) {
    var response: SettingSuccessResponse? = null
        private set

    override fun addResponseFromData(data: ByteArray) {
        response = SettingSuccessResponse(data)
    }

    override fun getRequestType(): Int {
        return 0x600F5
    }

    override fun getResponseType(): Int {
        return 0x600F6
    }

    override fun getData(): ByteArray {
        return IxrilinMessages.BooleanSettingRequest.parseContent(
            type.enumVal,
            enable
        )
    }

    /**
     * True after any reply is stored; the success code itself is not checked.
     */
    override fun isComplete(): Boolean? {
        return response != null
    }
}
