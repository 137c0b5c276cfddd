/*
 * Describes device setting changes, some with a value and some as plain commands.
 */
package sock.state

sealed class DeviceSettingChange {
    data class YellowSensitiveNotification(
        val notificationValue: DisplayMode = DisplayMode.Default
    ) : DeviceSettingChange()

    data class BlueSensitiveNotification(
        val notificationValue: DisplayMode = DisplayMode.Default
    ) : DeviceSettingChange()

    data class LanMode(
        val lanModeOn: Boolean = false
    ) : DeviceSettingChange()

    object StartSetting : DeviceSettingChange()
    object ResetSetting : DeviceSettingChange()
    object PauseSetting : DeviceSettingChange()
    object ClearSetting : DeviceSettingChange()
    object UpdateSetting : DeviceSettingChange()

    /**
     * The objects compare equal by class alone. The data-class subtypes generate their own
     * property-based equals, because this override is not final, so LanMode(true) is not equal to
     * LanMode(false).
     */
    override fun equals(other: Any?): Boolean {
        return if (other == null) {
            false
        } else {
            this::class == other::class
        }
    }
}
