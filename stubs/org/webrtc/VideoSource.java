// Stand-in for WebRTC's VideoSource: a local video source (nothing captures into it here).
package org.webrtc;

public class VideoSource {
    private final boolean isScreencast;

    VideoSource(boolean isScreencast) {
        this.isScreencast = isScreencast;
    }
}
