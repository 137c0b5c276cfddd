/*
 * Implements the overridden WebRTC PeerConnection.Observer callbacks as debug log lines and
 * nothing more. The class is open so a subclass can override only the events it acts on and
 * inherit logging for the rest. Callbacks that receive arrays log only their length. No state is
 * kept between calls.
 */
package app.streaming

import app.logging3.LogRouter
import org.webrtc.DataChannel
import org.webrtc.IceCandidate
import org.webrtc.MediaStream
import org.webrtc.PeerConnection
import org.webrtc.RtpReceiver

open class PeerConnectionObserver : PeerConnection.Observer {
    companion object {}
    override fun onAddTrack(rtpReceiver: RtpReceiver, mediaStreams: Array<MediaStream>) {
        LogRouter.logDebug("KVSPeerConnection onAddTrack(): rtpReceiver = [${rtpReceiver}], mediaStreams Length = [${mediaStreams.size}]")
    }

    override fun onAddStream(mediaStream: MediaStream) {
        LogRouter.logDebug("KVSPeerConnection onAddStream(): mediaStream = [${mediaStream}]")
    }

    override fun onDataChannel(dataChannel: DataChannel) {
        LogRouter.logDebug("KVSPeerConnection onDataChannel(): dataChannel = [${dataChannel}]")
    }

    /**
     * Only logs the candidate; nothing here forwards it, so a subclass must override this for
     * candidates to reach the remote peer.
     */
    override fun onIceCandidate(iceCandidate: IceCandidate) {
        LogRouter.logDebug("KVSPeerConnection onIceCandidate(): iceCandidate = [${iceCandidate}]")
    }

    /**
     * Logs the count only, not which candidates were removed.
     */
    override fun onIceCandidatesRemoved(iceCandidates: Array<IceCandidate>) {
        LogRouter.logDebug("KVSPeerConnection onIceCandidatesRemoved(): iceCandidates Length = [${iceCandidates.size}]")
    }

    override fun onIceConnectionChange(iceConnectionState: PeerConnection.IceConnectionState) {
        LogRouter.logDebug("KVSPeerConnection onIceConnectionChange(): iceConnectionState = [${iceConnectionState}]")
    }

    /**
     * The flag is true when ICE starts receiving data and false when it stops.
     */
    override fun onIceConnectionReceivingChange(connectionChange: Boolean) {
        LogRouter.logDebug("KVSPeerConnection onIceConnectionReceivingChange(): connectionChange = [${connectionChange}]")
    }

    override fun onIceGatheringChange(iceGatheringState: PeerConnection.IceGatheringState) {
        LogRouter.logDebug("KVSPeerConnection onIceGatheringChange(): iceGatheringState = [${iceGatheringState}]")
    }

    override fun onRemoveStream(mediaStream: MediaStream) {
        LogRouter.logDebug("KVSPeerConnection onRemoveStream(): mediaStream = [${mediaStream}]")
    }

    /**
     * Renegotiation is only logged; no new offer is created here.
     */
    override fun onRenegotiationNeeded() {
        LogRouter.logDebug("KVSPeerConnection onRenegotiationNeeded():")
    }

    override fun onSignalingChange(signalingState: PeerConnection.SignalingState) {
        LogRouter.logDebug("KVSPeerConnection onSignalingChange(): signalingState = [${signalingState}]")
    }
}
