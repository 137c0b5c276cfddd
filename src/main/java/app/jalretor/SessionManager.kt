package app.jalretor

import camera.ErrorCode

/**
 * Manages a session between the client and a camera.
 */
interface SessionManager {
    /**
     * Gets a new session ID (used to create a new session).
     *
     * @return New session ID or [ErrorCode] on error.
     */
    fun getNewSessionID(): Int

    /**
     * Initiates an attempt to connect to a camera.
     *
     * @param uid UID of the camera
     * @param sessionID Session ID for the connection
     * @return 0 on success, or an error [ErrorCode] on failure.
     */
    fun connectParallel(uid: String, sessionID: Int): Int

    /**
     * Checks whether the session is currently connected to a camera.
     *
     * @param sessionID Session ID to connect with
     * @return Pair of [ErrorCode] (0 if connected, otherwise an error code) and [SessionInfo] with information about the session.
     */
    fun sessionInfo(sessionID: Int): Pair<Int, SessionInfo>

    /**
     * Connects the session to a camera.
     *
     * @param uid UID of the camera.
     * @param sessionID Session ID to connect with.
     * @param authKey Camera auth key used to verify connection.
     * @param timeout Maximum length of the connection in seconds.
     * @return An error [ErrorCode] if connection fails.
     */
    fun connectWithAuth(uid: String, sessionID: Int, authKey: String, timeout: Int): ErrorCode

    /**
     * Closes the session, disconnecting the camera.
     *
     * @param sessionID Session ID to close.
     */
    fun close(sessionID: Int)
}
