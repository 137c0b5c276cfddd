/*
 * Sleep tracking setting; SockSessionState defaults to Disabled.
 */
package sock.state

enum class SleepFeatureState {
    Disabled, Enabled, NotSupported
}
