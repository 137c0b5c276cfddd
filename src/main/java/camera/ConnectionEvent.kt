package camera

/**
 * The different events that can trigger a change in our connection state
 */
sealed class ConnectionEvent {
    /**
     * These objects carry no data, so each event is a single shared instance.
     */
    object NetworkLost : ConnectionEvent()
    object NetworkGained : ConnectionEvent()
    object Connect : ConnectionEvent()
    object Disconnect : ConnectionEvent()
    object Reconnect : ConnectionEvent()
    object RestartSession : ConnectionEvent()
    object Retry : ConnectionEvent()
}
