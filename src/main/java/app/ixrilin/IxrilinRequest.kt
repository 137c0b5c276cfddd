/*
 * Contract for request classes: type codes, payload, reply intake and completion state.
 */
package app.ixrilin

interface IxrilinRequest {
    fun getRequestType(): Int
    fun getResponseType(): Int
    fun getData(): ByteArray
    fun addResponseFromData(data: ByteArray)
    fun isComplete(): Boolean?
    fun getExpectsResponse(): Boolean
}
