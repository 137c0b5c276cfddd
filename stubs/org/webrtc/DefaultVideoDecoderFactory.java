// Stand-in for WebRTC's DefaultVideoDecoderFactory: the decoders a peer connection may use (none here).
package org.webrtc;

public class DefaultVideoDecoderFactory {
    public DefaultVideoDecoderFactory(EglBase.Context eglContext) {
    }
}
