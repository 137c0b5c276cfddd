/*
 * Per-device change listener identified by DSN, torn down via cleanUp when removed.
 */
package app.ayla

import com.mitenia.aylasdk.AylaDevice

interface AylaDeviceHandler : AylaDevice.DeviceChangeListener {
    val dsn: String
    fun cleanUp()
}
