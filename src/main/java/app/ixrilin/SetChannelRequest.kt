/*
 * Sends a channel number as a single-value payload; no reply is expected, so the request counts as
 * complete from creation.
 */
package app.ixrilin

import app.jalretor.IxrilinMessages

/**
 * Request to change active channel
 */
class SetChannelRequest(private val channelNumber: Int, tag: Any): BaseRequest(tag) {
    override fun getRequestType(): Int
        = 849
    override fun getResponseType(): Int
        = 0

    /**
     * No response data
     */
    override fun addResponseFromData(data: ByteArray) {

    }

    /**
     * True even before sending, since the response type is 0.
     */
    override fun isComplete(): Boolean? = true

    override fun getData(): ByteArray = IxrilinMessages.SingleValueRequest.parseContent(channelNumber)
}
