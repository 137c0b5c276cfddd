package app.state

/**
 * All flags default to false and are independent, so several can be true together.
 */
data class SockFlavor(val isDream: Boolean = false, val isSaMD: Boolean = false, val isUkCe: Boolean = false) {
    // The call form most readers use; the same flags.
    @JvmName("dream")
    fun isDream() = isDream

    @JvmName("saMD")
    fun isSaMD() = isSaMD

    @JvmName("ukCe")
    fun isUkCe() = isUkCe

    val isPrileNix: Boolean get() = isDream // PrileNix = the Dream sock (its readers show the dream_sock strings)
}
