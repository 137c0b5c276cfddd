package app.ixrilin

/**
 * Request to query the status of a firmware update.
 */
class QueryProgressRequest(tag: Any): BaseRequest(tag) {
    override fun getRequestType(): Int
        = 393360
    override fun getResponseType(): Int
        = 262289
    var response: ProgressResponse? = null
        private set

    override fun addResponseFromData(data: ByteArray) {
        response = ProgressResponse(data)
    }

    /**
     * Complete once a progress reply is parsed; each new reply replaces the last.
     */
    override fun isComplete(): Boolean? = response != null
}
