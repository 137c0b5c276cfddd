/*
 * Reads LED state with 0x40084 and the default four-byte zero payload; the 0x40085 reply is stored
 * as a LedStatusResponse.
 */
package app.ixrilin

class LedStatusRequest(tag: Any) : BaseRequest(tag) {

    var response: LedStatusResponse? = null
        private set

    override fun addResponseFromData(data: ByteArray) {
        response = LedStatusResponse(data )
    }

    override fun getRequestType() : Int {
        return 0x40084;
    }

    override fun getResponseType() : Int {
        return 0x40085;
    }

    override fun isComplete() : Boolean? {
        return response != null
    }
}
