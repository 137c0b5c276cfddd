/*
 * Runs one pairing search on top of LanSearchController and acts as its listener. Setting
 * searching to true starts the LAN search plus a 90-second timer on its own single thread. Setting
 * it to false, a match, a timeout or a fatal error stops both. A matching device ends in
 * lanSearchSuccess, while timeouts and errors that cannot be retried end in lanSearchFailure.
 */
package pairing

import android.util.Log
import app.jalretor.DeviceInfo
import app.climate.CoroutineType
import app.climate.getCoroutineScope
import camera.CameraError
import camera.CameraErrorType
import camera.SetupCallback
import kotlinx.coroutines.Job
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.concurrent.Executors

class WifiPairingService constructor(
    private val wifiPairingParameters: WifiPairingParameters,
    private val camera: SetupCallback
): LanSearchListener {
    private val lanSearch = LanSearchController(this)

    private val timerDispatcher = Executors.newSingleThreadExecutor().asCoroutineDispatcher()
    private val timerJob = Job()
    private val timerScope = timerDispatcher.getCoroutineScope(timerJob, CoroutineType.TimerTask)

    private var retryCount = LAN_SEARCH_RETRIES

    var searching: Boolean = false
        set(value) {
            // Only a change of value starts or stops the search, so setting the same value twice
            // does nothing more.
            if (field != value) {
                if (value){
                    startLanSearch()
                } else if (!value) {
                    stopLanSearch()
                }
            }

            field = value
        }


    private fun startLanSearch() {
        lanSearch.startLanSearch()

        // When the timer fires, handleTimeout cancels this same coroutine, but the failure
        // callback still runs because nothing suspends after that point.
        timerScope.launch {
            delay(WAIT_TIME)
            handleTimeout()
        }
    }

    private fun stopLanSearch() {
        timerJob.cancelChildren()

        lanSearch.stopLanSearch()
    }

    override fun handleError(error: CameraError) {
        camera.logError(error)

        // Non-fatal errors are only logged.
        if (!error.fatal){
            return
        }
        // stop lan search no matter what type of error
        stopLanSearch()

        when (error.error.errorType) {
            CameraErrorType.FailureToConnectError -> {
                // With five retries, the first five connection failures restart the search and the
                // sixth reports failure.
                if (retryCount == 0) {
                    camera.lanSearchFailure()
                } else {
                    startLanSearch()
                }
                retryCount--
            }
            else -> {
                camera.lanSearchFailure()
            }
        }
    }

    override fun handleNewDevice(device: DeviceInfo) {
        // Is this the right device
        val foundDevice: Boolean = wifiPairingParameters.foundDevice(device.deviceName)
        Log.d(TAG, "foundDevice $foundDevice")

        // A device whose name is not the token is ignored, and the search goes on.
        if (foundDevice){
            // stop the lan search and poller
            stopLanSearch()

            camera.lanSearchSuccess(device.uid, wifiPairingParameters.authKey)
        }
    }

    override fun handleTimeout() {
        // stops the lan search and poller
        stopLanSearch()
        // no devices were found. Communicate error to user
        camera.lanSearchFailure()
    }

    companion object {
        private const val TAG = "CamSDK.WifiPairingServi"
        private const val WAIT_TIME: Long = (90 * 1000).toLong()
        private const val LAN_SEARCH_RETRIES = 5
    }
}
