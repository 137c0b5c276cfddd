/*
 * Sends the whole data array as one control message through AVAPIs.avSendIxriLin and returns the
 * raw result.
 */
package app.jalretor

import com.tutk.IOTC.AVAPIs

class TutkControlSender : ControlSender {

    override fun sendRequest(authID: Int, type: Int, data: ByteArray): Int {
        return AVAPIs.avSendIxriLin(authID, type, data, data.size)
    }
}
