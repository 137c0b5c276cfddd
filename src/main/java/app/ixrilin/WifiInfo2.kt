/*
 * Copies the fields of a WiFi info reply into properties; only rssi can be read outside the class.
 */
package app.ixrilin

import app.jalretor.IxrilinMessages

/**
 * WiFi info reported by the camera.
 */
class WifiInfo2(data: ByteArray) {
    private val dataClass = IxrilinMessages.WifiInfo2(data)
    private val networkSSID: String = dataClass.ssid
    private val mode = dataClass.mode
    private val encodedType = dataClass.enctype
    private val signal = dataClass.signal_level
    private val status = dataClass.status
    /**
     * Callers can read it, but it is only set here, from the reply's rssi value.
     */
    var rssi = dataClass.rssi_value
        private set
    private val quality = dataClass.link_quality
    private val noise = dataClass.noise_level
}
