/*
 * Drives a device's Wi-Fi onboarding through the SDK setup and registration objects, and reports
 * results as AylaSetupAction values through the callback each public method takes. scanForDevices
 * creates the AylaSetup instance when it is missing; connectToDevice, searchAccessPoints and
 * connectDeviceToNetwork reuse that instance, so they only send anything once it exists or was
 * passed to the constructor. connectDeviceToNetwork sends the home-network credentials, then
 * leaves the device access point, rejoins the phone's original network and confirms the device
 * with the same setup token. waitForRegistration sets a shared retry deadline before polling for a
 * registration candidate, and fetchDevice registers that candidate under the same deadline. abort
 * cancels every stored request handle and leaves setup mode.
 */
package app.setup

import android.content.Context
import android.net.wifi.ScanResult
import app.logging3.LogRouter
import app.models.BaseSetupResult
import app.models.NetworkSetupError
import app.models.SetupDevice
import app.network.NetworkInfo as WifiNetworkInfo
import app.state.AccountState
import app.state.BackendStage
import app.state.CloudApiClient
import app.state.Configuration as Configuration2
import app.state.DeviceApi
import app.state.DeviceTypeMapper
import com.android.volley.NoConnectionError
import com.android.volley.Response
import com.android.volley.TimeoutError as VolleyTimeoutError
import com.mitenia.aylasdk.AylaAPIRequest
import com.mitenia.aylasdk.AylaDevice
import com.mitenia.aylasdk.MiteNia
import com.mitenia.aylasdk.AylaSessionManager
import com.mitenia.aylasdk.error.AylaError
import com.mitenia.aylasdk.error.ErrorListener
import com.mitenia.aylasdk.error.TimeoutError
import com.mitenia.aylasdk.setup.AylaRegistrationCandidate
import com.mitenia.aylasdk.setup.AylaSetup
import com.mitenia.aylasdk.setup.AylaSetupDevice
import com.mitenia.aylasdk.setup.AylaWifiScanResults
import com.mitenia.aylasdk.setup.AylaWifiStatus
import com.mitenia.aylasdk.util.AylaPredicate
import com.mitenia.aylasdk.util.ObjectUtils
import com.galbelia.smartsock.ayla.state.AylaSetupAction
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The context and session are read through lambdas on each use rather than captured once;
 * aylaSetup may be injected, otherwise ensureAylaSetup builds it and abort clears it.
 */
class AylaSetupManager(
    private val contextMapper: () -> Context,
    private val aylaSessionMapper: () -> AylaSessionManager? = {
        MiteNia.sharedInstance()?.getSessionManager("FirebaseProvider")
    },
    private var aylaSetup: AylaSetup? = null
) : AylaSetupApi {

    // Generated on first use and then fixed for this manager, so connectDeviceToService and
    // confirmDeviceConnected send the same token; the argument 8 is passed straight to the SDK
    // helper.
    private val setupToken: String by lazy { ObjectUtils.generateRandomToken(8) }
    // Used for the device's access-point list: it keeps results whose SSID does not start with the
    // prefix checked here and drops results with a null SSID through the ?: false fallback.
    private val accessPointFilter = AylaPredicate<AylaWifiScanResults.Result> { accessPoint ->
        accessPoint.ssid?.run { !startsWith("Owlet-") } ?: false
    }

    // Absolute wall-clock time shared by the retries in fetchCandidate and fetchDevice; it stays 0
    // until waitForRegistration runs, so before that the first error from either method is
    // reported at once.
    private var retryDeadlineMillis: Long = 0

    // Each handle holds the latest in-flight SDK request for one step so that abort can cancel it;
    // every callback also cancels its own handle, which scanForDevices reads as "no scan running".
    private var scanRequest: AylaAPIRequest<*>? = null
    private var disconnectRequest: AylaAPIRequest<*>? = null
    private var reconnectRequest: AylaAPIRequest<*>? = null
    private var confirmRequest: AylaAPIRequest<*>? = null
    private var deviceScanRequest: AylaAPIRequest<*>? = null
    private var accessPointsRequest: AylaAPIRequest<*>? = null
    private var connectRequest: AylaAPIRequest<*>? = null
    private var connectNetworkRequest: AylaAPIRequest<*>? = null
    private var fetchCandidateRequest: AylaAPIRequest<*>? = null
    private var registerRequest: AylaAPIRequest<*>? = null

    // Builds the setup object only when none exists; if the constructor throws, the field stays
    // null and callers report DidReceiveScanResultError or NotInSetup instead.
    private fun ensureAylaSetup() {
        if (aylaSetup == null) {
            aylaSetup = try {
                AylaSetup(contextMapper(), aylaSessionMapper())
            } catch (e: Exception) {
                null
            }
        }
    }


    // Polls for a button-push registration candidate for the device's DSN, retrying every 2
    // seconds until retryDeadlineMillis passes and reporting either DeviceDidFetch or
    // DeviceFailedToFetch.
    private fun fetchCandidate(
        setupDevice: SetupDevice?,
        onAylaSetupAction: (AylaSetupAction) -> Unit
    ) {

        // A missing session, device manager or registration object yields FailedToConnectToDevice
        // with NetworkError, and no retry is attempted for it.
        val aylaRegistration = aylaSessionMapper()?.deviceManager?.aylaRegistration
        if (aylaRegistration == null) {
            onAylaSetupAction(
                AylaSetupAction.FailedToConnectToDevice(
                    setupDevice,
                    BaseSetupResult.NetworkError,
                    "Fetching: Couldn't get registration object for ${setupDevice?.dsn}"
                )
            )
            return
        }

        fetchCandidateRequest = aylaRegistration.fetchCandidate(
            setupDevice?.dsn,
            AylaDevice.RegistrationType.ButtonPush,
            { candidate: AylaRegistrationCandidate ->
                fetchCandidateRequest?.cancel()
                onAylaSetupAction(AylaSetupAction.DeviceDidFetch(candidate))
            },
            { e ->
                fetchCandidateRequest?.cancel()
                LogRouter.logDebug("Ayla Setup Manager Fetch Candidate Error", hashMapOf("error" to e))
                // Example: waitForRegistration with retryTimeoutMillis 30000 at time T lets errors
                // before T+30000 schedule another attempt after 2 seconds; the first error at or
                // after T+30000 is reported.
                if (System.currentTimeMillis() >=  retryDeadlineMillis) {
                    onAylaSetupAction(AylaSetupAction.DeviceFailedToFetch(setupDevice, e.toString()))
                } else {
                    // The retry runs in a GlobalScope coroutine on the default dispatcher, so it
                    // is not tied to any caller's lifecycle and issues the next request from a
                    // background thread.
                    GlobalScope.launch {
                        delay(2000)
                        fetchCandidate(setupDevice, onAylaSetupAction)
                    }
                }
            }

        )
    }

    // Registers the fetched candidate, retrying every 2 seconds on error under the same
    // retryDeadlineMillis that waitForRegistration set for fetchCandidate.
    override fun fetchDevice(aylaRegistrationCandidate: AylaRegistrationCandidate?, onAylaSetupAction: (AylaSetupAction) -> Unit) {

        val aylaRegistration = aylaSessionMapper()?.deviceManager?.aylaRegistration
        // Without a registration object the failure is reported at once, with the candidate's DSN
        // in the message.
        if (aylaRegistration == null) {
            onAylaSetupAction(
                AylaSetupAction.DeviceFailedToRegister(
                    aylaRegistrationCandidate,
                    "Registering: Couldn't get registration object for ${aylaRegistrationCandidate?.dsn}"
                )
            )
            return
        }

        registerRequest = aylaRegistration.registerCandidate(
            aylaRegistrationCandidate,
            { device ->
                registerRequest?.cancel()
                // The DSN and model passed on come from the candidate, not from the registered
                // device object.
                LogRouter.logDebug("Ayla Setup Manager - Successfully Registered", hashMapOf("device" to device.toString()))
                onAylaSetupAction(
                    AylaSetupAction.DeviceDidRegister(
                        device,
                        aylaRegistrationCandidate?.dsn,
                        aylaRegistrationCandidate?.model
                    )
                )
            },
            { e ->
                registerRequest?.cancel()
                LogRouter.logDebug("Ayla Setup Manager - RegisterCandidate error", hashMapOf("error" to e))
                // If this method is called without waitForRegistration first, the deadline is 0,
                // so any error is reported without a retry.
                if (System.currentTimeMillis() >= retryDeadlineMillis) {
                    onAylaSetupAction(
                        AylaSetupAction.DeviceFailedToRegister(
                            aylaRegistrationCandidate,
                            e.toString()
                        )
                    )

                } else {
                    GlobalScope.launch {
                        delay(2000)
                        fetchDevice(aylaRegistrationCandidate, onAylaSetupAction)
                    }
                }
            }
        )
    }


    // Cancelling a request already cancelled by its own callback is harmless here; the order only
    // matters in that every request is cancelled before setup mode is exited.
    override fun abort() {
        scanRequest?.cancel()
        disconnectRequest?.cancel()
        reconnectRequest?.cancel()
        confirmRequest?.cancel()
        deviceScanRequest?.cancel()
        accessPointsRequest?.cancel()
        connectRequest?.cancel()
        connectNetworkRequest?.cancel()
        fetchCandidateRequest?.cancel()
        registerRequest?.cancel()
        // aylaSetup becomes null when exitSetup succeeds or throws; if exitSetup reports an error
        // through its listener, the old instance stays and the next scanForDevices reuses it.
        aylaSetup?.let { setup ->
            try {
                setup.exitSetup(
                    Response.Listener { onExitSetup() },
                    ErrorListener { e ->
                        onExitSetupError(e)
                    }
                )
            } catch (e: Exception) {
                aylaSetup = null
            }
        }
    }

    private fun onExitSetup() {
        aylaSetup = null
    }

    private fun onExitSetupError(e: AylaError) {
        // Errors while leaving setup are ignored
    }

    // Hands the device the home-network SSID, password and setupToken; the outcome is reported
    // only after the phone has rejoined its original network, or as a mapped failure.
    override fun connectDeviceToNetwork(
        setupDevice: SetupDevice,
        networkInfo: WifiNetworkInfo,
        onAylaSetupAction: (AylaSetupAction) -> Unit
    ) {
        // If aylaSetup is null this call is skipped, connectNetworkRequest becomes null and no
        // action is reported.
        connectNetworkRequest = aylaSetup?.connectDeviceToService(
            networkInfo.ssid,
            networkInfo.password,
            setupToken,
            null, null, 10,
            { _: AylaWifiStatus ->
                connectNetworkRequest?.cancel()
                // On success the access-point session is closed first; disconnectApMode calls its
                // completion on both success and error, so the reconnect always follows.
                disconnectApMode { reconnectToOriginalNetwork(setupDevice, onAylaSetupAction, networkInfo) }
            },
            { e: AylaError ->
                connectNetworkRequest?.cancel()
                // NetworkError and Timeout skip the access-point disconnect and go straight to
                // reconnect and confirmation, so confirmDeviceConnected decides the result; other
                // error types are translated by networkErrorMapper.
                when (e.errorType) {
                    AylaError.ErrorType.NetworkError, AylaError.ErrorType.Timeout -> reconnectToOriginalNetwork(
                        setupDevice,
                        onAylaSetupAction,
                        networkInfo
                    )
                    else -> onAylaSetupAction(networkErrorMapper(setupDevice, networkInfo, e))
                }
            }
        )
    }

    // Creates the backend record for a device once it is registered; the device type in the
    // backend response decides between FinishRegistration and FailedToAddDeviceRecord.
    override fun registerDeviceDetails(
        deviceDsn: String,
        firebaseToken: String?,
        baseStationIdentifier: String?,
        baseStationModel: String?,
        configuration: Configuration2,
        onAylaSetupAction: (AylaSetupAction) -> Unit
    ) {
        // A null token produces the timeout failure without any backend call.
        if (firebaseToken != null) {
            CloudApiClient.getInstance().registerDevice(
                DeviceApi.DeviceEndpoint.SOCK,
                deviceDsn,
                configuration.environment,
                configuration.aylaEnvironment,
                firebaseToken,
                { registrationResponse ->
                    val deviceType = DeviceTypeMapper.fromDeviceType(registrationResponse.device.deviceType)

                    // DefaultState is what DeviceTypeMapper returns for a type it cannot map, so
                    // the raw type string is placed in the failure message.
                    if (deviceType == AccountState.DefaultState) {
                        onAylaSetupAction(
                            AylaSetupAction.FailedToAddDeviceRecord(
                                deviceDsn,
                                "unhandled device type ${registrationResponse.device.deviceType}"
                            )
                        )
                    } else {
                        // The DSN sent on is the one from the backend response, while the
                        // base-station identifier and model pass through from the arguments
                        // unchanged.
                        onAylaSetupAction(
                            AylaSetupAction.FinishRegistration(
                                registrationResponse.device.dsn,
                                deviceType,
                                baseStationIdentifier,
                                baseStationModel
                            )
                        )
                    }
                },
                { _, _ ->
                    onAylaSetupAction(
                        AylaSetupAction.FailedToAddDeviceRecord(
                            deviceDsn,
                            "$deviceDsn Internal Error"
                        )

                    )
                }
            )
        } else {
            onAylaSetupAction(
                AylaSetupAction.FailedToAddDeviceRecord(
                    deviceDsn,
                    "$deviceDsn Timeout before device record created"
                )
            )
        }
    }

    // Starts a phone-side Wi-Fi scan that is narrowed by the caller's filter; results and errors
    // are converted by the companion mappers.
    override fun scanForDevices(
        timeoutInSeconds: Int,
        filter: (ScanResult) -> Boolean,
        onAylaSetupAction: (AylaSetupAction) -> Unit
    ) {

        // True when no scan was ever started or the last one was cancelled; a call while a scan is
        // still pending is ignored and reports nothing.
        if (scanRequest?.isCanceled != false) {
            // This is the only call site that creates aylaSetup, so the later setup steps depend
            // on a scan having run first unless an instance was injected.
            ensureAylaSetup()
            aylaSetup?.let { setup ->
                scanRequest = setup.scanForAccessPoints(
                    timeoutInSeconds,
                    { filter(it) },
                    { onScanResults(onAylaSetupAction, it) },
                    { e: AylaError -> onScanError(onAylaSetupAction, e) }
                )
            } ?: run {
                onAylaSetupAction(AylaSetupAction.DidReceiveScanResultError(Exception("aylaSetup = null")))
            }
        }
    }

    // Cancelling the finished request clears the in-progress state, so the next scanForDevices
    // call may start a new scan.
    private fun onScanResults(onAylaSetupAction: (AylaSetupAction) -> Unit, results: Array<ScanResult>) {
        scanRequest?.cancel()
        onAylaSetupAction(scanResultMapper(results))
    }

    private fun onScanError(onAylaSetupAction: (AylaSetupAction) -> Unit, e: AylaError) {
        scanRequest?.cancel()
        onAylaSetupAction(scanErrorMapper(e))
    }

    // Must run before fetchCandidate's retries can happen: it fixes the deadline once, and the
    // recursive retries reuse it rather than extending it.
    override fun waitForRegistration(
        setupDevice: SetupDevice?,
        retryTimeoutMillis: Long,
        onAylaSetupAction: (AylaSetupAction) -> Unit
    ) {
        // Example: retryTimeoutMillis 0 sets the deadline to now, so the first candidate error is
        // reported without a retry.
        retryDeadlineMillis = System.currentTimeMillis() + retryTimeoutMillis
        fetchCandidate(setupDevice, onAylaSetupAction)
    }

    // Asks the connected device to scan for Wi-Fi networks, then fetches the list it found; retry
    // limits how often the fetch is repeated after timeouts.
    override fun searchAccessPoints(
        setupDevice: SetupDevice,
        retry: Int,
        onAylaSetupAction: (AylaSetupAction) -> Unit
    ) {
        // A null setup object means connectToDevice has not run in this setup session, so
        // NotInSetup is reported.
        aylaSetup?.let { setup ->
            deviceScanRequest = setup.startDeviceScanForAccessPoints(
                Response.Listener {
                    deviceScanRequest?.cancel()
                    requestAccessPoints(onAylaSetupAction, setupDevice, retry)
                },
                ErrorListener { e ->
                    deviceScanRequest?.cancel()
                    onAylaSetupAction(
                        AylaSetupAction.FailedToConnectToDevice(
                            setupDevice,
                            BaseSetupResult.Unknown,
                            e.message.orEmpty()
                        )
                    )
                }
            )
        } ?: run {
            onAylaSetupAction(
                AylaSetupAction.FailedToConnectToDevice(
                    setupDevice,
                    BaseSetupResult.NotInSetup,
                    "Not in setup ${setupDevice.ssid}"
                )
            )
        }
    }

    // Only the fetch is retried, not the device-side scan start; retry counts the extra attempts
    // after the first one.
    private fun requestAccessPoints(onAylaSetupAction: (AylaSetupAction) -> Unit, setupDevice: SetupDevice, retry: Int) {
        // If aylaSetup is null, as after abort() during a retry delay, nothing is sent and no
        // action is reported.
        accessPointsRequest = aylaSetup?.fetchDeviceAccessPoints(
            accessPointFilter,
            { results ->
                accessPointsRequest?.cancel()
                onAylaSetupAction(accessPointsMapper(setupDevice, results))
            },
            { e ->
                accessPointsRequest?.cancel()
                val action = timeoutErrorMapper(setupDevice, e)
                // Example: retry 2 allows up to three fetches, 5 seconds apart, while each fails
                // as Timeout; any non-timeout error, or a timeout once retry is 0, is reported.
                if ((action as? AylaSetupAction.FailedToConnectToDevice)?.errorType == BaseSetupResult.Timeout && retry > 0) {
                    GlobalScope.launch {
                        delay(5000)
                        requestAccessPoints(onAylaSetupAction, setupDevice, retry - 1)
                    }
                } else {
                    onAylaSetupAction(action)
                }
            }
        )
    }

    // Joins the device's open access point with no password and NONE security, then checks the
    // device's service against the app's backend stage.
    override fun connectToDevice(
        setupDevice: SetupDevice, environment: BackendStage,
        retry: Int, timeoutInSeconds: Int,
        onAylaSetupAction: (AylaSetupAction) -> Unit
    ) {
        aylaSetup?.let { setup ->
            connectRequest = setup.connectToNewDevice(
                setupDevice.ssid,
                null,
                AylaSetup.WifiSecurityType.NONE,
                timeoutInSeconds,
                { device ->
                    connectRequest?.cancel()
                    // The SSID comes from the scan and the DSN, OEM model and device service come
                    // from the connected device; environmentMismatch reads the service and the
                    // model.
                    val setupDeviceWithInfo = setupDevice.copy(
                        dsn = device.dsn,
                        oemModel = device.oemModel,
                        deviceService = device.deviceService
                    )

                    onAylaSetupAction(deviceConnectedMapper(setupDeviceWithInfo, environment))
                },
                { e ->
                    connectRequest?.cancel()
                    val action = connectErrorMapper(setupDevice, e)
                    // Only errors that connectErrorMapper classifies as Timeout are retried.
                    // Example: retry 1 gives at most two attempts 2 seconds apart, after which the
                    // last failure is reported.
                    if ((action as? AylaSetupAction.FailedToConnectToDevice)?.errorType == BaseSetupResult.Timeout && retry > 0) {
                        GlobalScope.launch {
                            delay(2000)
                            connectToDevice(
                                setupDevice, environment,
                                retry - 1, timeoutInSeconds,
                                onAylaSetupAction
                            )
                        }
                    } else {
                        onAylaSetupAction(action)
                    }
                }
            )
        } ?: run {
            onAylaSetupAction(
                AylaSetupAction.FailedToConnectToDevice(
                    setupDevice,
                    BaseSetupResult.NotInSetup,
                    "${setupDevice.ssid} Not in setup"
                )
            )
        }
    }

    // Both outcomes call onComplete, so a failed disconnect does not stop the flow; with a null
    // aylaSetup nothing runs and onComplete is never called.
    private fun disconnectApMode(onComplete: () -> Unit) {
        disconnectRequest = aylaSetup?.disconnectAPMode(
            {
                disconnectRequest?.cancel()
                onComplete()
            },
            { e ->
                disconnectRequest?.cancel()
                onComplete()
            }
        )
    }

    // Two steps run in sequence: rejoin the phone's previous network, then ask the service to
    // confirm the device joined using its DSN and setupToken.
    private fun reconnectToOriginalNetwork(setupDevice: SetupDevice, onAylaSetupAction: (AylaSetupAction) -> Unit, networkInfo: WifiNetworkInfo) {
        reconnectRequest = aylaSetup?.reconnectToOriginalNetwork(
            10,
            { _: AylaAPIRequest.EmptyResponse? ->
                reconnectRequest?.cancel()
                // Confirmation uses the DSN from setupDevice, so it relies on the copy made in
                // connectToDevice that holds the device's DSN.
                confirmRequest = aylaSetup?.confirmDeviceConnected(10, setupDevice.dsn, setupToken, { device: AylaSetupDevice? ->
                    confirmRequest?.cancel()
                    onAylaSetupAction(connectedMapper(setupDevice))
                }, { e: AylaError? ->
                    confirmRequest?.cancel()
                    onAylaSetupAction(confirmNetworkFailureMapper(setupDevice, networkInfo))
                })
            },
            { _: AylaError? ->
                reconnectRequest?.cancel()
                // A reconnect failure is reported without the confirmation step being tried.
                onAylaSetupAction(reconnectFailureMapper(setupDevice, networkInfo))
            }
        )
    }

    // Stateless translators from SDK results and errors to AylaSetupAction; they are shared by all
    // instances and touch no manager fields.
    companion object {
        // Scan Result
        private val scanResultMapper: (Array<ScanResult>) -> AylaSetupAction = { scanResults -> AylaSetupAction.DidReceiveScanResult(scanResults) }
        private val scanErrorMapper: (AylaError) -> AylaSetupAction = { error -> AylaSetupAction.DidReceiveScanResultError(error) }

        // Connect to device
        private val deviceConnectedMapper: (SetupDevice, BackendStage) -> AylaSetupAction =
            ::environmentMismatch
        /**
         * Timeout includes the SDK's TimeoutError and Volley's timeout and no-connection causes;
         * timeout is checked before the already-connected message, and every other error becomes
         * NetworkError.
         */
        private val connectErrorMapper: (SetupDevice, AylaError) -> AylaSetupAction = { setupDevice, error ->
            val timeout = error is TimeoutError
                    || error.cause is VolleyTimeoutError
                    || error.cause is NoConnectionError
            val alreadyConnected = error.message?.startsWith("Phone is already connected to the device to be setup") ?: false
            when {
                // Only this Timeout result lets connectToDevice retry.
                timeout -> AylaSetupAction.FailedToConnectToDevice(setupDevice, BaseSetupResult.Timeout, "Timeout Connecting to ${setupDevice.ssid}")
                alreadyConnected -> AylaSetupAction.FailedToConnectToDevice(setupDevice, BaseSetupResult.PhoneAlreadyConnectedToBase, "Phone is already connected to the device to ${setupDevice.ssid}")
                else -> AylaSetupAction.FailedToConnectToDevice(setupDevice, BaseSetupResult.NetworkError, "Timeout Connecting to ${setupDevice.ssid}")
            }
        }

        /**
         * Compares the device service's membership in the two SetupDeviceNames lists with the
         * app's backend stage; a mismatch becomes a FailedToConnectToDevice result, a match
         * becomes DidConnectToDevice.
         */
        private fun environmentMismatch(setupDevice: SetupDevice, environment: BackendStage): AylaSetupAction {

            // Matching is by substring, so the device service only needs to contain a list entry;
            // a null device service makes both flags false.
            val isField = setupDevice.deviceService?.let { deviceService ->
                SetupDeviceNames.devices.any { deviceService.contains(it) }
            } ?: false

            val isEu = setupDevice.deviceService?.let { deviceService ->
                SetupDeviceNames.euDevices.any { deviceService.contains(it) }
            } ?: false

            // Example: a null device service makes isNotListed true, which is a mismatch in Dev
            // and Europe and a success in Prod or Staging.
            val isNotListed = !isField && !isEu

            return when (environment) {
                // Prod and Staging accept only services in neither list; a service in both lists
                // hits the isField branch first.
                BackendStage.Prod, BackendStage.Staging -> when {
                    isField -> AylaSetupAction.FailedToConnectToDevice(
                        setupDevice,
                        BaseSetupResult.FieldAppWithDevBase,
                        "Using the Field App with a ${setupDevice.oemModel} Base Station"
                    )
                    isEu -> AylaSetupAction.FailedToConnectToDevice(
                        setupDevice,
                        BaseSetupResult.FieldAppWithEuropeBase,
                        "Using the Field App with a ${setupDevice.oemModel} Base Station"
                    )
                    else -> null
                }
                // Dev accepts only services in the devices list and not in euDevices; membership
                // in both gives DevAppWithEuropeBase.
                BackendStage.Dev -> when {
                    isNotListed -> AylaSetupAction.FailedToConnectToDevice(
                        setupDevice,
                        BaseSetupResult.DevAppWithFieldBase,
                        "Using the Dev App with a ${setupDevice.oemModel} Base Station"
                    )
                    isEu -> AylaSetupAction.FailedToConnectToDevice(
                        setupDevice,
                        BaseSetupResult.DevAppWithEuropeBase,
                        "Using the Dev App with a ${setupDevice.oemModel} Base Station"
                    )
                    else -> null
                }
                // Europe accepts only services in euDevices and not in devices; any other backend
                // stage always reports a successful connection.
                BackendStage.Europe -> when {
                    isNotListed -> AylaSetupAction.FailedToConnectToDevice(
                        setupDevice,
                        BaseSetupResult.EuropeAppWithFieldBase,
                        "Using the EU App with a ${setupDevice.oemModel} Base Station"
                    )
                    isField -> AylaSetupAction.FailedToConnectToDevice(
                        setupDevice,
                        BaseSetupResult.EuropeAppWithDevBase,
                        "Using the EU App with a ${setupDevice.oemModel} Base Station"
                    )
                    else -> null
                }
                else -> null
            } ?: AylaSetupAction.DidConnectToDevice(setupDevice)
        }

        // Access Points
        private val accessPointsMapper: (SetupDevice, AylaWifiScanResults) -> AylaSetupAction = { setupDevice, scanResults ->
            AylaSetupAction.DidReceiveDeviceAccessPoints(
                setupDevice,
                scanResults.results
            )
        }

        /**
         * Used for device access-point fetch errors; an SDK Timeout error type maps to Timeout,
         * which requestAccessPoints retries, and everything else maps to Unknown.
         */
        private val timeoutErrorMapper: (SetupDevice, AylaError) -> AylaSetupAction =
            { setupDevice, error -> when (error.errorType) {
                AylaError.ErrorType.Timeout -> AylaSetupAction.FailedToConnectToDevice(
                    setupDevice,
                    BaseSetupResult.Timeout,
                    error.message.orEmpty()
                )
                else -> AylaSetupAction.FailedToConnectToDevice(
                    setupDevice,
                    BaseSetupResult.Unknown,
                    error.message.orEmpty()
                )
            }
        }

        // Connect To Network
        private val networkErrorMapper: (SetupDevice, WifiNetworkInfo, AylaError) -> AylaSetupAction = { setupDevice, networkInfo, error ->
            when (error.errorType) {
                // Within Precondition the checks run in order: the case-sensitive "AP" substring
                // comes first, so a message containing both "AP" and "permission" maps to
                // DisconnectedFromDevice.
                AylaError.ErrorType.Precondition -> when {
                    error.message?.contains("AP") ?: false -> AylaSetupAction.DeviceFailedToConnectToNetwork(
                        setupDevice,
                        networkInfo,
                        NetworkSetupError.DisconnectedFromDevice
                    )
                    error.message?.contains("permission", ignoreCase = true) ?: false -> AylaSetupAction.DeviceFailedToConnectToNetwork(
                        setupDevice,
                        networkInfo,
                        NetworkSetupError.NotEnoughPermissions
                    )
                    else -> AylaSetupAction.DeviceFailedToConnectToNetwork(
                        setupDevice,
                        networkInfo,
                        NetworkSetupError.Unknown
                    )
                }
                AylaError.ErrorType.Internal -> when {
                    // Either substring marks the credentials as invalid; the match is
                    // case-sensitive.
                    error.message?.contains("IncorrectKey") ?: false || error.message?.contains("ConnectionTimedOut") ?: false -> AylaSetupAction.DeviceFailedToConnectToNetwork(
                        setupDevice,
                        networkInfo,
                        NetworkSetupError.InvalidCredentials
                    )
                    else -> AylaSetupAction.DeviceFailedToConnectToNetwork(
                        setupDevice,
                        networkInfo,
                        NetworkSetupError.Unknown
                    )
                }
                AylaError.ErrorType.ServerError -> when {
                    error.message?.contains("invalid key") ?: false -> AylaSetupAction.DeviceFailedToConnectToNetwork(
                        setupDevice,
                        networkInfo,
                        NetworkSetupError.InvalidCredentials
                    )
                    else -> AylaSetupAction.DeviceFailedToConnectToNetwork(setupDevice,
                        networkInfo,
                        NetworkSetupError.Unknown
                    )
                }
                AylaError.ErrorType.AppPermission -> AylaSetupAction.DeviceFailedToConnectToNetwork(
                    setupDevice,
                    networkInfo,
                    NetworkSetupError.NotEnoughPermissions
                )
                else -> when {
                    // NetworkError and Timeout types never get here, because
                    // connectDeviceToNetwork sends them to the reconnect path, so this branch
                    // handles the remaining error types by message.
                    error.message?.contains("Setup device is not in LAN mode") ?: false -> AylaSetupAction.DeviceFailedToConnectToNetwork(
                        setupDevice,
                        networkInfo,
                        NetworkSetupError.NotInLanMode
                    )
                    else -> AylaSetupAction.DeviceFailedToConnectToNetwork(
                        setupDevice,
                        networkInfo,
                        NetworkSetupError.Unknown
                    )
                }
            }
        }
        /**
         * Reached only after reconnecting and confirmation both succeed.
         */
        private val connectedMapper: (SetupDevice) -> AylaSetupAction = { AylaSetupAction.DeviceDidConnectToNetwork(it) }

        // Network Connection Errors
        private val confirmNetworkFailureMapper: (SetupDevice, WifiNetworkInfo) -> AylaSetupAction = { setupDevice, networkInfo ->
            AylaSetupAction.DeviceFailedToConnectToNetwork(
                setupDevice,
                networkInfo,
                NetworkSetupError.FailedToConfirmDeviceNetworkConnection
            )
        }
        /**
         * Reported when the phone could not rejoin its earlier network; the device's own network
         * state is then unknown because confirmation never ran.
         */
        private val reconnectFailureMapper: (SetupDevice, WifiNetworkInfo) -> AylaSetupAction = { setupDevice, networkInfo ->
            AylaSetupAction.DeviceFailedToConnectToNetwork(
                setupDevice,
                networkInfo,
                NetworkSetupError.FailedToReconnectToOriginalNetwork
            )
        }
    }
}
