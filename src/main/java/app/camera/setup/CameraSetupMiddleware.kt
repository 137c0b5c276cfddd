/*
 * Runs camera setup as store middleware. It generates pairing tokens and a QR payload, registers
 * the device with the backend, fetches a generated password, adds the camera to the camera
 * service, waits for a live channel, looks up firmware and changes the camera password, and starts
 * an OTA on request. Several actions depend on each other through private fields. The tokens set
 * when the QR is built are read again when registration starts. The registered dsn and the fetched
 * password are read by later steps. Failure and reset actions cancel running setup coroutines,
 * remove the camera and clear those fields.
 */
package app.camera.setup

import app.camera.CameraChannel2
import app.camera.requestlog.ControlResult
import app.climate.CoroutineType
import app.climate.getCoroutineScope
import app.ixrilin.ChangePasswordRequest
import app.logging3.LogRouter
import app.remote.ApiResult
import app.remote.DeviceApi
import app.remote.DeviceToRegister
import app.state.BackendStage
import app.state.camEnvironment
import app.state2.Action
import app.state2.CoreState
import app.state2.NextDispatcher
import app.state2.StateMapper
import app.state2.Store
import app.state2.StoreMiddleware
import camera.CameraEvent
import camera.CameraController as CameraServiceState
import camera.CameraState
import camera.ConnectionEvent
import camera.ConnectionState
import camera.PowerMode
import com.galbelia.cam.core.CameraV2SetupAction
import com.galbelia.cam.core.DeviceSetupResult
import com.galbelia.owletcore.firebase.AccountManagementAction
import com.galbelia.owletcore.firebase.managers.getFirebaseApp
import com.galbelia.owletcore.firebase.managers.getFirebaseAuth
import com.galbelia.owletcore.redux.SharedPreferencesAction
import com.squareup.moshi.JsonDataException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import pairing.PairingTokenGenerator
import java.util.UUID
import java.util.concurrent.TimeoutException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

/**
 * middlewareMapper supplies configuration, the user id and Firebase data. cameraServiceMapper
 * supplies the camera service that holds live cameras. serviceUseCaseFactory builds a fresh
 * DeviceApi for each registration request. authTokenRequest hands a possibly null auth token to
 * the callback it is given.
 */
class CameraSetupMiddleware<S>(
    private val middlewareMapper: StateMapper<S, CoreState>,
    private val cameraServiceMapper: StateMapper<S, CameraServiceState>,
    private val serviceUseCaseFactory: () -> DeviceApi,
    private val authTokenRequest: (((String?) -> Unit)) -> Unit,
) : StoreMiddleware<S> {

    /**
     * Performs the password generation and firmware lookup calls; both report through success and
     * failure callbacks.
     */
    private val cameraNetwork: CameraNetworkService = CameraNetworker()
    /**
     * The tokens are created at construction and replaced on every SetupQRCodeV2Setup with lengths
     * 6, 16 and 8. The QR payload and the later registration request read the current values.
     */
    private var token = PairingTokenGenerator.generateToken(6)
    private var registrationToken = PairingTokenGenerator.generateToken(16)
    /**
     * Overwritten at the start of every dispatch from the configuration, so the password and
     * firmware calls use the stage current at that moment.
     */
    private var environment = BackendStage.Unknown
    private var requestId = UUID.randomUUID().toString()
    private var authKey = PairingTokenGenerator.generateToken(8)
    /**
     * An empty string means no device registered yet. Both values are cleared when registration
     * starts and again on failure or reset.
     */
    private var dsn = ""
    private var kmsPassword = ""
    private var otaState: ConnectionEvent = ConnectionEvent.NetworkLost

    /**
     * cancelChildren on failure or reset cancels the registration, firmware and OTA coroutines
     * launched in this scope. It leaves the job itself active, so later actions can still launch.
     */
    private val setupJob = Job()
    private val setupJobScope = getCoroutineScope(
        Dispatchers.IO,
        setupJob,
        CoroutineType.TimerTask
    )

    private val downloadProgressTimerJob = SupervisorJob()
    private val downloadProgressTimerScope = getCoroutineScope(
        Dispatchers.IO,
        downloadProgressTimerJob,
        CoroutineType.TimerTask
    )

    private val otaTimeOutExceptionJob = SupervisorJob()
    private val otaTimeOutExceptionScope = getCoroutineScope(
        Dispatchers.IO,
        otaTimeOutExceptionJob,
        CoroutineType.TimerTask
    )

    /**
     * The configuration and user id are re-read from the state on every action, before the action
     * is handled.
     */
    override fun dispatch(store: Store<S>, action: Action, next: NextDispatcher) {
        // env.code becomes the numeric "u" field of the QR payload.
        val env = middlewareMapper.map(store.state).configuration.camEnvironment
        environment = middlewareMapper.map(store.state).configuration.environment
        val userId = middlewareMapper.map(store.state).userId

        // SetupQRCodeV2Setup is replaced downstream by QRStringGenerated. StartRegistering,
        // AddCameraV2Setup and StartOTA are consumed here and not passed on. Failure and reset are
        // forwarded after cleanup, and every other action passes straight through.
        when (action) {
            is CameraV2SetupAction.SetupQRCodeV2Setup -> {
                LogRouter.logDebug("CameraSDK V2 Middleware - QR created")
                val token1 = PairingTokenGenerator.generateToken(6)
                val registrationToken1 = PairingTokenGenerator.generateToken(16)
                val authKey1 = PairingTokenGenerator.generateToken(8)
                val requestId1 = UUID.randomUUID().toString()

                // The fields must be assigned before getQrString runs, because it reads them
                // rather than the locals. registrationToken is also what StartRegistering later
                // sends to the backend, so the QR and the registration carry the same value.
                token = token1
                registrationToken = registrationToken1
                authKey = authKey1
                requestId = requestId1

                // Uses next rather than store, so the generated action continues down the chain
                // without passing through this middleware again.
                next.dispatch(
                    CameraV2SetupAction.QRStringGenerated(
                        getQrString(
                            action.ssid.orEmpty(),
                            action.password.orEmpty(),
                            env.code
                        )
                    )
                )
            }

            is CameraV2SetupAction.StartRegistering -> {
                // Clears any dsn and password from an earlier attempt before registration begins.
                dsn = ""
                kmsPassword = ""
                // When the callback receives a null token, the let block is skipped: no state
                // update and no failure is dispatched.
                authTokenRequest { authToken ->
                    authToken?.let {
                        LogRouter.logDebug("CameraSDK V2 Middleware - registration has been started")
                        val state = CameraRegistrationState.FINDING_DEVICE
                        next.dispatch(CameraV2SetupAction.UpdateStateFlow(state))
                        LogRouter.logInfo(
                            "CameraSDK V2 Middleware",
                            hashMapOf("state" to state)
                        )

                        // Launched in setupJobScope so that a later failure or reset cancels it.
                        setupJobScope.launch {
                            // A null userId ends the coroutine without dispatching anything.
                            val result = userId?.let { registerV2CameraWithRetry(it, registrationToken) }
                                ?: return@launch
                            if (result is DeviceSetupResult.ApiError) {
                                LogRouter.logError(
                                    "CameraSDK V2 Middleware - Polls accounts has failed",
                                    hashMapOf("error" to result)
                                )
                                store.dispatch(CameraV2SetupAction.FailureSetupV2Setup(result))
                            } else if (result is DeviceSetupResult.Success) {
                                LogRouter.logInfo(
                                    "CameraSDK V2 Middleware - Polls accounts has succeeded",
                                    hashMapOf("info" to result)
                                )
                                // Stored in the field because handleKMSRequest and the failure or
                                // reset cleanup read dsn from here.
                                dsn = result.registeredDevice.device.dsn
                                store.dispatch(CameraV2SetupAction.SetDsn(dsn))
                                // Drop any camera with the same dsn still held by the service
                                cameraServiceMapper.map(store.state).removeCamera(dsn)
                                // The same auth token is passed on as the Firebase token for the
                                // password request.
                                handleKMSRequest(authToken, store)
                            } else {
                                LogRouter.logError(
                                    "CameraSDK V2 Middleware - Polls accounts has failed with an unknow error",
                                    null
                                )
                                // registerV2CameraWithRetry maps every ApiResult to Success or an
                                // ApiError. This branch only covers other DeviceSetupResult types
                                // that the type system cannot rule out.
                                store.dispatch(CameraV2SetupAction.FailureSetupV2Setup(DeviceSetupResult.ApiError.UnknownError))
                            }
                        }
                    }
                }
            }

            is CameraV2SetupAction.AddCameraV2Setup -> {
                LogRouter.logInfo(
                    "CameraSDK V2 Middleware - Adding the camera to the service",
                    hashMapOf(
                        "dsn" to action.dsn,
                        "version" to action.version.toString()
                    )
                )

                // isAppInForeground is read from the current state when the camera is added.
                cameraServiceMapper.map(store.state).addCamera(
                    action.dsn,
                    action.version,
                    action.tutkId,
                    action.password,
                    action.authKey,
                    action.audio,
                    action.listener,
                    middlewareMapper.map(store.state).coreAppState.isAppInForeground
                )

                // getLiveChannelConnected loops on the calling thread until the camera connects or
                // errors. This branch therefore returns only after one of those happens.
                getLiveChannelConnected(
                    action.dsn,
                    store,
                    { channel ->
                        setupJobScope.launch {
                            // Uses the version the connected camera reports, not the version given
                            // in the action.
                            val result = callNextUpdateRequest(
                                environment,
                                channel.camera.dsn,
                                channel.camera.version
                            )
                            // Storing the version state on the camera is what StartOTA later reads
                            // through versionState.needsUpdate.
                            if (result is DeviceSetupResult.FirmwareSuccess) {
                                cameraServiceMapper.map(store.state).getCamera(channel.camera.dsn)
                                    ?.setVersionState(
                                        result.firmwareResponse.remaining_updates,
                                        result.firmwareResponse.url,
                                        result.firmwareResponse.version
                                    )
                                // Changes the password from "admin", the password handleKMSRequest
                                // passes in AddCameraV2Setup, to kmsPassword. handleKMSRequest
                                // sets kmsPassword before dispatching that action.
                                sendSetPasswordRequest(
                                    "admin",
                                    kmsPassword,
                                    channel,
                                    {
                                        // On success the camera is given the new password, then
                                        // removed from the service and the removed-camera list is
                                        // cleaned. The state then moves to SETTING_PWD.
                                        channel.camera.handleSetPassword(kmsPassword)
                                        cameraServiceMapper.map(store.state)
                                            .removeCamera(channel.camera.dsn)
                                        cameraServiceMapper.map(store.state).cleanCameraRemoved()

                                        val s = CameraRegistrationState.SETTING_PWD
                                        next.dispatch(CameraV2SetupAction.UpdateStateFlow(s))
                                        LogRouter.logInfo(
                                            "CameraSDK V2 Middleware",
                                            hashMapOf("state" to s)
                                        )
                                    }, {
                                        store.dispatch(
                                            CameraV2SetupAction.FailureSetupV2Setup(
                                                DeviceSetupResult.ApiError.InvalidRequestError
                                            )
                                        )
                                    }
                                )
                            } else {
                                // callNextUpdateRequest resumes only with FirmwareSuccess or
                                // ApiError.NetworkError, so this cast holds. Any other result type
                                // would throw ClassCastException here.
                                store.dispatch(
                                    CameraV2SetupAction.FailureSetupV2Setup(
                                        result as DeviceSetupResult.ApiError,
                                    )
                                )
                            }
                        }
                    }
                )
            }

            is CameraV2SetupAction.StartOTA -> {
                // Launched so that the polling in getLiveChannelConnected runs on an IO thread and
                // can be cancelled by failure or reset.
                setupJobScope.launch {
                    store.dispatch(CameraV2SetupAction.SetDsn(action.dsn))

                    LogRouter.logInfo(
                        "CameraSDK V2 Middleware - OTA has been started",
                        hashMapOf("dsn" to action.dsn)
                    )

                    getLiveChannelConnected(
                        action.dsn,
                        store,
                        { channel ->
                            val update = channel.camera.versionState?.needsUpdate
                            // When versionState is null, update is null and neither branch
                            // matches, so nothing is dispatched.
                            when {
                                update == true -> {
                                    channel.camera.startCameraUpdate()
                                }

                                update == false -> {
                                    LogRouter.logInfo(
                                        "CameraSDK V2 Middleware - OTA not needed",
                                        hashMapOf(
                                            "dsn" to action.dsn,
                                            "version" to channel.camera.versionState?.version.toString()
                                        )
                                    )
                                    store.dispatch(CameraV2SetupAction.CameraV2SetupUpToDate())
                                }
                            }
                        }
                    )
                }
            }

            is CameraV2SetupAction.FailureSetupV2Setup,
            is CameraV2SetupAction.ResetSetupV2Setup,
            -> {
                LogRouter.logInfo(
                    "CameraSDK V2 Middleware - Finish setup",
                    hashMapOf(
                        "action" to action.toString(),
                        "dsn" to dsn
                    )
                )
                // Cancelling first stops running setup coroutines from dispatching again during
                // cleanup. The dsn field is used for removal before it is cleared.
                setupJob.cancelChildren()
                downloadProgressTimerJob.cancelChildren()
                cameraServiceMapper.map(store.state).removeCamera(dsn)
                cameraServiceMapper.map(store.state).cleanCameraRemoved()
                dispatchRemoveCamAction(store, dsn)
                dsn = ""
                kmsPassword = ""

                // Forwarded after cleanup so that later middleware and reducers still see the
                // failure or reset.
                next.dispatch(action)
            }

            else -> next.dispatch(action)
        }
    }

    /**
     * Looks up the first stored device whose dsn matches and dispatches its removal from the
     * signed-in account. It stops silently if there is no device id, Firebase app, auth, current
     * user, matching service or service id.
     */
    private fun dispatchRemoveCamAction(
        store: Store<S>,
        dsn: String
    ) {
        val device = middlewareMapper.map(store.state).firebaseDatabase.devices
            .values
            .firstOrNull { it.dsn == dsn }

        device?.let { d ->
            val deviceId = d.id

            // This return leaves dispatchRemoveCamAction itself, not just the let block.
            if (deviceId == null) return
            val app = middlewareMapper.map(store.state).getFirebaseApp() ?: return
            val auth = app.getFirebaseAuth() ?: return
            val userId = auth.currentUser?.uid ?: return
            // When several services share the device key, the first in the map's iteration order
            // is used.
            val service = middlewareMapper.map(store.state).firebaseDatabase.services
                .values
                .filter { it.deviceKey == deviceId }
                .firstOrNull() ?: return

            val serviceId = service.id ?: return

            store.dispatch(
                AccountManagementAction.RemoveDeviceFromAccount(
                    accountId = userId,
                    serviceId = serviceId,
                    deviceType = d.info,
                    deviceId = d.id,
                    dsn = dsn
                )
            )
        }
    }

    /**
     * Turns the callback-based password call into a suspending call. A success resumes with
     * KmsSuccess carrying the response, and any failure resumes with ClientError. A
     * JsonDataException thrown while starting the call is rethrown to the caller.
     */
    private suspend fun callKMSRequest(
        firebaseToken: String,
        environment: BackendStage,
        dsn: String
    ): DeviceSetupResult = suspendCoroutine { continuation ->
        try {
            cameraNetwork.generatePassword(
                firebaseToken,
                environment,
                dsn,
                onSuccess = { response ->
                    continuation.resume(DeviceSetupResult.KmsSuccess(response))
                },
                onFailure = {
                    continuation.resume(DeviceSetupResult.ApiError.ClientError)
                }
            )
        } catch (e: JsonDataException) {
            continuation.resumeWithException(e)
        }
    }

    /**
     * Fetches an auth token, then asks for the next firmware update for this dsn and version. A
     * response resumes with FirmwareSuccess, and a failure resumes with ApiError.NetworkError.
     */
    private suspend fun callNextUpdateRequest(
        environment: BackendStage,
        dsn: String,
        version: String
    ): DeviceSetupResult = suspendCoroutine { continuation ->
        LogRouter.logDebug("CameraSDK V2 Middleware - Looking up FW updates info for $dsn")
        authTokenRequest { authToken ->
            authToken?.let { token ->
                try {
                    // A JsonDataException thrown while starting the call is rethrown at the
                    // suspension point instead of being returned as a result.
                    cameraNetwork.getNextUpdate(
                        token, environment, dsn, version, {
                            LogRouter.logInfo(
                                "CameraSDK V2 Middleware - FW updates responses for $dsn",
                                hashMapOf("response" to it)
                            )
                            continuation.resume(DeviceSetupResult.FirmwareSuccess(it))
                        }, {
                            LogRouter.logError(
                                "CameraSDK V2 Middleware - FW updates failed for $dsn",
                                hashMapOf("error" to it)
                            )
                            continuation.resume(DeviceSetupResult.ApiError.NetworkError)
                        }
                    )
                } catch (e: JsonDataException) {
                    continuation.resumeWithException(e)
                }
            }
        }
    }

    // Polls the service until the camera is connected or reports an error
    private fun getLiveChannelConnected(
        dsn: String,
        store: Store<S>,
        channel: (CameraChannel2) -> Unit
    ) {
        // The state is re-mapped on every pass, so changes made by the camera service become
        // visible. While the camera is absent, the loop keeps repeating.
        var keepChecking = true
        LogRouter.logDebug("CameraSDK V2 Middleware - Looking up $dsn in the service as LiveCamera")

        while (keepChecking) {
            val state = cameraServiceMapper.map(store.state)
            val camera = state.getLiveCamera(dsn)

            camera?.let { camera1 ->
                val errorState = camera1.errorState
                // An error or stopping state ends the loop and reports AuthError as the setup
                // failure.
                if (errorState is CameraState.CameraError || errorState is CameraState.Stopping) {
                    LogRouter.logInfo(
                        "CameraSDK V2 Middleware - Error looking up $dsn in the service",
                        hashMapOf("error" to errorState)
                    )
                    store.dispatch(
                        CameraV2SetupAction.FailureSetupV2Setup(
                            DeviceSetupResult.ApiError.AuthError
                        )
                    )
                    keepChecking = false
                }

                // Requires both a connection and a reported version, because the firmware lookup
                // sends that version.
                if (camera1.state == ConnectionState.Connected && camera1.version != "") {
                    LogRouter.logDebug("CameraSDK V2 Middleware - Found $dsn in the service as LiveCamera")
                    keepChecking = false
                    // If the camera has no channel, the loop still ends but the callback is never
                    // invoked.
                    camera1.channel?.let { liveChannel -> channel.invoke(liveChannel) }
                }
            }
        }
    }

    /**
     * Sends a password change over the channel and calls exactly one callback once a final answer
     * arrives. A null controlResult means a response came back: result 0 calls onSuccess, any
     * other number calls onFailure, and a missing response or result calls neither. A Success or
     * Timeout control result resends the same request with the same arguments. A CameraError calls
     * onFailure, and any other control result does nothing. With a null channel, nothing is sent
     * and neither callback runs.
     */
    private fun sendSetPasswordRequest(
        oldPassword: String,
        newPassword: String,
        channel: CameraChannel2?,
        onSuccess: () -> Unit,
        onFailure: () -> Unit
    ) {
        LogRouter.logDebug("CameraSDK V2 Middleware - P2PSetCameraPasswordRequest has been sent")

        val request = ChangePasswordRequest("", oldPassword, newPassword)
        channel?.send(request) { ixrilinRequest, controlResult ->
            if (controlResult == null) {
                if (ixrilinRequest is ChangePasswordRequest) {
                    ixrilinRequest.response?.result?.let {
                        if (it == 0) {
                            LogRouter.logDebug("CameraSDK V2 Middleware - P2PSetCameraPasswordRequest success")
                            onSuccess.invoke()
                        } else {
                            LogRouter.logDebug("CameraSDK V2 Middleware - P2PSetCameraPasswordRequest failed")
                            onFailure.invoke()
                        }
                    }
                }
            } else if (controlResult is ControlResult.Success || controlResult is ControlResult.Timeout) {
                if (ixrilinRequest is ChangePasswordRequest) {
                    sendSetPasswordRequest(oldPassword, newPassword, channel, onSuccess, onFailure)
                }
            } else if (controlResult is ControlResult.CameraError) {
                LogRouter.logInfo(
                    "CameraSDK V2 Middleware - P2PSetCameraPasswordRequest failed by camera error",
                    hashMapOf("error" to controlResult.cameraError)
                )
                onFailure.invoke()
            }
        }
    }

    /**
     * Builds a JSON object with keys s, p, l, a, r and u. Only the SSID and password are escaped,
     * and u is written unquoted as a number. For example, SSID `a"b` with environment 2 yields
     * `"s":"a\"b"` and `"u":2`. The token fields must already be set, since they are read here.
     */
    private fun getQrString(networkSSID: String, password: String, environment: Int) =
        "{\"s\":\"${jsonEscape(networkSSID)}\",\"p\":\"${jsonEscape(password)}\",\"l\":\"$token\",\"a\":\"$authKey\",\"r\":\"$registrationToken\",\"u\":$environment}"

    /**
     * Backslashes are escaped before quotes. Reversing the order would double the backslash added
     * for each quote: `a"` would become `a\\"` instead of `a\"`.
     */
    private fun jsonEscape(value: String) =
        value.replace("\\", "\\\\").replace("\"", "\\\"")

    /**
     * Builds a DeviceApi from the factory and executes one registerDevice request. A Success wraps
     * the returned data. A NetworkError becomes ServerError with the status code, defaulting to 0,
     * and the detail, falling back to the title and then to "". For example, a null status with
     * title "Bad" gives ServerError(0, "Bad"). A GeneralError becomes NetworkError for a
     * TimeoutException and UnknownError otherwise.
     */
    private suspend fun registerV2CameraWithRetry(
        accountId: String,
        registrationToken: String
    ): DeviceSetupResult {
        return serviceUseCaseFactory.invoke()
            .registerDevice(accountId, DeviceToRegister.CameraV2(registrationToken))
            .execute()
            .let { result ->
                when (result) {
                    is ApiResult.Success -> DeviceSetupResult.Success(result.data)
                    is ApiResult.NetworkError -> DeviceSetupResult.ApiError.ServerError(
                        result.statusCode ?: 0,
                        result.detail ?: result.title ?: ""
                    )
                    is ApiResult.GeneralError -> when (result.exception) {
                        is TimeoutException -> DeviceSetupResult.ApiError.NetworkError
                        else -> DeviceSetupResult.ApiError.UnknownError
                    }
                }
            }
    }

    /**
     * Needs dsn already set by a successful registration, because the password request and every
     * dispatched action use the field.
     */
    private suspend fun handleKMSRequest(firebaseToken: String, store: Store<S>) {
        // Doing a Fetch Password KMS call
        store.dispatch(CameraV2SetupAction.UpdateStateFlow(CameraRegistrationState.REGISTERING))
        when (val result = callKMSRequest(firebaseToken, environment, dsn)) {
            is DeviceSetupResult.KmsSuccess -> {
                // Must be assigned before AddCameraV2Setup is dispatched: that action's
                // password-change step reads kmsPassword from this field.
                kmsPassword = result.kmsResponse.password
                // Persists the dsn, password, tutkid and auth key returned by the password call.
                store.dispatch(
                    SharedPreferencesAction.SaveCameraPasswordAndTutkid(
                        dsn,
                        result.kmsResponse.password,
                        result.kmsResponse.tutkid,
                        result.kmsResponse.authKey.toString()
                    )
                )

                // Add the camera to the service with the KMS credentials
                store.dispatch(
                    CameraV2SetupAction.AddCameraV2Setup(
                        dsn,
                        "1.0.0",
                        result.kmsResponse.tutkid,
                        "admin",
                        result.kmsResponse.authKey,
                        CameraEvent.AudioStateEvent(PowerMode.On),
                        null,
                    )
                )
            }

            is DeviceSetupResult.ApiError.ClientError -> {
                // Only ClientError leads to a failure. callKMSRequest resumes with nothing else,
                // so the empty branch exists for the remaining DeviceSetupResult types.
                store.dispatch(CameraV2SetupAction.FailureSetupV2Setup(DeviceSetupResult.ApiError.ClientError))
            }

            else -> {}
        }
    }

    //region Comp Objects
    companion object {
    }
    //endregion
}
