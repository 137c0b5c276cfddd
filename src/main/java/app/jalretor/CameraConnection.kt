/*
 * Contract for starting, stopping and leaving an authenticated channel on a camera session.
 */
package app.jalretor

interface CameraConnection {
    fun authenticate(username: String, password: String, sessionID: Int, channelNumber: Int, timeout: Int): Int
    fun deauthenticate(authID: Int)
    fun exit(sessionID: Int, channelNumber: Int)
}
