/*
 * Raw movement thresholds: 0–5 still, 6–25 wiggling, 26 and above active.
 */
package sock.state

enum class MovementLevel(val movementRawValue: Int) {
    STILL_MIN(0),
    STILL_MAX(5),
    WIGGLING_MIN(6),
    WIGGLING_MAX(25),
    ACTIVE_MIN(26)
}
