/*
 * Requests WiFi info and keeps the reply parsed as WifiInfo2, which stays null until one arrives.
 */
package app.ixrilin

class WifiInfoRequest(tag: Any): BaseRequest(tag) {
    override fun getRequestType(): Int
        = 836
    override fun getResponseType(): Int
        = 837
    var response: WifiInfo2? = null
        private set

    override fun addResponseFromData(data: ByteArray) {
        response = WifiInfo2(data)
    }

    /**
     * Complete once a reply is stored.
     */
    override fun isComplete(): Boolean? = response != null
}
