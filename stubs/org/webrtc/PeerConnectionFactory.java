// Stand-in for WebRTC's PeerConnectionFactory (native engine not available here): builds the stand-in peer connections and sources.
package org.webrtc;

import android.content.Context;

public class PeerConnectionFactory {
    private static boolean initialized;

    public static class InitializationOptions {
        private final Context context;

        private InitializationOptions(Context context) {
            this.context = context;
        }

        public static Builder builder(Context context) {
            return new Builder(context);
        }

        public static class Builder {
            private final Context context;

            private Builder(Context context) {
                this.context = context;
            }

            public InitializationOptions createInitializationOptions() {
                return new InitializationOptions(context);
            }
        }
    }

    public static class Builder {
        private DefaultVideoDecoderFactory decoderFactory;
        private DefaultVideoEncoderFactory encoderFactory;

        private Builder() {
        }

        public Builder setVideoDecoderFactory(DefaultVideoDecoderFactory factory) {
            decoderFactory = factory;
            return this;
        }

        public Builder setVideoEncoderFactory(DefaultVideoEncoderFactory factory) {
            encoderFactory = factory;
            return this;
        }

        public PeerConnectionFactory createPeerConnectionFactory() {
            synchronized (PeerConnectionFactory.class) {
                if (!initialized) {
                    throw new IllegalStateException("PeerConnectionFactory.initialize was not called before creating a PeerConnectionFactory.");
                }
            }
            return new PeerConnectionFactory();
        }
    }

    private PeerConnectionFactory() {
    }

    public static synchronized void initialize(InitializationOptions options) {
        // Ignores the options, where WebRTC loads its native library with the given context.
        initialized = true;
    }

    public static Builder builder() {
        return new Builder();
    }

    public PeerConnection createPeerConnection(PeerConnection.RTCConfiguration configuration, PeerConnection.Observer observer) {
        return new PeerConnection(configuration, observer);
    }

    public VideoSource createVideoSource(boolean isScreencast) {
        // The returned source never receives frames, unlike WebRTC's.
        return new VideoSource(isScreencast);
    }

    /** Holds no native engine here, so there is nothing to free. */
    public void dispose() {
    }
}
