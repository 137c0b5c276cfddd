// Stand-in for WebRTC's RtpReceiver: a remote track's receiver (none arrives here).
package org.webrtc;

public class RtpReceiver {
    RtpReceiver() {
    }
}
