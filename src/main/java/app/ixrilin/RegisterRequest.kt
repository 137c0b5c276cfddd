package app.ixrilin

/**
 * Request camera registration status
 */
class RegisterRequest(tag: Any): BaseRequest(tag) {
    override val requestType: Int
        get() = 393431
    override val responseType: Int
        get() = 393432
    var response: RegisterResponse? = null
        private set

    /**
     * Any reply of the response type is taken as the registration status.
     */
    override fun addResponseFromData(data: ByteArray) {
        response = RegisterResponse(data)
    }

    override fun isComplete(): Boolean? = response != null
}
