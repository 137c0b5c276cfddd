/*
 * Pairs a network ssid with its password as a value type, with a hand-written toString listing
 * both fields.
 */
package app.network

data class NetworkInfo(val ssid: String, val password: String) {
    override fun toString(): String {
        return "NetworkInfo(ssid=$ssid, password=$password)"
    }
}
