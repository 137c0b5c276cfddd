/*
 * Keeps every camera session in one map keyed by DSN: live cameras from addCamera, the single
 * setup camera under the reserved "SETUP" key, and OTA sessions that replace a live or setup
 * entry. Sessions get this manager as their CameraSessionApi and call back into it, for example to
 * switch to an OTA session or to report update status. start must run first: it stores the pairing
 * listener, initializes the SDK and registers a network callback. That callback forwards network
 * gain and loss to the sessions. removeCamera records the last removed non-OTA session so
 * getAllCameraRemoved can report it.
 */
package camera

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import app.jalretor.CameraRegion
import app.jalretor.CameraSdkInitializer
import app.jalretor.SdkInitializer
import app.camera.requestlog.ControlService
import app.camera.setup.CameraSetupMode
import app.logging.StreamFlowLogger.trace
import app.logging3.LogRouter
import app.state.DeploymentStage
import kotlin.reflect.KClass
import pairing.WifiPairingParameters

/**
 * controlServiceProvider is handed unchanged to every LiveCamera, SetupCamera and OtaCamera
 * created here.
 */
class CameraManager(private val controlServiceProvider: (dsn: String) -> ControlService) : CameraController,
    CameraSessionApi {

    companion object {
        /**
         * Reserved map key for the setup session; the DSN listings filter it out.
         */
        const val SETUP_DSN = "SETUP"
    }

    /**
     * Holds at most one session per DSN, so starting an OTA session for a DSN overwrites whatever
     * session was stored under it.
     */
    internal val cameras = HashMap<String, CameraSession>()
    /**
     * Holds at most one entry, because removeCamera clears it before recording the camera it
     * removes.
     */
    private val camerasRemoved = HashMap<String, CameraSession>()

    private var listener: PairingListener? = null
    /**
     * Goes false in start and goes back to true when generateQRCode or setUpdateStatus finds no
     * listener.
     */
    override var notStarted: Boolean = true
    override var connectionTimeoutSeconds: Int = 0
    override var environment: DeploymentStage = DeploymentStage.DEV
    override var accountID: String = ""
    /**
     * Keyed by concrete class. It starts with default instances of the two threshold types, and
     * setFeatureFlag replaces them by the runtime class of the value passed.
     */
    private var featureFlags = hashMapOf<KClass<out Thresholds>, Thresholds>(
        Thresholds.ResolutionThresholds::class to Thresholds.ResolutionThresholds(),
        Thresholds.SoundMotionThreshold::class to Thresholds.SoundMotionThreshold()
    )

    val initializer: CameraSdkInitializer = SdkInitializer()


    @Synchronized
    override fun addCamera(
        dsn: String,
        version: String?,
        uid: String,
        password: String,
        authKey: String?,
        audio: CameraEvent.AudioStateEvent,
        listener: CameraListener?,
        shouldConnect: Boolean
    ) {
        trace(dsn)
        // For a known DSN, only the credentials reach the existing session; version, audio,
        // listener and shouldConnect are not used in this branch.
        if (cameras.containsKey(dsn)) {
            cameras[dsn]?.updateSavedPasswordAndConnect(uid, password, authKey)
        } else if (getSetupCamera()?.serialNumber != dsn) {
            val camera = LiveCamera(dsn, version, uid, password, authKey, audio, listener, this, controlServiceProvider)
            if (shouldConnect) {
                // The camera is connected before it is put in the map, and only when shouldConnect
                // is true.
                camera.connect()
            }
            cameras[dsn] = camera
            LogRouter.logDebug("CameraSDK", hashMapOf("addCamera" to dsn))
        }

    }

    override fun start(listener: PairingListener, environment: DeploymentStage, context: Context, licenseKey: String) {
        trace()
        this.listener = listener
        this.environment = environment
        // The region comes from the environment. If initialize throws, notStarted stays true and
        // no network callback is registered.
        initializer.initialize(CameraRegion.environmentToRegion(environment), licenseKey)
        notStarted = false
        networkSetup(context)
    }


    override fun connectAllCameras() {
        trace()
        for (it in cameras.values) {
            it.connect()
        }
    }

    override fun disconnectAllCameras() {
        trace()
        // live cameras with background audio stay connected
        cameras.filter {
            val camera = it.value
            camera !is LiveCamera || camera.audioType != PowerMode.BackgroundOn
        }.forEach {
            it.value.disconnect()
        }
    }

    override fun cameraDoneUpgrading(dsn: String) {
        trace()
        // Drops any setup entry and then the entry for dsn. An OtaCamera under dsn is disconnected
        // but not recorded as removed.
        removeCamera(SETUP_DSN)
        removeCamera(dsn)
    }

    override fun disconnectCamera(dsn: String) {
        trace(dsn)
        cameras[dsn]?.disconnect()
    }

    override fun generateQRCode(ssid: String, password: String, flow: CameraSetupMode) {
        trace()
        // Any previous setup session is discarded before a new QR code is requested.
        removeCamera(SETUP_DSN)
        listener?.generateQRCode(WifiPairingParameters(ssid, password, environment), flow)
        notStarted = listener == null
    }

    override fun getAllCameraDSN(): List<String> {
        return cameras.keys.filter { it != SETUP_DSN }
    }

    override fun getAllCameraRemoved(): List<String> {
        return camerasRemoved.keys.filter { it != SETUP_DSN }
    }

    override fun getCamera(dsn: String): CameraSession? {
        return cameras[dsn]
    }

    /**
     * Lookup is by exact class and returns the Thresholds supertype, so callers cast to T
     * themselves.
     */
    override fun <T : Thresholds> getFeatureFlag(minFirmwareThreshold: KClass<T>): Thresholds? {
        return featureFlags[minFirmwareThreshold]
    }

    override fun getLiveCamera(dsn: String): LiveCamera? {
        return cameras[dsn] as? LiveCamera
    }

    override fun getOTACamera(dsn: String): OtaCamera? {
        return cameras[dsn] as? OtaCamera

    }

    override fun getSetupCamera(): SetupCamera? {
        return cameras[SETUP_DSN] as? SetupCamera
    }

    override fun liveCamReadyForOTA(camera: LiveCamera, listener: CameraListener) {
        trace(camera.dsn)
        // The OTA session reuses the live camera's credentials and version state and replaces it
        // in the map under the same DSN.
        startOTACamera(camera.dsn, camera.uid, camera.password, camera.authKey, listener, camera.versionState)
    }

    @Synchronized
    override fun removeCamera(dsn: String) {
        trace(dsn)
        // Clearing first means that, after this call, the removed list names at most the DSN just
        // removed.
        camerasRemoved.clear()
        // The setup entry is dropped without being disconnected or recorded as removed.
        if (dsn == SETUP_DSN) {
            cameras.remove(SETUP_DSN)
            return
        }
        // A LiveCamera is disconnected and cleaned up here and then disconnected again by the next
        // block, since both blocks refer to the same object.
        getLiveCamera(dsn)?.apply {
            disconnect()
            cleanupCam()
        }
        cameras[dsn]?.apply {
            disconnect()
            // OTA sessions are never recorded as removed; live and setup sessions are.
            if (this !is OtaCamera) {
                camerasRemoved[dsn] = this
            }
        }
        cameras.remove(dsn)
        LogRouter.logDebug("CameraSDK", hashMapOf("removing dsn" to dsn))
    }

    override fun setAccountId(accountID: String) {
        trace()
        this.accountID = accountID
    }

    override fun setConnectionTimeout(seconds: Int) {
        trace()
        LogRouter.logDebug("Connection", hashMapOf("setConnectionTimeout" to seconds))
        connectionTimeoutSeconds = seconds
    }

    override fun setFeatureFlag(minFirmwareThreshold: Thresholds) {
        trace(minFirmwareThreshold)
        // The key is the argument's runtime class, so a value replaces the flag of exactly that
        // class.
        featureFlags[minFirmwareThreshold::class] = minFirmwareThreshold
    }

    override fun setUpdateStatus(dsn: String, newStatus: OperationStatus, version: String) {
        trace(newStatus)
        listener?.setUpdateStatus(dsn, newStatus, version)
        notStarted = listener == null
    }

    override fun setupCamReadyForOTA(camera: SetupCamera, listener: CameraListener) {
        trace(camera.dsn)
        // The setup entry leaves the map before the OTA session starts. That session is keyed by
        // the camera's serial number, not by "SETUP".
        removeCamera(SETUP_DSN)
        camera.apply {
            disconnect()
            cleanupCam()
        }
        startOTACamera(camera.serialNumber, camera.uid, camera.password, camera.authKey, listener, camera.versionState)
    }

    override fun setupCameraAppRegistrationSuccess(dsn: String) {
        trace()
        // Has no effect when no setup session exists.
        cameras[SETUP_DSN]?.state = RegistrationState.AppRegistrationSuccessState(dsn)
    }

    override fun setupCameraGeneratedCameraPassword(password: String, authKey: String?) {
        trace()
        cameras[SETUP_DSN]?.state = RegistrationState.PasswordGeneratedState(password, authKey)
    }

    override fun startSetupCamera(pairingParameters: WifiPairingParameters, listener: CameraRegistrationCallback, flow: CameraSetupMode) {
        // Overwrites any existing setup session without disconnecting it.
        cameras[SETUP_DSN] = SetupCamera(pairingParameters, flow, listener, this, controlServiceProvider)
    }


    internal fun startOTACamera(
        dsn: String,
        uid: String,
        password: String,
        authKey: String?,
        listener: CameraListener,
        versionState: VersionState?
    ) {
        trace(dsn)
        // The new session is connected before it is stored, and it overwrites any session under
        // the same DSN.
        val camera = OtaCamera(dsn, uid, password, authKey, listener, this, controlServiceProvider, versionState)
        camera.connect()
        cameras[dsn] = camera
        LogRouter.logDebug("CameraSDK", hashMapOf("added OTA dsn" to dsn))

    }

    override fun stopCameraService() {
        trace()
        // Every session is disconnected here, including live cameras with background audio; the
        // removed list and notStarted are left unchanged.
        for (it in cameras.values) {
            it.disconnect()
        }
        cameras.clear()
    }

    override fun cleanCameraRemoved(){
        camerasRemoved.clear()
    }


    private fun networkSetup(context: Context) {
        trace()
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val callback = CameraNetworkCallback(manager)
        // Watches Wi-Fi and cellular networks; each call to start registers another callback.
        manager.registerNetworkCallback(
            NetworkRequest.Builder()
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                .build(),
            callback
        )
    }

    /**
     * Maps each available network to 1 if unmetered or 0 otherwise; onLost uses its size to tell
     * whether any network is left.
     */
    internal val curNetwork = HashMap<Network, Int>()

    private inner class CameraNetworkCallback(private val connectivityManager: ConnectivityManager) : ConnectivityManager.NetworkCallback() {


        override fun onAvailable(network: Network) {
            super.onAvailable(network)
            val isWifi = connectivityManager.getNetworkCapabilities(network)
                ?.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED) == true
            // 1 when unmetered, 0 otherwise
            val isWifiInt = isWifi.compareTo(false)
            curNetwork[network] = isWifiInt
            // Copying the sessions under the manager's lock means the callbacks below run outside
            // the lock on a fixed list.
            val sessions = synchronized(this@CameraManager) { cameras.values.toList() }
            sessions.forEach { it.networkGained(isWifiInt) }
        }

        override fun onLost(network: Network) {
            super.onLost(network)
            // Null when the lost network had not been recorded by onAvailable.
            val removedNetwork = curNetwork.remove(network)
            val sessions = synchronized(this@CameraManager) { cameras.values.toList() }
            val setUpNetwork = sessions.any { it is SetupCamera }
            // Passes the lost network's value only while another network remains, and null once
            // none are left. Example: with Wi-Fi (1) and cellular (0) up, losing Wi-Fi leaves size
            // 1 and passes 1; losing cellular next leaves size 0 and passes null.
            val networkInt = if (curNetwork.size > 0) removedNetwork else null
            // while a setup camera exists, only setup cameras are notified
            if (setUpNetwork) {
                sessions.filter { it is SetupCamera }.forEach { it.networkLost(networkInt) }
            } else {
                sessions.forEach { it.networkLost(networkInt) }
            }
        }
    }



}
