/*
 * Wraps an AWS IoT MQTT manager and publishes its connection as a StateFlow of ConnectionState
 * that callers observe. connect and disconnect drive the manager, and the status callback turns
 * each manager status into a new state. When a connection is lost with a cause, the retry count
 * grows and a delayed reconnect is scheduled until the retry limit is passed. The retry count, the
 * retry limit and the autoReconnect and disconnectRequested flags are shared by the callback and
 * by coroutines on the dispatcher. A configuration watcher started in init pushes settings into
 * the manager and sets the retry limit.
 */
package app.connection

import app.aws.AwsConfiguration
import app.events.TimedError as BaseError
import app.logging3.LogRouter
import com.amazonaws.AmazonClientException
import com.amazonaws.AmazonServiceException
import com.amazonaws.auth.AWSCredentialsProvider
import com.amazonaws.mobileconnectors.iot.AWSIotMqttClientStatusCallback
import com.amazonaws.mobileconnectors.iot.AWSIotMqttClientStatusCallback.AWSIotMqttClientStatus
import com.amazonaws.mobileconnectors.iot.AWSIotMqttManager
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import org.eclipse.paho.client.mqttv3.MqttException
import kotlin.time.Duration.Companion.seconds

class AwsConnectService(
    private val configuration: StateFlow<AwsConfiguration>,
    awsCredentialsProvider: AWSCredentialsProvider,
    awsIotMqttManager: AWSIotMqttManager,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : ConnectionController {

    companion object {
        const val TAG = "Ormazd-AwsConnectSvc"
    }

    /**
     * Created lazily and passed to every mqttManager.connect call, so all manager status changes
     * arrive here. Connected clears the retry count and turns autoReconnect off, so a later loss
     * reconnects only through the retry path unless connect(true) is called again.
     */
    val callback: AWSIotMqttClientStatusCallback by lazy {
        AWSIotMqttClientStatusCallback { status, throwable ->
            LogRouter.logDebug(TAG, hashMapOf("Aws connection status: " to status.name))
            when (status) {
                AWSIotMqttClientStatus.Connecting -> {
                    emitState(ConnectionState.Connecting())
                }

                AWSIotMqttClientStatus.Connected -> {
                    emitState(ConnectionState.Connected(null))
                    retryCount = 0
                    autoReconnect = false
                }

                // A loss with a cause goes through retry counting. A loss without one emits
                // Disconnected, with willAutoReconnect copied from autoReconnect. If autoReconnect
                // is still set, the connection was lost before it ever reached Connected, and a
                // connect is launched after one second.
                AWSIotMqttClientStatus.ConnectionLost -> {
                    if (throwable != null) {
                        handleConnectionLost(throwable)
                    } else {
                        resetState()
                    }
                    if (autoReconnect) {
                        createScope().launch {
                            delay(1.seconds)
                            connectClient()
                        }
                    }

                }

                AWSIotMqttClientStatus.Reconnecting -> {
                    emitState(ConnectionState.Reconnecting(throwable?.toConnectionError()))
                }
            }
        }
    }

    private val credentialsProvider: AWSCredentialsProvider = awsCredentialsProvider

    private val mqttManager: AWSIotMqttManager = awsIotMqttManager

    /**
     * Counts losses that had a cause since the last Connected status; canRetry compares it with
     * maxRetries.
     */
    private var retryCount = 0
    /**
     * Replaced by the configuration's retry limit each time the configuration emits.
     */
    private var maxRetries = 3
    private var retryDelayMillis = 1.seconds.inWholeMilliseconds
    private var autoReconnect = false
    /**
     * Set by disconnect so that a reconnect already waiting out its delay gives up.
     */
    private var disconnectRequested = false

    /**
     * Starts as Disconnected, so the first connect call passes its Disconnected check and starts
     * the client.
     */
    private val mutableState = MutableStateFlow<ConnectionState>(ConnectionState.Disconnected(error = ConnectionError.IdleState))
    val state: StateFlow<ConnectionState> = mutableState

    override fun observeState(): StateFlow<ConnectionState> = state

    init {
        startConfigWatcher()
    }

    /**
     * Returns the state flow at once while the work runs in a new coroutine. From Disconnected it
     * starts the client. From Connected with enabled true it disconnects instead. In any other
     * state it only records the flag.
     */
    override fun connect(enabled: Boolean): StateFlow<ConnectionState> {
        autoReconnect = enabled
        createScope().launch {
            if (state.value is ConnectionState.Disconnected) {
                disconnectRequested = false
                connectClient()
            } else if (state.value is ConnectionState.Connected && enabled) {
                disconnect()
                disconnectRequested = false
            }
        }

        return state
    }

    /**
     * Runs on the caller's thread and sets the flag before disconnecting. Disconnected is emitted
     * only when the manager returns true. An AmazonClientException re-emits the current state kind
     * through withError.
     */
    override fun disconnect(): StateFlow<ConnectionState> {
        try {
            disconnectRequested = true
            if (mqttManager.disconnect()) {
                mutableState.tryEmit(ConnectionState.Disconnected(willAutoReconnect = false, error = null))
            }
        } catch (e: AmazonClientException) {
            LogRouter.logError(TAG, hashMapOf("Error occurred while disconnecting" to e))
            mutableState.tryEmit(withError(ConnectionFailure.Error(e)))
            return state
        }

        LogRouter.logDebug(TAG, hashMapOf("AWS Mqtt Client" to "disconnected successfully"))
        return state
    }

    /**
     * Only exceptions thrown directly by connect are caught here, and they end in Disconnected
     * with no automatic reconnect. Later failures come through the callback.
     */
    private fun connectClient() {
        try {
            mqttManager.connect(credentialsProvider, callback)
        } catch (exception: Exception) {
            mutableState.value =
                ConnectionState.Disconnected(willAutoReconnect = false, error = ConnectionError.Error(exception))
        }
    }

    /**
     * Example: with maxRetries 3, losses 1 to 3 may retry and the fourth may not.
     */
    private fun canRetry() = retryCount <= maxRetries

    /**
     * Example trace from 1000 ms: retryCount 1 gives 1000, then 2 gives 2000, then 3 gives 6000,
     * because the stored value is multiplied each time.
     */
    private suspend fun scheduleReconnect() {
        // The delay grows with every failed attempt
        retryDelayMillis *= retryCount

        if (!canRetry()) {
            LogRouter.logDebug(TAG, hashMapOf("Reached max retry limit of:  " to maxRetries))
            return
        }
        LogRouter.logDebug(TAG, hashMapOf("Reconnection attempt " to  "$retryCount in $retryDelayMillis"))
        delay(retryDelayMillis)

        // The state may have changed during the delay. A reconnect runs only if the state is still
        // Disconnected and no disconnect was asked for.
        if (isReconnectNeeded()) {
            mutableState.emit(ConnectionState.Reconnecting(null))
            LogRouter.logDebug(TAG, hashMapOf("Executing Reconnection attempt " to retryCount.toString()))
            connectClient()
        } else {
            LogRouter.logDebug(
                TAG,
                hashMapOf(
                    "Cancel Reconnect: " to disconnectRequested,
                    "Reconnect condition is not satisfied for state " to "${state.value}"
                )
            )
        }

    }

    private fun isReconnectNeeded(): Boolean {
        return state.value is ConnectionState.Disconnected && !disconnectRequested
    }

    /**
     * Keeps the current state's kind. Connected and Connecting take the given error, and the other
     * two keep the fields they already hold.
     */
    private fun withError(error: BaseError): ConnectionState {
        return when (val value = state.value) {
            is ConnectionState.Connected -> ConnectionState.Connected(error)
            is ConnectionState.Connecting -> ConnectionState.Connecting(error)
            is ConnectionState.Disconnected -> ConnectionState.Disconnected(value.willAutoReconnect, value.error)
            is ConnectionState.Reconnecting -> ConnectionState.Reconnecting(value.error)
        }
    }

    /**
     * Counts the loss first, so the emitted willAutoReconnect matches the scheduleReconnect check
     * that runs next.
     */
    private fun handleConnectionLost(throwable: Throwable) {
        LogRouter.logDebug(TAG, hashMapOf("Connection lost with a cause: " to throwable.describe()))
        retryCount++
        emitState(
            ConnectionState.Disconnected(
                willAutoReconnect = canRetry(),
                error = throwable.toConnectionError()
            )
        )
        createScope().launch {
            scheduleReconnect()
        }
    }

    private fun resetState() {
        emitState(ConnectionState.Disconnected(willAutoReconnect = autoReconnect))
    }

    fun emitState(state: ConnectionState) {
        LogRouter.logDebug(TAG, hashMapOf("Emitting event: " to state))
        mutableState.value = state
    }

    /**
     * Each call makes a separate scope with its own SupervisorJob, so a failing job does not
     * cancel the others.
     */
    private fun createScope(): CoroutineScope {
        return CoroutineScope(dispatcher + SupervisorJob())
    }

    /**
     * Prefers the cause's message, because the wrapping exception's message can be generic.
     */
    private fun Throwable.describe(): String = cause?.message ?: message ?: "No message available"

    /**
     * MQTT errors are split by reason code. Both AWS exception types become network interruptions.
     */
    private fun Throwable.toConnectionError(): ConnectionError = when (this) {
        is MqttException -> this.mapMqttError()
        is AmazonServiceException -> toNetworkError()
        is AmazonClientException -> toNetworkError()
        else -> ConnectionError.Error(this)
    }

    /**
     * The reason code is an Int, while the Paho constants are shorts, so it is converted before
     * matching. Unauthorized keeps the original Int code.
     */
    private fun MqttException.mapMqttError(): ConnectionError {
        return when (reasonCode.toShort()) {
            MqttException.REASON_CODE_CLIENT_EXCEPTION, MqttException.REASON_CODE_CONNECTION_LOST ->
                toNetworkError()

            MqttException.REASON_CODE_NOT_AUTHORIZED ->
                ConnectionError.Unauthorized(
                    message = describe(),
                    errorCode = this.reasonCode
                )

            else -> ConnectionError.Error(this)
        }
    }

    private fun Throwable.toNetworkError() = ConnectionError.NetworkInterruption(
        error = this,
        message = describe()
    )

    /**
     * The collection runs for the lifetime of its scope. Each emitted configuration updates the
     * manager's own reconnect settings and this class's retry limit.
     */
    private fun startConfigWatcher() {
        createScope().launch {
            configuration.collect {
                mqttManager.setAutoReconnect(it.autoReconnect)
                mqttManager.setAutoResubscribe(it.autoResubscribe)
                mqttManager.setMaxAutoReconnectAttempts(it.awsMaxRetries)
                maxRetries = it.ormazdMaxRetries
            }
        }
    }
}
