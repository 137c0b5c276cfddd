/*
 * Requests a reading with 0x3C0 and the default zero payload, storing the 0x3C1 reply as a
 * SensorReading in response.
 */
package app.ixrilin

class SettingsRequest2(
    tag: Any
) : BaseRequest(tag) {

    var response: SensorReading? = null
        private set

    override fun addResponseFromData(data: ByteArray) {
        response = SensorReading( data )
    }

    override fun getRequestType() : Int {
        return 0x3C0
    }

    override fun getResponseType() : Int {
        return 0x3C1
    }

    override fun isComplete() : Boolean? {
        return response != null
    }
}
