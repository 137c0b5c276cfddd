package app.streaming

import android.util.Base64
import com.galbelia.camera.Message
import org.json.JSONObject
import org.webrtc.SessionDescription

/**
 * Wraps a local session description as a signaling message: base64 JSON of its type and SDP,
 * encoded like the wrapper's ICE candidates.
 */
object SessionDescriptionMapper {
    fun createMessage(sessionDescription: SessionDescription, clientId: String): Message {
        val json = JSONObject()
            .put("type", sessionDescription.type.name.lowercase())
            .put("sdp", sessionDescription.description)
        val payload = Base64.encodeToString(json.toString().toByteArray(), Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
        return Message("SDP_OFFER", "", clientId, payload)
    }
}
