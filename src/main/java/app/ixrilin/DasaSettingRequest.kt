/*
 * Writes the full settings of one event type: the constructor values go into a SettingsRequest2
 * payload under 0x600F7, and the 0x600F8 reply becomes a SuccessResponse in response. isComplete()
 * turns true once any reply is stored, whatever its success code.
 */
package app.ixrilin

import app.jalretor.IxrilinMessages
import app.climate.toBool
import camera.EventType
import camera.PowerState

class DasaSettingRequest (
    val type: EventType,
    val enabled: PowerState,
    val threshold: Int,
    val timeBefore: Int,
    val coolDown: Int,
    val timeBetween: Int,
    val clipEnabled: Boolean,
    tag: Any
) : BaseRequest(tag) {
    var response: SuccessResponse? = null
        private set

    override fun addResponseFromData(data: ByteArray) {
        response = SuccessResponse(data)
    }

    override fun getRequestType(): Int {
        return 0x600F7
    }

    override fun getResponseType(): Int {
        return 0x600F8
    }

    override fun getData(): ByteArray {
        // Arguments are positional, so their order must match SettingsRequest2.parseContent;
        // enabled is converted with toBool and clipEnabled is sent as 1 or 0.
        return IxrilinMessages.SettingsRequest2.parseContent(
            type.enumVal,
            enabled.toBool,
            threshold,
            timeBefore,
            coolDown,
            timeBetween,
            if (clipEnabled) 1 else 0
        )
    }

    override fun isComplete(): Boolean? {
        return response != null
    }
}
