// Stand-in for the TUTK SDK's IOTC (P2P session) API, native library not available here: a camera a run puts in (Cameras) answers the LAN search and accepts a session; any other UID is offline.
package com.tutk.IOTC;

public class IOTCAPIs {
    static final int IOTC_ER_NoERROR = 0;
    static final int IOTC_ER_UNLICENSE = -10;
    static final int IOTC_ER_NOT_INITIALIZED = -12;
    static final int IOTC_ER_INVALID_SID = -14;
    static final int IOTC_ER_DEVICE_OFFLINE = -90;

    private static boolean initialized;
    private static int nextSessionId;
    private static int lanSearchPort;
    private static int sessionAliveTimeout;

    public static synchronized int IOTC_Initialize2(int udpPort) {
        initialized = true;
        return IOTC_ER_NoERROR;
    }

    public static synchronized int IOTC_Set_LanSearchPort(int port) {
        lanSearchPort = port;
        return IOTC_ER_NoERROR;
    }

    public static synchronized int IOTC_Setup_Session_Alive_Timeout(int seconds) {
        sessionAliveTimeout = seconds;
        return IOTC_ER_NoERROR;
    }

    public static synchronized int IOTC_Get_SessionID() {
        return initialized ? nextSessionId++ : IOTC_ER_NOT_INITIALIZED;
    }

    public static int IOTC_Connect_ByUID_Parallel(String uid, int sessionId) {
        return connect(uid, sessionId);
    }

    public static int IOTC_Connect_ByUIDEx(String uid, int sessionId, St_IOTCConnectInput input) {
        return connect(uid, sessionId);
    }

    private static int connect(String uid, int sessionId) {
        if (!initialized) return IOTC_ER_NOT_INITIALIZED;
        synchronized (Cameras.class) {
            if (!Cameras.online(uid)) return IOTC_ER_DEVICE_OFFLINE;
            Cameras.sessions.put(sessionId, uid);
            return IOTC_ER_NoERROR;
        }
    }

    /** An open session is a plain P2P one (the info's defaults). */
    public static int IOTC_Session_Check_Ex(int sessionId, St_SInfoEx info) {
        synchronized (Cameras.class) {
            return Cameras.sessions.containsKey(sessionId) ? IOTC_ER_NoERROR : IOTC_ER_INVALID_SID;
        }
    }

    public static int IOTC_Session_Close(int sessionId) {
        Cameras.closeSession(sessionId);
        return IOTC_ER_NoERROR;
    }

    /** The lowest channel number above the control channel (0) that no AV channel of the session uses. */
    public static int IOTC_Session_Get_Free_Channel(int sessionId) {
        synchronized (Cameras.class) {
            if (!Cameras.sessions.containsKey(sessionId)) return IOTC_ER_INVALID_SID;
            int channel = 1;
            while (Cameras.channelNumbers.contains(sessionId + ":" + channel)) channel++;
            Cameras.channelNumbers.add(sessionId + ":" + channel);
            return channel;
        }
    }

    public static int IOTC_Session_Channel_OFF(int sessionId, int channel) {
        synchronized (Cameras.class) {
            if (!Cameras.sessions.containsKey(sessionId)) return IOTC_ER_INVALID_SID;
            Cameras.channelNumbers.remove(sessionId + ":" + channel);
            return IOTC_ER_NoERROR;
        }
    }

    public static synchronized int IOTC_Search_Device_Start(int timeoutMs, int intervalMs) {
        return initialized ? IOTC_ER_NoERROR : IOTC_ER_NOT_INITIALIZED;
    }

    /** Each camera a run put in is on the phone's network and answers: its UID, address and name (result[0] counts them). */
    public static st_SearchDeviceInfo[] IOTC_Search_Device_Result(int[] result, int newDevicesOnly) {
        st_SearchDeviceInfo[] found = Cameras.onNetwork(lanSearchPort);
        result[0] = found.length;
        return found;
    }

    public static int IOTC_Search_Device_Stop() {
        return IOTC_ER_NoERROR;
    }
}
