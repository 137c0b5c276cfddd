package app.ixrilin

/**
 * Always completed class, for methods which do not send a response
 * @see FixedAckRequest
 */
class SilentAckRequest(tag: Any): BaseRequest(tag) {
    /**
     * Differs from FixedAckRequest only in request type; both use response type 0.
     */
    override fun getRequestType(): Int
        = 767
    override fun getResponseType(): Int
        = 0

    /**
     * No response data
     */
    override fun addResponseFromData(data: ByteArray) {

    }

    /**
     * Complete at once; nothing from the camera is ever parsed.
     */
    override fun isComplete(): Boolean? = true
}
