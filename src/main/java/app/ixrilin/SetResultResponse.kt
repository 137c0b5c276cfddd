/*
 * Decodes a ResultResponse2 reply in init and holds its result code privately.
 */
package app.ixrilin

import app.jalretor.IxrilinMessages

class SetResultResponse (
    private val data: ByteArray ) {

    private val result: Int

    init {
        val response = IxrilinMessages.ResultResponse2( data )
        result = response.result
    }
}
