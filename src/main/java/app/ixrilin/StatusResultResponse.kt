/*
 * Reads one Int at offset 0 via byteArrayToInt_Little and stores it privately.
 */
package app.ixrilin

import app.jalretor.ByteUtils

class StatusResultResponse (
    data: ByteArray ) {

    private val result: Int

    init {
        result = ByteUtils.byteArrayToInt_Little(data, 0)
    }
}
