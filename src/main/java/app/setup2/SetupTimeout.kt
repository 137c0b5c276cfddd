package app.setup2

/**
 * The failure callback a setup view model builds when it resets its setup state.
 */
fun interface SetupTimeout {
    fun onTimeout()
}
