/*
 * LanSearcher backed by TUTK IOTCAPIs. Each method is a direct native call. lanSearchDeviceFound
 * also converts the SDK's device records into DeviceInfo objects and appends them to the caller's
 * list.
 */
package app.jalretor

import android.util.Log
import com.tutk.IOTC.IOTCAPIs

class TutkLanSearcher : LanSearcher {
    override fun lanSearchDeviceFound(
        devices: ArrayList<DeviceInfo>,
        maxDevices: Int,
        newDevices: Boolean
    ): Int {
        val ret = IntArray(1)
        // The newDevices flag becomes 1 or 0 for the SDK. The one-element ret array receives the
        // native result code.
        val tutkDeviceInfo = IOTCAPIs.IOTC_Search_Device_Result(ret, if (newDevices) 1 else 0)
        tutkDeviceInfo?.let {
            Log.d("CamSDK.IOTCLanSearch", "found ${it.size} devices")
            // Byte fields become Strings with the platform default charset. Devices are appended,
            // so earlier entries in the list stay.
            it.forEach { tutkDeviceInfo ->
                devices += DeviceInfo(
                    uid = String(tutkDeviceInfo.UID),
                    ip = String(tutkDeviceInfo.IP),
                    port = tutkDeviceInfo.port,
                    deviceName = String(tutkDeviceInfo.DeviceName),
                    newDevice = tutkDeviceInfo.nNew
                )
            }
        }
        // Returned whether or not any devices came back, so a null result still yields the native
        // code.
        return ret.first()
    }

    override fun lanSearchStop(): Int {
        val resultCode = IOTCAPIs.IOTC_Search_Device_Stop()
        Log.d("CamSDK.IOTCLanSearch", "lanSearchStop resultCode $resultCode")
        return resultCode

    }

    override fun lanSearchStart(timeout: Int, broadcastInterval: Int): Int {
        return IOTCAPIs.IOTC_Search_Device_Start(timeout, broadcastInterval)
    }
}
