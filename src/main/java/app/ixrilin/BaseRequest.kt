/*
 * Supplies defaults for requests: a four-byte zero payload, and a response is expected unless
 * getResponseType() returns 0.
 */
package app.ixrilin

abstract class BaseRequest(private val tag: Any) : IxrilinRequest {
    override fun getData() : ByteArray {
        return ByteArray(4)
    }


    override fun getExpectsResponse() : Boolean {
        return getResponseType() != 0
    }
}
