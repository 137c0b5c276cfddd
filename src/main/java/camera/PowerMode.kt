package camera

/**
 * The different foreground/background power modes.
 */
enum class PowerMode {
    On,
    Off,
    /**
     * BackgroundOn and BackgroundOff are the background counterparts of On and Off.
     */
    BackgroundOn,
    BackgroundOff
}
