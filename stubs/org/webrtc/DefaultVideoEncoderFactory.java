// Stand-in for WebRTC's DefaultVideoEncoderFactory: the encoders a peer connection may use (none here).
package org.webrtc;

public class DefaultVideoEncoderFactory {
    public DefaultVideoEncoderFactory(EglBase.Context eglContext, boolean enableIntelVp8Encoder, boolean enableH264HighProfile) {
    }
}
