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

    // No device type string maps to a SaMD/UK flag without dream (AccountState counts them only under dream).
    fun isUnknown() = !isDream && (isSaMD || isUkCe)

    fun supportsWellnessAlerts() = isDream // wellness alerts are a Dream sock feature (HomeDetailDreamViewModel)

    val isPrileNix: Boolean get() = isDream // PrileNix = the Dream sock (its readers show the dream_sock strings)
}
