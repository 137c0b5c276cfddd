/*
 * Sets three LED flags: red, green and blue go into a FlagsRequest payload in that order under
 * 0x40082, and the 0x40083 reply is kept as an EnableResultResponse.
 */
package app.ixrilin

import app.jalretor.IxrilinMessages

class LedSettingRequest(
    val red: Boolean,
    val green: Boolean,
    val blue: Boolean,
    tag: Any
) : BaseRequest(tag) {

    var response: EnableResultResponse? = null
        private set

    override fun addResponseFromData(data: ByteArray) {
        response = EnableResultResponse( data )
    }

    override fun getRequestType() : Int {
        return 0x40082;
    }

    override fun getResponseType() : Int {
        return 0x40083;
    }

    override fun getData(): ByteArray {
        return IxrilinMessages.FlagsRequest.parseContent(
            red,
            green,
            blue
        )
    }

    /**
     * Reports only that a reply arrived; response.result holds the outcome.
     */
    override fun isComplete() : Boolean? {
        return response != null
    }
}
