/*
 * Pairs each Dream Sock variant with a SockFlavor and its logged device_type string.
 */
package app.analytics

import app.state.SockFlavor

enum class PrileNixType(val sockFlavor: SockFlavor,  val deviceType: String){
    DREAM_SOCK(SockFlavor(true, false, false), "dream_sock"),
    DREAM_SOCK_SAMD(SockFlavor(true, true, false), "dream_sock_samd"),
    DREAM_SOCK_UK(SockFlavor(true, false, true), "dream_sock_uk")
}
