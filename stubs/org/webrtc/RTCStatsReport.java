// Stand-in for WebRTC's RTCStatsReport: a peer connection's statistics (none are gathered here).
package org.webrtc;

import java.util.Collections;
import java.util.Map;

public class RTCStatsReport {
    private final Map<String, Object> statsMap;

    RTCStatsReport(Map<String, Object> statsMap) {
        this.statsMap = Collections.unmodifiableMap(statsMap);
    }

    public Map<String, Object> getStatsMap() {
        return statsMap;
    }
}
