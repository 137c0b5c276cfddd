/*
 * Keeps device keys in insertion order and looks them up by DSN.
 */
package app.state

class DeviceRegistry(vararg devices: DeviceKey) {

	val devices: ArrayList<DeviceKey> = ArrayList()

	init {
		devices.forEach { this.devices.add(it) }
	}

	/**
	 * Linear scan: with duplicate DSNs the earliest added wins; no match gives null.
	 */
	fun findByDsn(dsn: String): DeviceKey? {
		for (device in devices) if (device.dsn == dsn) return device
		return null
	}

	/** Readers index the registry by DSN: devices[dsn]. */
	operator fun get(dsn: String): DeviceKey? = findByDsn(dsn)
}
