/*
 * Decodes an Int at offset 0 with ByteUtils.byteArrayToInt_Little and keeps it private.
 */
package app.ixrilin

import app.jalretor.ByteUtils

class FixedResultResponse (
    data: ByteArray ) {

    private val result: Int

    init {
        result = ByteUtils.byteArrayToInt_Little(data, 0)
    }
}
