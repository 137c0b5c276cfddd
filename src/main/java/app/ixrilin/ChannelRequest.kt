/*
 * Sends channelNumber under request type 0x350 and keeps the decoded 0x600B6 reply privately, so
 * completion is the only visible result.
 */
package app.ixrilin

import app.jalretor.IxrilinMessages

class ChannelRequest (
    private val channelNumber: Int,
    tag: Any
) : BaseRequest(tag) {

    private var response: ChannelResultResponse? = null

    override fun addResponseFromData(data: ByteArray) {
        response = ChannelResultResponse( data )
    }

    override fun getRequestType(): Int {
        return 0x350
    }

    override fun getResponseType(): Int {
        return 0x600B6
    }

    override fun getData(): ByteArray {
        // The payload is built by SingleValueRequest from channelNumber alone.
        return IxrilinMessages.SingleValueRequest.parseContent(channelNumber)
    }

    /**
     * Never returns null despite the nullable type; it stays false until addResponseFromData has
     * run.
     */
    override fun isComplete(): Boolean? {
        return response != null
    }
}
