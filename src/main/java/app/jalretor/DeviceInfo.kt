/*
 * Describes one device found by a LAN search. The ip, port and newDevice fields are private but
 * still take part in equality, hashing and text output.
 */
package app.jalretor

class DeviceInfo(
    val uid: String,
    private val ip: String,
    private val port: Int,
    val deviceName: String,
    private val newDevice: Int
) {
    /**
     * Two instances are equal only when all five fields match, uid and deviceName included.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DeviceInfo) return false
        if (uid != other.uid) return false
        if (ip != other.ip) return false
        if (port != other.port) return false
        if (deviceName != other.deviceName) return false
        if (newDevice != other.newDevice) return false
        return true
    }

    /**
     * Uses the usual 31-multiplier fold over the same five fields that equals compares, so equal
     * devices hash alike.
     */
    override fun hashCode(): Int {
        var result = uid.hashCode()
        result = 31 * result + ip.hashCode()
        result = 31 * result + port.hashCode()
        result = 31 * result + deviceName.hashCode()
        result = 31 * result + newDevice.hashCode()
        return result
    }


    override fun toString(): String {
        return "Device(uid=$uid, ip=$ip, port=$port, deviceName=$deviceName, newDevice=$newDevice)"
    }
}
