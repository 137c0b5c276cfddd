/*
 * Contract for LAN device discovery: start a search, gather found devices into a caller list, then
 * stop.
 */
package app.jalretor

interface LanSearcher {

    fun lanSearchStart(timeout: Int, broadcastInterval: Int): Int

    fun lanSearchDeviceFound(
        devices: ArrayList<DeviceInfo>,
        maxDevices: Int,
        newDevices: Boolean
    ): Int

    fun lanSearchStop(): Int
}
