/*
 * Sends an eight-byte zero payload under 0x1FF, overriding the four-byte default, and stores the
 * 0x600B4 reply privately; only isComplete() shows it arrived.
 */
package app.ixrilin

class FixedDataRequest(tag: Any) : BaseRequest(tag) {

    private var response: FixedResultResponse? = null

    override fun addResponseFromData(data: ByteArray) {
        response = FixedResultResponse(data)
    }

    override fun getRequestType() : Int {
        return 0x1FF
    }

    override fun getResponseType() : Int {
        return 0x600B4
    }

    override fun getData(): ByteArray {
        return ByteArray(8)
    }

    override fun isComplete() : Boolean? {
        return response != null
    }
}
