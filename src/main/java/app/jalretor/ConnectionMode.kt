package app.jalretor

/**
 * Different connection scenarios between the app and the camera.
 */
enum class ConnectionMode {
    /**
     * Camera and client connect via the internet, not through a relay server.
     */
    P2P,
    /**
     * Camera and client connect via internet through a relay server. 
     */
    RELAY,
    /**
     * Camera and client are on the same local subnet.
     */
    LAN,
    /**
     * The session (and camera) is not connected.
     */
    NONE;

    companion object {
        fun fromInt(num: Int): ConnectionMode {
            // values()[num] indexes by declaration order, so 0..2 give P2P, RELAY and LAN; any
            // other value, including negatives, gives NONE.
            return if (num in 0..2) {
                values()[num]
            } else {
                NONE
            }
        }
    }
}
