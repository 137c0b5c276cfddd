/*
 * Sends WebRTC signaling messages, namely ICE candidates and SDP offers, as JSON over a WebSocket.
 * Incoming text goes to the supplied messageHandler, and sessionState is passed to the
 * WebSocketClient. Each public send hands its work to the given executor, so callers return at
 * once, and any failure is logged and swallowed inside the task. The companion tasks check the
 * message action before sending, so a Message with a different action is dropped.
 */
package app.streaming

import android.util.Log
import app.logging3.LogRouter
import app.network.MoshiProvider
import com.galbelia.camera.AmazonKinesisWrapper
import com.galbelia.camera.Message
import kotlinx.coroutines.flow.MutableStateFlow
import org.glassfish.tyrus.client.ClientManager
import java.util.concurrent.ExecutorService

class SignalingClient(
    uri: String,
    messageHandler: (String) -> Unit,
    executorService: ExecutorService,
    sessionState: MutableStateFlow<AmazonKinesisWrapper.ConnectionState>
) {
    companion object {


        private fun sendIceCandidateTask(candidate: Message, signalingClient: SignalingClient) {
            // The comparison ignores case, so "ice_candidate" also passes; for any other action
            // nothing is sent, yet the log line below still runs.
            if (candidate.action.equals("ICE_CANDIDATE", ignoreCase = true)) {
                signalingClient.sendMessage(candidate)
            }
            LogRouter.logDebug("SignalingServiceWebSocketClient Sent Ice candidate message")

        }

        private fun sendSdpOfferTask(offer: Message, signalingClient: SignalingClient) {
            // A message with a mismatched action is skipped without any log.
            if (offer.action.equals("SDP_OFFER", ignoreCase = true)) {
                Log.d("SignalingServiceWebSocketClient", "Sending Offer")
                signalingClient.sendMessage(offer)

            }
        }
    }

    private val executor: ExecutorService = executorService
    /**
     * Built during construction with a new Tyrus ClientManager; the URI, handler and state flow
     * pass through unchanged.
     */
    private val webSocket = WebSocketClient(uri, ClientManager(), messageHandler, sessionState)

    init {
        LogRouter.logDebug("SignalingServiceWebSocketClient Connecting to URI $uri as master")
    }

    private fun sendMessage(message: Message) {
        // The adapter is fetched on every send, and the JSON field names follow Moshi's mapping of
        // Message.
        val adapter = MoshiProvider.moshi.adapter(Message::class.java)
        val toJson = adapter.toJson(message)
        LogRouter.logDebug("SignalingServiceWebSocketClient Sending JSON Message= $toJson")
        webSocket.sendMessage(toJson)
        LogRouter.logDebug("SignalingServiceWebSocketClient Sent JSON Message= $toJson")
    }

    fun sendIceCandidate(candidate: Message) {
        LogRouter.logDebug("SignalingServiceWebSocketClient sendIceCandidate")
        // The returned Future is discarded, so the exception must be caught inside the task;
        // otherwise it would stay stored in the Future and never be seen.
        executor.submit {
            try {
                sendIceCandidateTask(candidate, this)
            } catch (e: Exception) {
                Log.e("SignalingServiceWebSocketClient", "Ice candidate send failed", e)
            }
        }
    }

    fun sendSdpOffer(offer: Message) {
        LogRouter.logDebug("SignalingServiceWebSocketClient sendSdpOffer")
        executor.submit {
            try {
                sendSdpOfferTask(offer, this)
            } catch (e: Exception) {
                Log.e("SignalingServiceWebSocketClient", "Sdp offer send failed", e)
            }
        }
    }

    /**
     * Reports only whether the socket is open right now; true does not mean a submitted send has
     * completed.
     */
    fun isConnected(): Boolean {
        return webSocket.isOpen()
    }
}
