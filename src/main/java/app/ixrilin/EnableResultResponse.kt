/*
 * Keeps the result code decoded from a CommandResultResponse reply.
 */
package app.ixrilin

import app.jalretor.IxrilinMessages

class EnableResultResponse (
    data: ByteArray ) {

    val result: Int

    init {
        val response = IxrilinMessages.CommandResultResponse( data )
        result = response.result
    }
}
