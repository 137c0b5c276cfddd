// Stand-in for the TUTK SDK's IOTC (P2P session) API, native library not available here: it initialises, but no camera can be found or reached.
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

    public static synchronized int IOTC_Connect_ByUID_Parallel(String uid, int sessionId) {
        return initialized ? IOTC_ER_DEVICE_OFFLINE : IOTC_ER_NOT_INITIALIZED;
    }

    public static synchronized int IOTC_Connect_ByUIDEx(String uid, int sessionId, St_IOTCConnectInput input) {
        return initialized ? IOTC_ER_DEVICE_OFFLINE : IOTC_ER_NOT_INITIALIZED;
    }

    /** No session is ever connected. */
    public static int IOTC_Session_Check_Ex(int sessionId, St_SInfoEx info) {
        return IOTC_ER_INVALID_SID;
    }

    public static int IOTC_Session_Close(int sessionId) {
        return IOTC_ER_NoERROR;
    }

    public static int IOTC_Session_Get_Free_Channel(int sessionId) {
        return IOTC_ER_INVALID_SID;
    }

    public static int IOTC_Session_Channel_OFF(int sessionId, int channel) {
        return IOTC_ER_INVALID_SID;
    }

    public static synchronized int IOTC_Search_Device_Start(int timeoutMs, int intervalMs) {
        return initialized ? IOTC_ER_NoERROR : IOTC_ER_NOT_INITIALIZED;
    }

    /** No camera answers a LAN search here: an empty result. */
    public static st_SearchDeviceInfo[] IOTC_Search_Device_Result(int[] result, int newDevicesOnly) {
        result[0] = 0;
        return new st_SearchDeviceInfo[0];
    }

    public static int IOTC_Search_Device_Stop() {
        return IOTC_ER_NoERROR;
    }
}
