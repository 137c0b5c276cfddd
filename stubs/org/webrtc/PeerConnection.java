// Stand-in for WebRTC's PeerConnection (native engine not available here): offers and descriptions fail, stats are empty.
package org.webrtc;

import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Holds the configuration and observer but never calls the observer, so unlike WebRTC no
 * signaling, ICE or track event ever arrives; each request instead posts a fixed result to the
 * main looper.
 */
public class PeerConnection {
    private static final String NO_ENGINE = "No WebRTC engine is available here";

    private final Handler main = new Handler(Looper.getMainLooper());
    private final RTCConfiguration configuration;
    private final Observer observer;

    public enum BundlePolicy { BALANCED, MAXBUNDLE, MAXCOMPAT }

    public enum SdpSemantics { PLAN_B, UNIFIED_PLAN }

    public enum ContinualGatheringPolicy { GATHER_ONCE, GATHER_CONTINUALLY }

    public enum KeyType { RSA, ECDSA }

    public enum RtcpMuxPolicy { NEGOTIATE, REQUIRE }

    public enum TcpCandidatePolicy { ENABLED, DISABLED }

    public enum IceConnectionState { NEW, CHECKING, CONNECTED, COMPLETED, FAILED, DISCONNECTED, CLOSED }

    public enum IceGatheringState { NEW, GATHERING, COMPLETE }

    public enum SignalingState { STABLE, HAVE_LOCAL_OFFER, HAVE_LOCAL_PRANSWER, HAVE_REMOTE_OFFER, HAVE_REMOTE_PRANSWER, CLOSED }

    public interface Observer {
        void onSignalingChange(SignalingState newState);

        void onIceConnectionChange(IceConnectionState newState);

        void onIceConnectionReceivingChange(boolean receiving);

        void onIceGatheringChange(IceGatheringState newState);

        void onIceCandidate(IceCandidate candidate);

        void onIceCandidatesRemoved(IceCandidate[] candidates);

        void onAddStream(MediaStream stream);

        void onRemoveStream(MediaStream stream);

        void onDataChannel(DataChannel dataChannel);

        void onRenegotiationNeeded();

        void onAddTrack(RtpReceiver receiver, MediaStream[] mediaStreams);
    }

    /** A STUN or TURN server. */
    public static class IceServer {
        public final List<String> urls;
        public final String username;
        public final String password;

        private IceServer(List<String> urls, String username, String password) {
            this.urls = Collections.unmodifiableList(urls);
            this.username = username;
            this.password = password;
        }

        public static Builder builder(String url) {
            return new Builder(Collections.singletonList(url));
        }

        public static Builder builder(List<String> urls) {
            return new Builder(urls);
        }

        public static class Builder {
            private final List<String> urls;
            private String username = "";
            private String password = "";

            private Builder(List<String> urls) {
                this.urls = new ArrayList<>(urls);
            }

            public Builder setUsername(String username) {
                this.username = username;
                return this;
            }

            public Builder setPassword(String password) {
                this.password = password;
                return this;
            }

            public IceServer createIceServer() {
                return new IceServer(urls, username, password);
            }
        }
    }

    public static class RTCConfiguration {
        public List<IceServer> iceServers;
        public BundlePolicy bundlePolicy = BundlePolicy.BALANCED;
        public SdpSemantics sdpSemantics = SdpSemantics.UNIFIED_PLAN;
        public ContinualGatheringPolicy continualGatheringPolicy = ContinualGatheringPolicy.GATHER_ONCE;
        public KeyType keyType = KeyType.ECDSA;
        public RtcpMuxPolicy rtcpMuxPolicy = RtcpMuxPolicy.REQUIRE;
        public TcpCandidatePolicy tcpCandidatePolicy = TcpCandidatePolicy.ENABLED;

        public RTCConfiguration(List<IceServer> iceServers) {
            this.iceServers = iceServers;
        }
    }

    PeerConnection(RTCConfiguration configuration, Observer observer) {
        this.configuration = configuration;
        this.observer = observer;
    }

    public void createOffer(SdpObserver sdpObserver, MediaConstraints constraints) {
        // Always reports onCreateFailure with NO_ENGINE, where WebRTC would build an SDP offer and
        // deliver it through onCreateSuccess; the constraints are ignored.
        main.post(() -> sdpObserver.onCreateFailure(NO_ENGINE));
    }

    public void setLocalDescription(SdpObserver sdpObserver, SessionDescription description) {
        // Always reports onSetFailure, so a description never takes effect as it would in WebRTC.
        main.post(() -> sdpObserver.onSetFailure(NO_ENGINE));
    }

    public void getStats(RTCStatsCollectorCallback callback) {
        // Delivers a report whose map is always empty, where WebRTC fills it with the connection's
        // statistics.
        main.post(() -> callback.onStatsDelivered(new RTCStatsReport(new HashMap<>())));
    }

    /** Drops the answers still queued for this connection. */
    public void dispose() {
        // Only drops pending posts on the shared main handler; WebRTC's dispose also closes the
        // connection and frees native resources.
        main.removeCallbacksAndMessages(null);
    }
}
