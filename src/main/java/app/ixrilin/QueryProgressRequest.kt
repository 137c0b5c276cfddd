package app.ixrilin

/**
 * Request to query the status of a firmware update.
 */
class QueryProgressRequest(tag: Any): BaseRequest(tag) {
    override val requestType: Int
        get() = 393360
    override val responseType: Int
        get() = 262289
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
