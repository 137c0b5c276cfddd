/*
 * Sends 0x300 with the default four-byte zero payload and keeps the 0x600B5 reply private;
 * isComplete() is its only visible effect.
 */
package app.ixrilin

class StatusRequest(tag: Any) : BaseRequest(tag) {

    private var response: StatusResultResponse? = null

    override fun addResponseFromData(data: ByteArray) {
        response = StatusResultResponse(data )
    }

    override fun getRequestType() : Int {
        return 0x300
    }

    override fun getResponseType() : Int {
        return 0x600B5
    }

    override fun isComplete() : Boolean? {
        return response != null
    }
}
