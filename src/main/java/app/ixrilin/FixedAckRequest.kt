package app.ixrilin

/**
 * Always completed class, for methods which do not send a response
 * @see SilentAckRequest
 */
class FixedAckRequest(tag: Any) : BaseRequest(tag) {
    override val requestType: Int
        get() = 769
    override val responseType: Int
        get() = 0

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
