// Stand-in for WebRTC's MediaConstraints: key/value constraints on an offer.
package org.webrtc;

import java.util.ArrayList;
import java.util.List;

/**
 * Lacks the optional list that WebRTC's MediaConstraints also has.
 */
public class MediaConstraints {
    public final List<KeyValuePair> mandatory = new ArrayList<>();

    public static class KeyValuePair {
        private final String key;
        private final String value;

        public KeyValuePair(String key, String value) {
            this.key = key;
            this.value = value;
        }

        @Override
        public String toString() {
            return key + ": " + value;
        }
    }
}
