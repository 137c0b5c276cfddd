/*
 * ControlReceiver backed by AVAPIs.avRecvIxriLin, reading into the caller buffer.
 */
package app.jalretor

import com.tutk.IOTC.AVAPIs

class TutkControlReceiver : ControlReceiver {

    override fun receive(authID: Int, buffer: ByteArray, timeout: Int): ControlResponse {
        val type = IntArray(1)
        val result = AVAPIs.avRecvIxriLin(authID, type, buffer, buffer.size, timeout)
        // A negative result gives a response holding only that code with empty data. Otherwise the
        // response carries the type from the one-element out array and the caller's own buffer at
        // full size, so later reads into that buffer change it.
        return if (result >= 0) ControlResponse(result, type[0], buffer)
        else ControlResponse(result)
    }
}
