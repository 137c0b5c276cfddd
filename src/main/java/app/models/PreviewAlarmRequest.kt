/*
 * Device message that asks for an alarm preview at one alert level.
 */
package app.models

class PreviewAlarmRequest(private val level: AlertLevel) : DeviceMessage("alarm_preview", level.alertLevel) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PreviewAlarmRequest) return false

        // Equality uses only the level, so two requests for HIGH are equal, and both send
        // "preview_high".
        if (level != other.level) return false

        return true
    }

    /**
     * Matches equals by hashing only the level.
     */
    override fun hashCode(): Int {
        return level.hashCode()
    }

    override fun toString(): String {
        return "PreviewAlarmAppCommandRequest(level=$level)"
    }
}
