/*
 * Asks for the registration status and keeps the parsed reply, which stays null until
 * addResponseFromData runs.
 */
package app.ixrilin

/**
 * Request camera registration status
 */
class RegisterRequest(tag: Any): BaseRequest(tag) {
    override fun getRequestType(): Int
        = 393431
    override fun getResponseType(): Int
        = 393432
    var response: RegisterResponse? = null
        private set

    override fun addResponseFromData(data: ByteArray) {
        response = RegisterResponse(data)
    }

    /**
     * Complete once a reply is stored.
     */
    override fun isComplete(): Boolean? = response != null
}
