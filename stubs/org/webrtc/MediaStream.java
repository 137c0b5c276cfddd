// Stand-in for WebRTC's MediaStream: a remote stream (none arrives here).
package org.webrtc;

public class MediaStream {
    MediaStream() {
    }
}
