/*
 * Opens one WebSocket connection per instance, starting it from the constructor on an IO coroutine
 * through the supplied Tyrus ClientManager. Progress is published through sessionState:
 * DisconnectedState before connecting, ReadyState once the endpoint opens, and Error with the
 * exception message if connecting fails. Each whole incoming message is turned into a string and
 * handed to messageHandler, while sendMessage writes text over the stored session. The session
 * field is filled only after the connect future completes, so sending depends on that ordering.
 */
package app.streaming

import android.util.Log
import app.logging3.LogRouter
import com.galbelia.camera.AmazonKinesisWrapper.ConnectionState
import java.io.IOException
import java.net.URI
import javax.websocket.ClientEndpointConfig
import javax.websocket.CloseReason
import javax.websocket.Endpoint
import javax.websocket.EndpointConfig
import javax.websocket.MessageHandler
import javax.websocket.Session
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.flow.MutableStateFlow
import org.glassfish.tyrus.client.ClientManager

class WebSocketClient(uri: String?, clientManager: ClientManager, val messageHandler: (String) -> Unit, val sessionState: MutableStateFlow<ConnectionState>) {
    @Volatile private var session: Session? = null
    /**
     * Failures rethrown from the connect coroutine end up here and are only logged, after
     * sessionState has already been set to Error.
     */
    private val scope = CoroutineScope(Dispatchers.IO + CoroutineExceptionHandler { _, e ->
        Log.e("WebSocketClient", "connect failed", e)
    })

    init {

        val cec: ClientEndpointConfig = ClientEndpointConfig.Builder.create().build()

        val props = clientManager.properties
        props["org.glassfish.tyrus.client.http.logUpgrade"] = true
        val endpoint: Endpoint = object : Endpoint() {
            override fun onClose(session: Session, closeReason: CloseReason) {
                super.onClose(session, closeReason)
                LogRouter.logDebug("WebSocketClient Session ${session.requestURI} closed with reason ${closeReason.reasonPhrase}")
            }

            override fun onError(session: Session, e: Throwable) {
                super.onError(session, e)
                throw e
            }

            override fun onOpen(session: Session, endpointConfig: EndpointConfig) {
                // ReadyState can be published before setSession runs, since the session is stored
                // only when the connect future returns.
                sessionState.value = ConnectionState.ReadyState
                LogRouter.logDebug("WebSocketClient Registering message handler")
                session.addMessageHandler(object : MessageHandler.Whole<Any> {
                    override fun onMessage(message: Any?) {
                        // A null message becomes the text "null" rather than being skipped.
                        messageHandler(message.toString())
                    }
                })
            }
        }
        scope.launch(Dispatchers.IO) {
            try {
                Log.d("WebSocketClient", "connecting to $uri")
                sessionState.value = ConnectionState.DisconnectedState
                // A null or malformed uri throws here, and the catch block reports it as an Error
                // state.
                val u = URI(uri)
                Log.d("WebSocketClient", "connecting to $u")
                val future = clientManager.asyncConnectToServer(endpoint, cec, u)
                Log.d("WebSocketClient", "got future")
                withTimeout(20.seconds) {
                    setSession(FutureAwaiter.await(future))
                }
                Log.d("WebSocketClient", "after connecting to $uri")

            } catch (ex: Exception) {
                sessionState.value = ConnectionState.Error(ex.message)
                throw ex
            }
        }
    }

    private fun setSession(session: Session)
    {
        this.session = session
    }

    fun sendMessage(message: String?) {
        try {
            // Calling this before the connection has completed throws, because session is still
            // null; an IOException from the send is logged and swallowed.
            session!!.getBasicRemote().sendText(message)
        } catch (exception: IOException) {
            LogRouter.logError("WebSocketClient Exception${exception.message}", null)
        }
    }

    fun isOpen(): Boolean {
        // Reports false until a session has been stored.
        return session?.isOpen ?: false
    }

    companion object

}
