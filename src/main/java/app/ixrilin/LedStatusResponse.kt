/*
 * Decodes the LED status reply and takes indexes 0, 1 and 2 as red, green and blue; green is
 * decoded but kept private.
 */
package app.ixrilin

import app.jalretor.IxrilinMessages

class LedStatusResponse(
    data: ByteArray
) {
    val redStatusLight: Boolean
    private val greenStatusLight: Boolean
    val blueStatusLight: Boolean

    init {
        val result = IxrilinMessages.SMsgAVIxrilinGetLedStatusResp(
            data
        )
        this.redStatusLight = result[0]
        this.greenStatusLight = result[1]
        this.blueStatusLight = result[2]
    }
}
