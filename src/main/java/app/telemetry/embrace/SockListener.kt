package app.telemetry.embrace

/**
 * Notified when Smart Socks start up or shut down.
 */
interface SockListener {
    /**
     * Notify a listener that a new Sock has begun listening for changes
     * @param sockDsn the id of the sock that is listening to changes
     * @param isColdStart flag indicating whether this is a cold start
     */
    fun onSockStarted(sockDsn: String, isColdStart: Boolean)

    /**
     * Notify a listener that a Sock is shutting down.
     * @param sockDsn the id of the sock that has stopped listening
     */
    fun onSockStopped(sockDsn: String)

    /**
     * Notify a listener that all Socks have been stopped.
     */
    fun onAllSocksStopped()
}
