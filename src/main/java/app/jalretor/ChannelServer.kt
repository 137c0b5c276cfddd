package app.jalretor

/**
 * Channel server for a session.
 */
interface ChannelServer {
    /**
     * Starts an AV server on the channel.
     *
     * @param sessionID Session ID to start the AV server on.
     * @param channelNumber Channel number to start the AV server on.
     * @return Returns a positive value if the operation was successful, negative value if otherwise.
     */
    fun serverStart(sessionID: Int, channelNumber: Int): Int

    /**
     * Stops the AV server.
     *
     * @param authID Index returned from [serverStart].
     */
    fun serverStop(authID: Int)

    /**
     * Turns off a channel of an IOTC session.
     *
     * @param sessionID Session ID of the channel.
     * @param channelNumber Channel number to turn off.
     * @return The SDK result code.
     */
    fun channelOff(sessionID: Int, channelNumber: Int): Int

    /**
     * Gets a free channel number.
     *
     * @param sessionID Session ID to get a free channel for.
     * @return Returns a free channel number, or a negative error code.
     */
    fun getFreeChannel(sessionID: Int): Int

    /**
     * Makes the AV server on the channel exit.
     *
     * @param sessionID Session ID of the channel.
     * @param channelNumber Channel number of the AV server.
     */
    fun serverExit(sessionID: Int, channelNumber: Int)
}
