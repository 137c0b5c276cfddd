/*
 * Bridges the app store to the camera service: it watches core state, starts and stops the camera
 * service, and makes sure each camera listed in the database gets a password before it is added.
 * Each store update runs newState, which handles authentication, devices, configuration and camera
 * controller state in that order; the previous-value fields let each handler act only on a change.
 * Passwords come from shared preferences when cached, otherwise from the network service after
 * getToken supplies a token. Two listener objects receive service and setup events and answer them
 * with registration, password, update-check or update-status calls. The camerasNeedPasswords list
 * is shared by all these paths so that one camera is not fetched twice.
 */
package app.camera.setup

import android.content.Context
import app.logging.OtaEventLogger
import app.logging.StreamFlowLogger
import app.logging3.LogRouter
import app.network.DispatcherProvider
import app.remote.ApiResult
import app.remote.DeviceApi
import app.remote.DeviceToRegister
import app.state.AppVisibility
import app.state.AuthReducer
import app.state.AuthState
import app.state.Configuration as Configuration2
import app.state.AccountState as DeviceType
import app.state.BackendStage as Environment2
import app.state.AppState as FirebaseDatabase2
import app.state.camEnvironment
import app.state2.CoreState
import camera.BenignErrorState
import camera.CameraController
import camera.CameraEvent.AudioStateEvent
import camera.CameraRegistrationCallback
import camera.CameraSession
import camera.OperationStatus
import camera.PairingListener
import camera.PowerMode
import camera.RegistrationState
import camera.SetupError
import com.galbelia.cam.core.BackgroundAudioAction
import com.galbelia.cam.core.CameraAction
import com.galbelia.cam.core.OTACameraAction
import com.galbelia.cam.core.SetupCameraAction
import com.galbelia.owletcore.feature_flag.FeatureFlagAction
import com.galbelia.owletcore.firebase.WriteAction
import com.galbelia.owletcore.firebase.managers.getFirebaseApp
import com.galbelia.owletcore.firebase.managers.getFirebaseAuth
import com.galbelia.owletcore.redux.SharedPreferencesAction
import com.galbelia.owletcore.redux.StoreMapper
import com.tutk.IOTC.util.LoadLibrary
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pairing.WifiPairingParameters

class CameraManager<StateImplementation>(
    private val context: Context,
    private val coreMapper: StoreMapper<CoreState, StateImplementation>,
    private val camMapper: StoreMapper<CameraController, StateImplementation>,
    private val camV2Mapper: StoreMapper<CameraV2SetupState, StateImplementation>,
    private val cameraNetworker: CameraNetworkService,
    private val serviceUseCaseFactory: DeviceApi,
    private val dispatchers: DispatcherProvider = DispatcherProvider(),
    private val licenseKey: String
) {

    /**
     * When set, getToken hands this value to its caller straight away and never asks Firebase.
     */
    private var testToken: String? = null
    /**
     * Runs on the IO dispatcher; registerCamera uses it for the blocking registration request,
     * then switches to the main dispatcher to dispatch results.
     */
    private val coroutineScope: CoroutineScope = CoroutineScope(dispatchers.ioDispatcher)
    /**
     * DSNs whose password is being looked up or generated. Entries are removed on a cache hit, on
     * generate success, on retrieve failure, once the controller already holds the DSN, and all at
     * once by stopCameraService. Because it is a list, remove drops only one occurrence of a DSN.
     */
    internal val camerasNeedPasswords = mutableListOf<String>()
    /**
     * Starts as Unknown, so the first known environment counts as a change and starts the camera
     * service; newCameraState also waits for it to leave Unknown.
     */
    private var previousEnvironment: Environment2 = Environment2.Unknown
    /**
     * Starts as SignedOut, so newDeviceState does nothing until an AuthState.Success arrives.
     */
    private var previousAuthentication: AuthState = AuthState.SignedOut()
    /**
     * Setup state recorded when newDeviceState last queued a camera; it is compared with the
     * current setup state to skip repeat work while setup is unchanged.
     */
    private var previousCamSetupState: RegistrationState? = null
    /**
     * Holds the DSN of a camera in the new-Wi-Fi flow, so that getCameraPassword reports setup
     * success for it rather than adding it as a normal camera; it is cleared after the first
     * success or failure for that DSN.
     */
    internal var cameraFromNewWifiNetworkFlow: String? = null

    /**
     * Given to the camera service in each StartCameraService action, so service-level events come
     * back through these two methods.
     */
    private val cameraServiceListener = object : PairingListener {
        // Starts setup with cameraStateChangeListener attached, so the later setup events for this
        // pairing reach the registration callbacks below.
        override fun generateQRCode(
            wifiPairingParameters: WifiPairingParameters,
            flow: CameraSetupMode
        ) {
            coreMapper.dispatch(
                SetupCameraAction.StartSetupCamera(
                    pairingParameters = wifiPairingParameters,
                    listener = cameraStateChangeListener,
                    flow = flow
                )
            )
        }

        // Sends the status string of newStatus, not the enum itself, once a token is available.
        override fun setUpdateStatus(dsn: String, newStatus: OperationStatus, version: String) {
            getToken {
                setCameraUpdateStatus(token = it, dsn = dsn, newStatus.status, version)
            }
        }
    }
    /**
     * Attached to every camera added here and to every setup that is started; each
     * wrong-credential callback asks for the password again with a null version.
     */
    internal val cameraStateChangeListener: CameraRegistrationCallback = object : CameraRegistrationCallback {

        // Setup-and-registration puts the DSN in camerasNeedPasswords first, which stops
        // newDeviceState from starting a second password fetch while registration and generation
        // run. New-Wi-Fi records the DSN and fetches the existing password instead. Any other mode
        // is ignored.
        override fun cameraReadyForAppRegistration(dsn: String, flow: CameraSetupMode) {
            StreamFlowLogger.trace()
            when (flow) {
                CameraSetupMode.SETUP_AND_REGISTRATION -> {
                    camerasNeedPasswords.add(dsn)
                    getToken {
                        registerCamera(it, dsn)
                    }
                }
                CameraSetupMode.NEW_WIFI_NETWORK -> {
                    cameraFromNewWifiNetworkFlow = dsn
                    getToken {
                        getCameraPassword(it, dsn, null)
                    }
                }
                else -> { }
            }
        }

        // The update check always starts. The database write after it runs only when the
        // cleoServices claim is false and the reported version differs from the stored one.
        override fun cameraReadyForUpdate(dsn: String, version: String) {
            StreamFlowLogger.trace()
            getToken {
                getCameraUpdate(it, dsn, version)
            }
            if (coreMapper.state.claims.cleoServices.value as Boolean) {
                return
            }

            // Takes the first database device whose DSN matches; with no match, nothing is
            // written.
            val device = coreMapper.state.firebaseDatabase.devices.filterValues {
                it?.dsn == dsn
            }.values.firstOrNull()

            device?.let {
                if (version != it.version) {
                    // Copies every field of the stored device and replaces only the version; for
                    // example, a stored 1.0 and a reported 1.2 write the same device with version
                    // 1.2.
                    val writeAction = WriteAction.UpdateDevice(
                        id = it.id,
                        accountKey = it.accountKey,
                        dsn = it.dsn,
                        name = it.name,
                        active = it.active,
                        connect = it.connect,
                        model = it.model,
                        sdSize = it.sdSize,
                        streamQuality = it.streamQuality,
                        version = version,
                        type = it.type
                    )
                    coreMapper.store.dispatch(writeAction)
                }
            }
        }

        // Forwards changed camera properties into the store as they are.
        override fun cameraPropertyUpdate(camera: CameraSession) {
            coreMapper.dispatch(
                CameraAction.CameraChanged(
                    camera
                )
            )
        }

        override fun cameraWrongAuthKey(camera: CameraSession) {
            getToken {
                getCameraPassword(it, camera.dsn, null)
            }
        }

        override fun cameraWrongPassword(camera: CameraSession) {
            getToken {
                getCameraPassword(it, camera.dsn, null)
            }
        }

        override fun cameraWrongUid(camera: CameraSession) {
            getToken {
                getCameraPassword(it, camera.dsn, null)
            }
        }
    }

    /**
     * Native libraries load before the store subscription, so no state handler runs until they are
     * loaded. A failure in any of the last three loads escapes init.
     */
    init {
        StreamFlowLogger.trace()
        loadTutkLibraries()
        coreMapper.subscribe(::newState)
        coreMapper.dispatch(FeatureFlagAction.Subscribe(CameraFeatureFlagState.featureFlags))
    }

    /**
     * Passes an optional version through to LoadLibrary; null means the unversioned library name.
     */
    private fun loadLibrary(
        libraryName: String,
        version: String? = null
    ): Unit = LoadLibrary.load(context, libraryName, version)

    /**
     * Any failure to load curl is swallowed.
     */
    private fun loadCurl() =
        runCatching { loadLibrary("curl") }.getOrElse { }

    // Prefer the versioned build, fall back to the unversioned one
    private fun loadCrypto() =
        runCatching {
            // Tries the versioned crypto library first.
            loadLibrary("crypto", "1.1")
        }.getOrElse {
            // Falls back to the unversioned name; a failure here is kept in the returned Result
            // and never thrown.
            runCatching {
                loadLibrary("crypto")
            }
        }

    /**
     * Works like loadCrypto, for the ssl library.
     */
    private fun loadSsl() =
        runCatching {
            loadLibrary("ssl", "1.1")
        }.getOrElse {
            runCatching {
                loadLibrary("ssl")
            }
        }

    /**
     * Crypto, ssl and curl are attempted first and never throw. The three SDK libraries after them
     * are loaded without runCatching, so the first one that fails stops the rest.
     */
    private fun loadTutkLibraries() {
        loadCrypto()
        loadSsl()
        loadCurl()
        loadLibrary("TUTKGlobalAPIs")
        loadLibrary("IOTCAPIs")
        loadLibrary("AVAPIs")
    }

    /**
     * Returns true when shared preferences hold data for the DSN: the camera is added from that
     * cache and the DSN leaves camerasNeedPasswords. Returns false with no side effects, and the
     * caller then fetches the password from the network.
     */
    internal fun checkSharedPrefForPassword(
        dsn: String,
        version: String?,
        deviceName: String
    ): Boolean =
        coreMapper.state.sharedPreferencesState.getCameraData(dsn)?.let { cachedData ->
            val audioState = when (cachedData.audio) {
                // Cached visibility maps to an audio mode: Off gives Off, Background gives
                // BackgroundOn, and any other value gives On.
                AppVisibility.Off -> AudioStateEvent(PowerMode.Off)
                AppVisibility.Background -> AudioStateEvent(PowerMode.BackgroundOn)
                else -> AudioStateEvent(PowerMode.On)
            }
            // The camera connects at once only while the app is in the foreground.
            coreMapper.dispatch(
                CameraAction.AddCamera(
                    dsn = dsn,
                    version = version,
                    tutkid = cachedData.tutkid,
                    password = cachedData.password,
                    authKey = cachedData.authKey,
                    audio = audioState,
                    listener = cameraStateChangeListener,
                    shouldConnect = coreMapper.state.coreAppState.isAppInForeground
                )
            )
            // Background audio also needs the background-audio action, which carries the device
            // name for that camera.
            if (audioState == AudioStateEvent(PowerMode.BackgroundOn))
                coreMapper.dispatch(
                    BackgroundAudioAction.ChangeCamBackgroundAudio(
                        dsn = dsn,
                        deviceName = deviceName
                    )
                )
            camerasNeedPasswords.remove(dsn)
            true
        } ?: false

    /**
     * Used after registration succeeds. A null token fails setup with FailureToGeneratePassword;
     * otherwise a success reports the new password to setup, saves it with the TUTK id and auth
     * key, and removes the DSN from camerasNeedPasswords.
     */
    internal fun generateCameraPassword(token: String?, dsn: String) {
        StreamFlowLogger.trace()

        if (token == null) {
            coreMapper.dispatch(
                SetupCameraAction.CameraRegistrationFailed(
                    SetupError.FailureToGeneratePassword
                )
            )
            return
        }

        // The environment is read from the store at call time, not from previousEnvironment.
        cameraNetworker.generatePassword(
            firebaseToken = token,
            environment = coreMapper.state.configuration.environment,
            dsn = dsn,
            onSuccess = { pwdResponse ->
                coreMapper.dispatch(
                    SetupCameraAction.CameraPasswordGenerateSuccess(
                        password = pwdResponse.password,
                        authKey = pwdResponse.authKey
                    )
                )
                coreMapper.dispatch(
                    SharedPreferencesAction.SaveCameraPasswordAndTutkid(
                        dsn = dsn,
                        password = pwdResponse.password,
                        tutkid = pwdResponse.tutkid,
                        authKey = pwdResponse.authKey
                    )
                )
                camerasNeedPasswords.remove(dsn)
            },
            onFailure = {
                coreMapper.dispatch(
                    SetupCameraAction.CameraRegistrationFailed(it)
                )
            }
        )
    }

    /**
     * Fetches an existing password. Unlike the generate path, success does not remove the DSN from
     * camerasNeedPasswords; newCameraState drops it once the controller lists that camera.
     */
    internal fun getCameraPassword(token: String?, dsn: String, version: String?) {
        // Local to this call, so it guards only against repeated success callbacks from this one
        // request.
        var hasRun = 0
        StreamFlowLogger.trace()

        // A null token only logs an error and returns; no failure is dispatched, even for a
        // new-Wi-Fi camera.
        if (token == null) {
            LogRouter.logError(
                "Camera Manager - GetCameraPasswordFailed",
                hashMapOf(
                    "event" to "get_camera_password",
                    "dsn" to dsn,
                    "authentication" to "Unauthenticate",
                    "token" to "null"
                )
            )
            return
        }

        // Success always saves the credentials. For the new-Wi-Fi DSN it then reports setup
        // success, otherwise it adds the camera with audio On. Failure logs, removes the DSN, and
        // fails setup only for the new-Wi-Fi DSN.
        cameraNetworker.retrievePassword(
            firebaseToken = token,
            environment = coreMapper.state.configuration.environment,
            dsn = dsn,
            onSuccess = { pwdResponse ->
                // Only the first successful response is handled
                if (hasRun > 0) return@retrievePassword
                hasRun++
                LogRouter.logInfo(
                    "CameraServiceManager",
                    hashMapOf(
                        "event" to "get_camera_password",
                        "result" to "succeeded",
                        "dsn" to dsn
                    )
                )
                coreMapper.dispatch(
                    SharedPreferencesAction.SaveCameraPasswordAndTutkid(
                        dsn = dsn,
                        password = pwdResponse.password,
                        tutkid = pwdResponse.tutkid,
                        authKey = pwdResponse.authKey
                    )
                )

                if (cameraFromNewWifiNetworkFlow == dsn) {
                    // The new-Wi-Fi camera is not added here; setup continues with the returned
                    // password and auth key.
                    coreMapper.dispatch(
                        SetupCameraAction.CameraPasswordGenerateSuccess(
                            password = pwdResponse.password,
                            authKey = pwdResponse.authKey
                        )
                    )
                    // Cleared so that later password fetches for this DSN take the add-camera
                    // path.
                    cameraFromNewWifiNetworkFlow = null
                } else {
                    // Fresh network credentials carry no audio preference, so audio defaults to
                    // On.
                    coreMapper.dispatch(
                        CameraAction.AddCamera(
                            dsn = dsn,
                            version = version,
                            tutkid = pwdResponse.tutkid,
                            password = pwdResponse.password,
                            authKey = pwdResponse.authKey,
                            audio = AudioStateEvent(PowerMode.On),
                            listener = cameraStateChangeListener,
                            shouldConnect = coreMapper.state.coreAppState.isAppInForeground
                        )
                    )
                }
            },
            onFailure = { error, errorMessage ->
                LogRouter.logError(
                    "CameraServiceManager",
                    hashMapOf(
                        "event" to "get_camera_password",
                        "result" to "failed",
                        "dsn" to dsn,
                        "error" to errorMessage
                    )
                )
                camerasNeedPasswords.remove(dsn)
                if (cameraFromNewWifiNetworkFlow == dsn) {
                    // Cleared before the failure is dispatched so the flow does not stay pending
                    // for this DSN.
                    cameraFromNewWifiNetworkFlow = null
                    coreMapper.dispatch(
                        SetupCameraAction.CameraRegistrationFailed(
                            SetupError.FailureToGeneratePassword
                        )
                    )
                }
            }
        )
    }

    /**
     * Marks the update as loading before anything else, so each path ends in either
     * CameraUpdateChecked or CameraUpdateFailed; both failure cases use BenignErrorState.Idle.
     */
    internal fun getCameraUpdate(token: String?, dsn: String, version: String) {
        StreamFlowLogger.trace()
        coreMapper.dispatch(
            OTACameraAction.CameraUpdateLoadingRequest(
                dsn = dsn
            )
        )
        if (token == null) {
            coreMapper.dispatch(
                OTACameraAction.CameraUpdateFailed(
                    dsn = dsn,
                    currentVersion = version,
                    error = BenignErrorState.Idle
                )
            )
            return
        }

        // The result reports remaining updates and the next version and URL, starting from the
        // version the camera reports.
        cameraNetworker.getNextUpdate(
            firebaseToken = token,
            environment = coreMapper.state.configuration.environment,
            dsn = dsn,
            version = version,
            onSuccess = { responseData ->
                StreamFlowLogger.trace(responseData.remaining_updates, responseData.version)
                coreMapper.dispatch(
                    OTACameraAction.CameraUpdateChecked(
                        dsn = dsn,
                        currentVersion = version,
                        remainingUpdates = responseData.remaining_updates,
                        url = responseData.url,
                        version = responseData.version
                    )
                )
            },
            onFailure = { error ->
                StreamFlowLogger.trace(error)
                coreMapper.dispatch(
                    OTACameraAction.CameraUpdateFailed(
                        dsn = dsn,
                        currentVersion = version,
                        error = BenignErrorState.Idle
                    )
                )
            }
        )
    }

    /**
     * Calls onResult once: with the test token when set, or with the Firebase ID token or null
     * from AuthReducer. When there is no Firebase app, auth or current user, onResult is never
     * called, so the callers' work does not run.
     */
    internal fun getToken(onResult: (String?) -> Unit) {
        this.testToken?.let {
            onResult(it)
            return
        }
        val state = this.coreMapper.state

        getFirebaseApp(state)?.getFirebaseAuth()?.currentUser?.let {
            AuthReducer.requestAuthToken(
                firebaseUser = it,
                onSuccess =
                {
                    onResult(it)
                },
                onFailure = {
                    onResult(null)
                }
            )
        }
    }

    /**
     * Acts only on a change. Entering Loading stops the camera service, which also clears the
     * pending-password list and the recorded setup state.
     */
    internal fun newAuthenticationState(state: AuthState) {
        if (previousAuthentication == state) return
        previousAuthentication = state

        if (state is AuthState.Loading) {
            stopCameraService()
        }
    }

    /**
     * Starts the service only once an environment is known. It then drops every DSN the controller
     * already holds from camerasNeedPasswords, which is how successfully fetched passwords leave
     * that list.
     */
    internal fun newCameraState(cameraService: CameraController) {
        if (cameraService.notStarted && previousEnvironment != Environment2.Unknown) {
            StreamFlowLogger.trace()
            coreMapper.dispatch(
                CameraAction.StartCameraService(
                    listener = cameraServiceListener,
                    environment = coreMapper.state.configuration.camEnvironment,
                    context = context,
                    licenseKey = licenseKey
                )
            )
        }
        // Runs on every state update, whether or not the service was started above.
        cameraService.getAllCameraDSN().forEach { dsn ->
            camerasNeedPasswords.remove(dsn)
        }
    }

    /**
     * A change of environment, including the first known one, restarts the camera service with the
     * matching camera environment.
     */
    internal fun newConfigurationState(configuration: Configuration2) {
        if (previousEnvironment != configuration.environment) {
            previousEnvironment = configuration.environment
            StreamFlowLogger.trace(previousEnvironment)
            coreMapper.dispatch(
                CameraAction.StartCameraService(
                    listener = cameraServiceListener,
                    environment = configuration.camEnvironment,
                    context = context,
                    licenseKey = licenseKey
                )
            )
        }
    }

    /**
     * Runs only after authentication has succeeded, and sees the value newAuthenticationState has
     * just stored.
     */
    internal fun newDeviceState(firebaseDatabase: FirebaseDatabase2) {
        if (previousAuthentication !is AuthState.Success) return

        // The removed list is cleared once none of its cameras are left in the database
        val cameraRm = firebaseDatabase.devices.values.filterNotNull()
            .none { device ->
                camMapper.state.getAllCameraRemoved().contains(device.dsn)
            }
        // For example, if removed is {A} and the database lists B and C, the removed list is
        // cleared; if the database still lists A, it is kept.
        if (cameraRm) camMapper.state.cleanCameraRemoved()
        // Only devices whose info is a PlanState are considered for password lookup.
        firebaseDatabase.devices.values.filter { it.info is DeviceType.PlanState }
            .forEach { device ->
                val cameraBodyInorganicDeviceRegistering =
                    camV2Mapper.state.dsn == device.dsn &&
                        camV2Mapper.state.state != CameraRegistrationState.NOT_REGISTERING &&
                        camV2Mapper.state.state != CameraRegistrationState.SETTING_PWD

                // The controller's current setup camera, which may be null.
                val setupCamera = camMapper.state.getSetupCamera()

                // A camera is skipped while setup has begun and its setup state still equals the
                // one recorded at the last queue. For example, a state S recorded earlier and S
                // again now means skip; a new state T lets it through and records T.
                val cameraSetupBegan = setupCamera?.setupState != null
                val currentCameraSetupState = setupCamera?.setupState != previousCamSetupState

                // A DSN is queued only when it is not already pending, not already in the
                // controller, not removed, and not in a V2 registration past NOT_REGISTERING and
                // SETTING_PWD.
                if (!camerasNeedPasswords.contains(device.dsn)
                    && !camMapper.state.getAllCameraDSN().contains(device.dsn)
                    && !camMapper.state.getAllCameraRemoved().contains(device.dsn)
                    && !cameraBodyInorganicDeviceRegistering
                    && !(cameraSetupBegan && !currentCameraSetupState)
                ) {
                    previousCamSetupState = setupCamera?.setupState
                    // Marked pending before the lookup, so a later state update does not queue it
                    // again while the token or network call is running.
                    camerasNeedPasswords.add(device.dsn)
                    // The cached password is used first; the network is called only on a cache
                    // miss.
                    if (!checkSharedPrefForPassword(device.dsn, device.version, device.name)) {
                        getToken {
                            getCameraPassword(it, device.dsn, device.version)
                        }
                    }
                }
            }
    }

    /**
     * The order matters. Authentication comes first so that Loading clears pending work and
     * newDeviceState checks the new auth value. Configuration runs before newCameraState so that
     * it sees an updated previousEnvironment.
     */
    fun newState(state: CoreState) {
        newAuthenticationState(state.authentication)
        newDeviceState(state.firebaseDatabase)
        newConfigurationState(state.configuration)
        newCameraState(camMapper.state)
    }

    /**
     * Registers the camera with the backend for the current user, then generates its password with
     * the same token. Every outcome is dispatched on the main dispatcher.
     */
    internal fun registerCamera(token: String?, dsn: String) {
        StreamFlowLogger.trace()

        val userId = coreMapper.state.userId

        // Without a user id, registration fails at once with AppDeviceRegFailed and no request is
        // sent.
        if (userId == null) {
            coreMapper.dispatch(
                SetupCameraAction.CameraRegistrationFailed(
                    SetupError.AppDeviceRegFailed
                )
            )
            return
        }

        coroutineScope.launch {
            val response =
                serviceUseCaseFactory.registerDevice(
                    userId,
                    DeviceToRegister.Camera(dsn = dsn)
                ).execute()

            // Results are dispatched on the main dispatcher, not on the IO dispatcher that ran the
            // request.
            withContext(dispatchers.mainDispatcher) {
                when (response) {
                    is ApiResult.Success -> {
                        // Reports the DSN returned by the backend; password generation below uses
                        // the DSN that was passed in.
                        coreMapper.dispatch(
                            SetupCameraAction.CameraAppRegistrationSuccess(
                                response.data.device.dsn
                            )
                        )
                        generateCameraPassword(token, dsn)
                    }
                    is ApiResult.NetworkError -> {
                        when (response.statusCode) {
                            // A 404 is reported as NoRegCandidate; any other status code is
                            // reported as AppDeviceRegFailed.
                            404 -> {
                                coreMapper.dispatch(
                                    SetupCameraAction.CameraRegistrationFailed(
                                        SetupError.NoRegCandidate
                                    )
                                )
                            }
                            else -> {
                                coreMapper.dispatch(
                                    SetupCameraAction.CameraRegistrationFailed(
                                        SetupError.AppDeviceRegFailed
                                    )
                                )
                            }
                        }
                    }
                    is ApiResult.GeneralError -> {
                        coreMapper.dispatch(
                            SetupCameraAction.CameraRegistrationFailed(
                                SetupError.AppDeviceRegFailed
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * Reports an OTA status to the backend. Both outcomes, and a null token, are only logged;
     * nothing is dispatched to the store.
     */
    internal fun setCameraUpdateStatus(token: String?, dsn: String, status: String, version: String) {
        StreamFlowLogger.trace()

        if (token == null) {
            LogRouter.logDebug(
                "Camera Service Manager - setCameraUpdateStatus Failure",
                hashMapOf(
                    "dsn" to dsn,
                    "status" to status,
                    "version" to version
                )
            )
            return
        }

        cameraNetworker.setUpdateStatus(
            firebaseToken = token,
            environment = coreMapper.state.configuration.environment,
            dsn = dsn,
            status = status,
            version = version,
            onSuccess = { responseData ->
                OtaEventLogger.logNotifyBackendSucceeded(
                    dsn = dsn,
                    newStatus = responseData.status,
                    newVersion = responseData.version
                )
            },
            onFailure = {
                OtaEventLogger.logNotifyBackendFailed(
                    dsn = dsn,
                    status = status,
                    version = version
                )
            }
        )
    }

    /**
     * Also called when authentication enters Loading. Resetting previousCamSetupState means the
     * next setup state seen in newDeviceState counts as a change.
     */
    internal fun stopCameraService() {
        StreamFlowLogger.trace()
        camerasNeedPasswords.clear()
        coreMapper.dispatch(CameraAction.StopCameraService)
        previousCamSetupState = null
    }
}
