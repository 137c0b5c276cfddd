package app.state

/**
 * All flags default to false and are independent, so several can be true together.
 */
data class SockFlavor(val isDream: Boolean = false, val isSaMD: Boolean = false, val isUkCe: Boolean = false)
