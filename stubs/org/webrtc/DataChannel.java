// Stand-in for WebRTC's DataChannel: a data channel from the peer (none opens here).
package org.webrtc;

import java.nio.ByteBuffer;

public class DataChannel {
    private Observer observer;

    public enum State { CONNECTING, OPEN, CLOSING, CLOSED }

    public interface Observer {
        void onBufferedAmountChange(long previousAmount);

        void onStateChange();

        void onMessage(Buffer buffer);
    }

    /** One message: its bytes and whether they are binary. */
    public static class Buffer {
        public final ByteBuffer data;
        public final boolean binary;

        public Buffer(ByteBuffer data, boolean binary) {
            this.data = data;
            this.binary = binary;
        }
    }

    DataChannel() {
    }

    public void registerObserver(Observer observer) {
        this.observer = observer;
    }

    public State state() {
        return State.CLOSED;
    }
}
