package app.ixrilin

/**
 * Always completed class, for methods which do not send a response
 * @see SilentAckRequest
 */
class FixedAckRequest(tag: Any) : BaseRequest(tag) {
    override fun getRequestType(): Int
        = 769
    override fun getResponseType(): Int
        = 0

    /**
     * No response data
     */
    override fun addResponseFromData(data: ByteArray) {

    }

    /**
     * Reports complete straight away, so no camera reply is needed to finish it.
     */
    override fun isComplete(): Boolean? = true
}
