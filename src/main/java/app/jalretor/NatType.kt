package app.jalretor

/**
 * NAT types that affect connectivity.
 */
enum class NatType(val type: Int) {
    /**
     * No NAT or independent mapping under the NAT
     */
    TYPE_1(1),
    /**
     * Connection-dependent restricted cone
     */
    TYPE_2(2),
    /**
     * Symmetric NAT or Symmetric UDP Firewall
     */
    TYPE_3(3),
    /**
     * The NAT device and Firewall are very restrict. could only use TCP protocol connection  if not in the same LAN.
     */
    TCPONLY(10),
    /**
     * Unknown NAT type. Probably means that the camera can't compute it, or the camera is on a different tier and therefore cannot check it against the client's NAT
     */
    UNKNOWN(0);

    companion object {
        fun fromInt(num: Int): NatType {
            // Matches on the type code, not the ordinal, so TCPONLY is 10; any unlisted code
            // returns UNKNOWN, the same as 0.
            return values().firstOrNull { it.type == num } ?: UNKNOWN
        }
    }
}
