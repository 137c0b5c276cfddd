package app.ixrilin

import app.jalretor.IxrilinMessages

/**
 * Request to change the camera password.
 * @param oldPassword the current password
 * @param newPassword the new password
 */
class ChangePasswordRequest(tag: Any, private val oldPassword: String, val newPassword: String) : BaseRequest(tag) {
    override fun getRequestType(): Int
        = 818
    override fun getResponseType(): Int
        = 819
    /**
     * Set only by addResponseFromData, and holds the last reply received.
     */
    var response: ChangePasswordResponse? = null
        private set

    override fun addResponseFromData(data: ByteArray) {
        response = ChangePasswordResponse(data)
    }

    override fun isComplete(): Boolean? = response != null

    override fun getData(): ByteArray {
        // The old password goes first, then the new one; swapping them sends the pair in reverse.
        return IxrilinMessages.UserCredentialRequest.parseContent(oldPassword, newPassword)
    }
}
