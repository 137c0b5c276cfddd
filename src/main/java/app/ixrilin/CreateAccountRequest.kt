package app.ixrilin

import app.jalretor.IxrilinMessages

/**
 * Setup an account ID on the camera
 * @param accountId the account ID to set
 */
class CreateAccountRequest(private val accountId: String, tag: Any): BaseRequest(tag) {
    override fun getRequestType(): Int
        = 976
    override fun getResponseType(): Int
        = 977
    private var response: CreateAccountResponse? = null

    override fun addResponseFromData(data: ByteArray) {
        response = CreateAccountResponse(data)
    }

    /**
     * Complete once a reply is parsed; the parsed result itself stays private here.
     */
    override fun isComplete() = response != null

    /**
     * The account ID is the whole payload.
     */
    override fun getData(): ByteArray = IxrilinMessages.AccountIdRequest.parseContent(accountId)
}
