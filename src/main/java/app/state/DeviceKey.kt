/*
 * Device identifier whose equality and hash use only dsn, ignoring deviceType entirely.
 */
package app.state

import app.state.AccountState as DeviceType

open class DeviceKey(val dsn: String, val deviceType: DeviceType) {
    override fun equals(other: Any?): Boolean {
        return other is DeviceKey && other.dsn == dsn
    }

    override fun hashCode(): Int {
        return dsn.hashCode()
    }
}
