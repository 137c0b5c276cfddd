/*
 * Callback for LAN search success or failure and for reporting setup errors.
 */
package camera

interface SetupCallback {
    fun lanSearchSuccess(uid:String, authKey: String)
    fun logError(error: CameraError)
    fun lanSearchFailure()

}
