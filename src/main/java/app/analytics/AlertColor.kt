package app.analytics

/**
 * The colors of the possible alerts for Dream Sock to use.
 */
enum class AlertColor(val color: String) {
    /**
     * The color string is logged as the alert_type value when a sock sound is tested.
     */
    RED("red"),
    LAVENDER("lavender"),
    YELLOW("yellow"),
    BLUE("blue")
}
