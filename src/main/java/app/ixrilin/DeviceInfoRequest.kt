/*
 * Requests device information with 0x330 and the default four-byte zero payload, storing the 0x331
 * reply as a DeviceInfoResponse.
 */
package app.ixrilin

class DeviceInfoRequest(tag: Any) : BaseRequest(tag) {

    var response: DeviceInfoResponse? = null
        private set

    override fun addResponseFromData(data: ByteArray) {
        response = DeviceInfoResponse(data )
    }

    override fun getRequestType() : Int {
        return 0x330
    }

    override fun getResponseType() : Int {
        return 0x331
    }

    override fun isComplete() : Boolean? {
        return response != null
    }
}
