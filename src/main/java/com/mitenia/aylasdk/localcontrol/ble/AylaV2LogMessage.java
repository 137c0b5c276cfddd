package com.mitenia.aylasdk.localcontrol.ble;

import androidx.annotation.NonNull;

import com.mitenia.aylasdk.MiteNia;
import com.google.gson.annotations.Expose;

/**
 * Log payload received from the device in response to Glm command:
 * {"o":"glm", "i":7, "s":0, "p":[
 * {"t":1592343297,"s":4,"l":0,"c":"PWR-EVNT","m":"rstb: Power On"},
 * ...]
 * }
 * [t] indicates [ts] elapsed second from start-up node. Should be converted to time string.
 * [s] indicates [severity].
 * [l] indicates [level].
 * [c] indicates [component].
 * [m] indicates [message].
 */
public class AylaV2LogMessage {
    /**
     * Uses the same keys as AylaV2Message, but p is an array of log entries instead of one object.
     */
    @Expose
    public String o;
    @Expose
    public int i;
    @Expose
    public int s;
    @Expose
    public Payload[] p;

    public static final class Payload {
        /**
         * t is a long so that second counts beyond the int range still parse.
         */
        @Expose
        public long t;
        @Expose
        public int s;
        @Expose
        public int l;
        @Expose
        public String c;
        @Expose
        public String m;

        @NonNull
        @Override
        public String toString() {
            return "Payload[{" +
                    "t='" + t + '\'' +
                    ", s=" + s +
                    ", l=" + l +
                    ", c=" + c +
                    ", m=" + m +
                    '}';
        }
    }

    /**
     * Uses the shared MiteNia Gson, not the V2 factory. A null or empty input gives null, and
     * malformed JSON throws a JsonParseException.
     */
    public static AylaV2LogMessage parseBleLogMessage(String responseJson) {
        return MiteNia.sharedInstance().getGson().fromJson(responseJson, AylaV2LogMessage.class);
    }
}
