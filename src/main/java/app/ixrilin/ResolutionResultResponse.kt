package app.ixrilin

import app.jalretor.IxrilinMessages

/**
 * Decodes OperationResultResponse on construction; the result code stays private.
 */
class ResolutionResultResponse (
    private val data: ByteArray ) {

    private val result: Int

    init {
        val response = IxrilinMessages.OperationResultResponse( data )
        result = response.result
    }
}
