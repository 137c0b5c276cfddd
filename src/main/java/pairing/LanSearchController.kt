/*
 * Runs a LAN device search as one coroutine on an IO scope. startLanSearch starts the SDK search,
 * then polls it every 100 ms until timedOut is set or the scope's children are cancelled. Each
 * poll forwards found devices, timeouts and errors to the listener. stopLanSearch stops the SDK
 * search unless it already timed out, then cancels the poll coroutine, so it works from inside a
 * poll or from outside.
 */
package pairing

import android.util.Log
import app.jalretor.DeviceInfo
import app.jalretor.LanSearcher
import app.jalretor.TutkLanSearcher
import app.climate.CoroutineType
import app.climate.getCoroutineScope
import camera.CameraError
import camera.ErrorCode
import camera.SdkOperation
import camera.getToTUTKError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class LanSearchController(
    private val listener: LanSearchListener
) {
    /**
     * Set when the SDK reports its service as not started. It ends the poll loop and makes
     * stopLanSearch skip the SDK stop call, and runLanSearch resets it.
     */
    private var timedOut: Boolean = false
    private var tutkLanSearch: LanSearcher = TutkLanSearcher()
    private val lanSearchJob = Job()
    private val lanSearchScope = Dispatchers.IO.getCoroutineScope(lanSearchJob, CoroutineType.LanSearch)

    fun pollForDevices(devices: ArrayList<DeviceInfo> = ArrayList<DeviceInfo>(MAX_LAN_DEVICES)){
        // Searches for devices that are on the same network
        val lastLanSearchResultStatus = tutkLanSearch.lanSearchDeviceFound(devices, MAX_LAN_DEVICES, newDevices = false)

        when {
            // A positive status counts as devices found, and every entry in the list is passed on;
            // zero means nothing was found this round.
            lastLanSearchResultStatus > ErrorCode.ER_NoERROR.errorCode -> {
                for (device in devices){
                    listener.handleNewDevice(device)
                }
            }
            lastLanSearchResultStatus == ErrorCode.ER_NoERROR.errorCode -> {}
            else -> {
                Log.d(TAG, "pollForDevices raw result $lastLanSearchResultStatus")
                val error = lastLanSearchResultStatus.getToTUTKError()

                when (error){
                    // This code is taken as the end of the search: it is reported as a non-fatal
                    // error, then as a timeout.
                    ErrorCode.IOTC_ER_SERVICE_IS_NOT_STARTED -> {
                        listener.handleError(CameraError(
                                error = error,
                                function = SdkOperation.SearchDeviceResult,
                                fatal = false))

                        listener.handleTimeout()
                        // This is set after the listener's handleTimeout runs, so a stopLanSearch
                        // called from there still sees false and calls the SDK stop.
                        timedOut = true
                    }

                    else -> {
                        // Any other error stops the search, which also cancels the poll coroutine
                        // at its next delay.
                        listener.handleError(CameraError(error = error,
                                function = SdkOperation.SearchDeviceResult))

                        // stop the lan search
                        stopLanSearch()
                    }
                }
            }
        }
    }

    fun runLanSearch() {
        timedOut = false

        // Starts lan search with max timeoutX and interval Y
        val interfaceConstructorCall = tutkLanSearch.lanSearchStart(LAN_SEARCH_TIMEOUT, LAN_SEARCH_INTERVAL)
        // A start result other than ER_NoERROR is reported and the search is stopped.
        val lastLanSearchStatus = interfaceConstructorCall.getToTUTKError()
        Log.d(TAG, "lanSearchStart $interfaceConstructorCall return code $lastLanSearchStatus")
        if (lastLanSearchStatus != ErrorCode.ER_NoERROR) {
            listener.handleError(CameraError(error = lastLanSearchStatus, function = SdkOperation.SearchDeviceStart))

            // stop the lan search
            stopLanSearch()
        }
        else {
            Log.d(TAG, "return code $lastLanSearchStatus")
        }
    }

    fun stopLanSearch() {
        if (!timedOut) {
            val status = tutkLanSearch.lanSearchStop().getToTUTKError()
            // Only stop results ordered below ER_NoERROR are reported, and then only as non-fatal.
            if (status < ErrorCode.ER_NoERROR) {
                listener.handleError(CameraError(error = status, function = SdkOperation.SearchDeviceStop, fatal = false))
            }
        }

        // This ends the poll loop at its next delay; the scope's Job stays active for later launches.
        lanSearchJob.cancelChildren()
    }

    fun startLanSearch() {
        lanSearchScope.launch {
            // Call lan search start on the lan search class.
            runLanSearch()

            // Cancellation takes effect at delay, so the loop ends there once stopLanSearch has
            // cancelled it.
            while (!timedOut) {
                // Call polling for devices on lan searcher
                pollForDevices()
                delay(DEVICE_POLL_TIMER)
            }
        }
    }

    companion object {
        private const val TAG = "CamSDK.LanSearch"
        private const val DEVICE_POLL_TIMER = (1000 / 10).toLong()      // poll 10x second
        private const val LAN_SEARCH_TIMEOUT = 1_350_000
        private const val LAN_SEARCH_INTERVAL = 100
        private const val MAX_LAN_DEVICES = 50
    }
}
