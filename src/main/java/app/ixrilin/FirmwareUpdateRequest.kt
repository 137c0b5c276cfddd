/*
 * Sends the new version and URL for a firmware update and stores the reply, turned into a task
 * state, as its response.
 */
package app.ixrilin

import app.jalretor.IxrilinMessages

/**
 * Request to start a firmware/flashpack update
 */
class FirmwareUpdateRequest(private val newVersion: String, private val newUrl: String, tag: Any): BaseRequest(tag) {
    override fun getRequestType(): Int
        = 393358
    override fun getResponseType(): Int
        = 393359
    var response: UpdateResponse2? = null
        private set

    override fun addResponseFromData(data: ByteArray) {
        response = UpdateResponse2(data)
    }

    /**
     * Complete once any reply has been parsed, whatever state it holds.
     */
    override fun isComplete(): Boolean? = response != null

    override fun getData(): ByteArray = IxrilinMessages.LongCredentialRequest.parseContent(newVersion, newUrl)
}
