// Stand-in for the TUTK SDK's AV (audio/video channel) API, native library not available here: no session exists to open a channel on.
package com.tutk.IOTC;

public class AVAPIs {
    private static final int AV_ER_NoERROR = 0;
    private static final int AV_ER_INVALID_SID = -20010;

    private static int maxChannels;

    public static synchronized int avInitialize(int maxChannelNum) {
        maxChannels = maxChannelNum;
        return maxChannelNum;
    }

    public static int avClientStartEx(St_AVClientStartInConfig in, St_AVClientStartOutConfig out) {
        return AV_ER_INVALID_SID;
    }

    public static int avClientStop(int avIndex) {
        return AV_ER_NoERROR;
    }

    public static int avClientExit(int sessionId, int channel) {
        return AV_ER_NoERROR;
    }

    public static int avServStart2(int sessionId, String account, String password, int timeoutSeconds, int serverType, int channel) {
        return AV_ER_INVALID_SID;
    }

    public static int avServStop(int avIndex) {
        return AV_ER_NoERROR;
    }

    public static int avServExit(int sessionId, int channel) {
        return AV_ER_NoERROR;
    }

    public static int avSendIxriLin(int avIndex, int type, byte[] data, int size) {
        return AV_ER_INVALID_SID;
    }

    public static int avRecvIxriLin(int avIndex, int[] type, byte[] data, int maxSize, int timeoutMs) {
        return AV_ER_INVALID_SID;
    }

    public static int avRecvAudioData(int avIndex, byte[] data, int maxSize, byte[] frameInfo, int frameInfoSize, int[] frameIndex) {
        return AV_ER_INVALID_SID;
    }

    public static int avRecvFrameData2(int avIndex, byte[] buf, int bufMaxSize, int[] outBufSize, int[] outFrmSize, byte[] frmInfo, int frmInfoMaxSize, int[] outFrmInfoSize, int[] frmNo) {
        return AV_ER_INVALID_SID;
    }

    public static int avSendAudioData(int avIndex, byte[] data, int size, byte[] frameInfo, int frameInfoSize) {
        return AV_ER_INVALID_SID;
    }
}
